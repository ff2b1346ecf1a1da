/*
 * Uploads a file in two network steps: first it requests an upload token, then it posts the file
 * as a multipart part named file with that token. The response is mapped through
 * UploadResultMapper. Zip and log uploads differ only in type code (5 and 7) and read userId and
 * sdkVersion from the PerfConfig in DefaultInitilizer.b.
 */
package app.perf;

import app.monitor.FileUploader;
import perf.logcat.LogcatReader;
import perf.ulog.UlogConfig;

import app.net.multipart.MultipartUtils;
import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kuaishou.perf.sdk.DefaultInitilizer;
import kuaishou.perf.sdk.upload.FileUploadResponse;
import kuaishou.perf.sdk.upload.UploadService;

public class PerfUploader implements FileUploader {
    public static PerfUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * In the zip and log paths, fileUploadResult carries config.userId. It goes into both
     * requests, as sdkVersion does, but in different argument positions.
     */
    public final Observable<FileUploadResponse> uploadFileWithToken(File file, int type, String id, String extension, String fileUploadResult, String sdkVersion) {
        // Nothing runs until subscription: the token request is subscribed on Schedulers.io, and
        // the flatMap that starts the file upload runs on RxSchedulers.AppSchedulers.
        return g.f0.b.j_2.b(new UlogConfig(RxSchedulers.IoScheduler), UploadService.class)
                .getUploadToken(type, extension, fileUploadResult, sdkVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.AppSchedulers)
                .flatMap(response -> g.f0.b.j_2.b(new UlogConfig(RxSchedulers.IoScheduler), UploadService.class)
                        .commonFileUpload(response.mUploadToken, sdkVersion, fileUploadResult, id, MultipartUtils.createFilePart("file", file)))
                .map(UploadResultMapper.INSTANCE);
    }

    @Override
    public Observable<Boolean> uploadZipFile(File file, String str, String str2) {
        PerfConfig config = DefaultInitilizer.b;

        // The id and extension pass through unchanged, and each emitted response is mapped to
        // Boolean.TRUE.
        return uploadFileWithToken(file, 5, str, str2, config.userId, config.sdkVersion).map(response -> Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> uploadLogFile(File file, String str, String str2) {
        PerfConfig config = DefaultInitilizer.b;
        return uploadFileWithToken(file, 7, str, str2, config.userId, config.sdkVersion).map(response -> Boolean.TRUE);
    }

    /**
     * Returns its argument unchanged, including null; for a null response it also reads logcat
     * through LogcatReader first.
     */
    public static FileUploadResponse checkResponse(FileUploadResponse fileUploadResponse) throws Exception {
        if (fileUploadResponse == null) {
            String read = LogcatReader.read();
            new StringBuilder("UploadFileError fileUpload failed: ").append(read);
        }
        return fileUploadResponse;
    }

    public static class SingletonHolder {
        public static final PerfUploader INSTANCE = new PerfUploader();

        public static PerfUploader getInstance() {
            return INSTANCE;
        }
    }
}
