/*
 * Uploads a local file through KSFileUploaderKit. First it asks the server for an upload token and
 * endpoints, turns them into an UploadConfig, and starts the kit with a task id built from the
 * file's MD5. When the kit asks for a config with a token, getConfig fetches resume info and
 * updates that same config's endpoints, name and retry count. The kit's progress and onError
 * events, where onError also reports success, are passed to the caller's UploadCallback. The kit
 * is released through ThreadHelper after onError or after a failed start.
 */
package app.chat.util;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderCloseReason;
import com.ks.ksuploader.KSUploaderLogLevel;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.UploadManager;
import com.kwai.video.ksuploaderkit.KSFileUploaderKit;
import com.kwai.video.ksuploaderkit.KSFileUploaderKitConfig;
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

import sdk.core.ImSdkManager;
import app.core.common.base.thread.ThreadHelper;
import app.im.base.common.util.EncodeUtil;
import app.core.im.upload.ImSubBizManager;
import app.im.upload.core.UploadEventListener;
import app.upload.api.UploadConfig;
import app.upload.api.UploadConfigProvider;

import io.reactivex.functions.Cancellable;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RickonFileHelper {

    /**
     * Reply from applyToken. In startUpload, mCode 5 means no upload is needed, and mResourceId is
     * reported as the success value.
     */
    public static final class ApplyTokenResponse {

        @SerializedName("code")
        public int mCode;

        @SerializedName("token")
        public String mFileToken;

        @SerializedName("uri")
        public String mResourceId;

        /**
         * Starts as an empty list; startUpload treats an empty or null list as error 1008.
         */
        @SerializedName("endPoints")
        public List<EndPoint> mEndPoints = new ArrayList();
    }

    public static final class EndPoint {

        /**
         * Accepts the JSON key "host", or "ip" as an alternative.
         */
        @SerializedName(alternate = {"ip"}, value = "host")
        public String mHost;

        @SerializedName("port")
        public short mPort;

        @SerializedName("protocol")
        public String mProtocol;
    }

    /**
     * Reply from api/upload/resume. getConfig treats mResult 1 as resumable and copies mFragIndex
     * into the config's retryCount.
     */
    public static final class ResumeResponse {

        @SerializedName("endpoint")
        public List<EndPoint> mEndPoints;

        @SerializedName("fragment_index")
        public int mFragIndex;

        @SerializedName("result")
        public int mResult;
    }

    static {
        // Runs once when the class loads: sets the uploader log level to warn and forwards its log
        // lines to MyLog, with the level name as the tag.
        KSUploader.setLogLevel(KSUploaderLogLevel.KSUploaderLogLevel_Warn);
        KSUploader.setLogListener((level, message, size) -> MyLog.d(level.name(), message + ",size:" + size));
    }

    public static ResumeResponse fetchResumeInfo(String uploadToken) {
        return requestResumeInfo(uploadToken);
    }

    public static List copyEndPoints(List list) {
        // Raw-typed wrapper over toEndPointList, used from the anonymous config provider.
        return toEndPointList(list);
    }

    public static UploadConfig toUploadConfig(ApplyTokenResponse applyTokenResponse) {
        UploadConfig uploadConfig = new UploadConfig();
        uploadConfig.name = applyTokenResponse.mFileToken;
        uploadConfig.parts = toEndPointList(applyTokenResponse.mEndPoints);
        return uploadConfig;
    }

    @NonNull
    public static List<UploadConfig.UploadConfigPart> toEndPointList(List<EndPoint> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (EndPoint endPoint : list) {
                arrayList.add(new UploadConfig.UploadConfigPart(endPoint.mHost, endPoint.mPort, endPoint.mProtocol));
            }
        }
        return arrayList;
    }

    /**
     * The task id is the Base64 MD5 of the file (flag 2 is NO_WRAP), then "_", the user id and the
     * suffix. startUpload passes the target as the suffix, so the same file sent by the same user
     * to the same target always gets the same id. If hashing fails, the id falls back to the
     * current time, "_" and the user id, without the suffix.
     */
    public static String computeTaskId(File file, String suffix) {
        try {
            return Base64.encodeToString(MD5Utils.getFileMD5Digest(file), 2) + "_" + ImSubBizManager.getDefault().getUserId2() + suffix;
        } catch (NoSuchAlgorithmException e) {
            MyLog.e("RickonFileHelper", e);
            return System.currentTimeMillis() + "_" + ImSubBizManager.getDefault().getUserId2();
        } catch (IOException e) {
            MyLog.e("RickonFileHelper", e);
            return System.currentTimeMillis() + "_" + ImSubBizManager.getDefault().getUserId2();
        }
    }

    public static ResumeResponse requestResumeInfo(String uploadToken) {
        // Sends a GET to the resume endpoint with the token as the upload_token query parameter,
        // on a newly built client.
        HttpUrl.Builder urlBuilder = ApiUtil.buildUrl("api/upload/resume");
        urlBuilder.addQueryParameter("upload_token", uploadToken);
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        return ApiUtil.executeAndParse(ApiUtil.createHttpClientBuilder().build(), request, ResumeResponse.class);
    }

    /**
     * Sends a POST with an empty form body, and all file metadata goes in headers. Any exception
     * while building the request returns null, including one from reading the file for its MD5;
     * startUpload reports that null as error 1008.
     */
    public static ApplyTokenResponse applyUploadToken(String subBiz, String target, int chatType, boolean verify, File file) {
        HttpUrl url = ApiUtil.buildUrlWithKpn("rest/v2/applyToken").build();
        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(new FormBody.Builder().build());
            requestBuilder.addHeader("target", target);
            requestBuilder.addHeader("chat-type", String.valueOf(chatType));
            requestBuilder.addHeader("app-id", ImSubBizManager.getDefault().getUidString());
            requestBuilder.addHeader("origin-name", EncodeUtil.encode(file.getName()));
            requestBuilder.addHeader("download-verify-type", String.valueOf(ApiUtil.mapResultCode(chatType, verify)));
            requestBuilder.addHeader("file-type", "." + FileUtils.getFileExt(file.getName()));
            requestBuilder.addHeader("file-len", String.valueOf(file.length()));
            requestBuilder.addHeader("Content-Md5", Base64.encodeToString(MD5Utils.getFileMD5Digest(file), 2));
            requestBuilder.addHeader("appver", ImSdkManager.getInstance().getCommonParams().getAppVersion());
            requestBuilder.addHeader("sys", android.os.Build.VERSION.RELEASE);
            requestBuilder.addHeader("imsdkver", "3.1.7");
            // The sub-biz header is sent only when a sub-business is given.
            if (!TextUtils.isEmpty(subBiz)) {
                requestBuilder.addHeader("sub-biz", subBiz);
            }
            request = requestBuilder.build();
        } catch (Exception e) {
            MyLog.e("RickonFileHelper", e);
            return null;
        }
        // The client is built from the default manager's service token, user id and device id.
        return ApiUtil.executeAndParse(FileResourceHelper.createHttpClient(ImSubBizManager.getDefault().getServiceToken2(), ImSubBizManager.getDefault().getUserId2(), ImSubBizManager.getDefault().getDeviceId()), request, ApplyTokenResponse.class);
    }

    public static Cancellable startUpload(String subBiz, String target, int chatType, boolean verify, String filePath, final UploadManager.UploadCallback uploadCallback) {
        // A null file ends the upload here; this method makes no callback in that case.
        File resolveLocalFile = FileResourceHelper.resolveLocalFile(filePath, uploadCallback);
        if (resolveLocalFile == null) {
            return null;
        }
        final ApplyTokenResponse applyUploadToken = applyUploadToken(subBiz, target, chatType, verify, resolveLocalFile);
        // Every early exit returns null, so a null result does not by itself mean failure: code 5
        // also returns null after calling onSuccess.
        if (applyUploadToken == null) {
            uploadCallback.onError(1008, "applyToken is null");
            return null;
        } else if (applyUploadToken.mCode == 5) {
            uploadCallback.onSuccess(applyUploadToken.mResourceId);
            return null;
        } else if (CollectionUtils.isEmptyCollection(applyUploadToken.mEndPoints)) {
            MyLog.e("RickonFileHelper", "applyToken return NULL endPoints when code=" + applyUploadToken.mCode);
            uploadCallback.onError(1008, "endPoints is empty");
            return null;
        } else {
            // From here the upload really starts. The config is built once and shared by the
            // provider and the event listener.
            final UploadConfig uploadConfig = toUploadConfig(applyUploadToken);
            final String computeTaskId = computeTaskId(resolveLocalFile, target);
            final KSFileUploaderKit kSFileUploaderKit = new KSFileUploaderKit(KwaiSignalManager.getInstance().getApplication(), new KSFileUploaderKitConfig(filePath, computeTaskId, true), new UploadConfigProvider() {
                @Override
                public UploadConfig getConfig(String originalToken) throws Exception {
                    List copiedEndPoints;
                    if (uploadConfig != null) {
                        ResumeResponse fetchResumeInfo = RickonFileHelper.fetchResumeInfo(originalToken);
                        if (fetchResumeInfo != null && fetchResumeInfo.mResult == 1) {
                            // The shared config is changed in place, not copied, so
                            // getDefaultConfig also returns the resumed endpoints, name and retry
                            // count afterwards.
                            UploadConfig resumedConfig = uploadConfig;
                            resumedConfig.retryCount = fetchResumeInfo.mFragIndex;
                            List list = fetchResumeInfo.mEndPoints;
                            // If resume returns no endpoints, the endpoints from applyToken are
                            // kept and only the name and retry count change.
                            if (!CollectionUtils.isEmptyCollection(list)) {
                                copiedEndPoints = RickonFileHelper.copyEndPoints(list);
                                resumedConfig.parts = copiedEndPoints;
                            } else {
                                MyLog.e("RickonFileHelper", "resume return NULL endPoints for originalToken=" + originalToken);
                            }
                            resumedConfig.name = originalToken;
                        }
                    } else {
                        MyLog.d("RickonFileHelper", "fetchResumeInfo but applyToken == null");
                    }
                    return uploadConfig;
                }

                @Override
                public UploadConfig getDefaultConfig() throws Exception {
                    return uploadConfig;
                }
            });
            kSFileUploaderKit.setEventListener(new UploadEventListener() {
                @Override
                public void onProgress(double progress) {
                    // Progress is scaled by 100, so 0.25 is reported as 25.0.
                    uploadCallback.onProgress((float) (progress * 100.0d));
                }

                @Override
                public void onError(KSUploaderKitCommon.Status status, int errorCode, String mediaToken) {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("status", status);
                    extras.put("mediaToken", mediaToken);
                    extras.put("taskId", computeTaskId);
                    uploadCallback.addExtras(extras);
                    if (KSUploaderCloseReason.valueOf(errorCode) == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded) {
                        uploadCallback.onSuccess(applyUploadToken.mResourceId);
                    } else {
                        MyLog.d("RickonFileHelper", "status=" + status + ", errorCode=" + errorCode + ", mediaToken=" + mediaToken);
                        if (KSUploaderKitCommon.Status.Cancel == status) {
                            uploadCallback.onError(-120, status.name());
                        } else {
                            uploadCallback.onError(errorCode, status.name());
                        }
                    }
                    // Release is posted through ThreadHelper rather than run inside the kit's own
                    // callback.
                    ThreadHelper.post(kSFileUploaderKit::release);
                }
            });
            // onStart and the task id are set before startUpload, so callbacks from the kit follow
            // them. If startUpload throws, the error is logged and reported, the kit is released and
            // null is returned.
            try {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                    uploadCallback.setTaskId(computeTaskId);
                }
                kSFileUploaderKit.startUpload();
                // The returned Cancellable calls the kit's cancel. If the kit then reports the
                // Cancel status, the caller receives -120.
                return kSFileUploaderKit::cancel;
            } catch (Exception e) {
                MyLog.e("RickonFileHelper", e);
                if (uploadCallback != null) {
                    uploadCallback.onError(1008, String.valueOf(e.getMessage()));
                }
                // Release is posted in the same way as after onError.
                ThreadHelper.post(kSFileUploaderKit::release);
                return null;
            }
        }
    }
}
