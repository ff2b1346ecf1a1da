package app.monitor;

import io.reactivex.Observable;

import java.io.File;

/**
 * Uploads a log or zip file for session sId to reqUrl. Each call returns a Observable of Boolean.
 */
public interface FileUploader {
    Observable<Boolean> uploadLogFile(File file, String sId, String reqUrl);

    Observable<Boolean> uploadZipFile(File file, String sId, String reqUrl);
}
