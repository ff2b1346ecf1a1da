/*
 * Uploads local files over OkHttp and fetches a resource configuration, reporting results through
 * callbacks and stat events. uploadFile drives the upload: resolveLocalFile turns the input into a
 * File or answers the callback itself, and createFileRequestBody streams the file with progress.
 * buildUploadRequest adds the checksum and metadata headers, and createHttpClient supplies a
 * client whose cookie jar sends the identity cookies from buildCommonParams on every request. The
 * asynchronous result is mapped to onSuccess or to onError with a numeric code. Successful uploads
 * are announced to the static listeners list, and both outcomes are logged through logEvent.
 * fetchResourceConfig either queries the server or answers synchronously from a local or built-in
 * configuration.
 */
package app.chat.util;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.sdk.logreport.config.LogConstants;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;
import com.kwai.imsdk.internal.UploadManager;
import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.CustomStatEvent;
import app.util.StringUtils2;
import app.core.im.IMSDK;
import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.ResourceUtils;
import app.core.im.upload.store.MessageSDKClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileResourceHelper {

    /**
     * Media type that uploadFile gives to its upload request bodies.
     */
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Public static list that notifyListeners walks in order after each successful upload; a
     * listener present twice is called twice.
     */
    public static final List<ResourceListener> listeners = new ArrayList<>();

    public static void notifyListeners(String targetId, String sourcePath, String resourceId) {
        for (ResourceListener listener : listeners) {
            listener.onResourceUploaded(targetId, sourcePath, resourceId);
        }
    }

    /**
     * uploadFile's success branch calls this with the uploader's user id as targetId, the original
     * local path and the uri the server returned.
     */
    public static void notifyResourceUploaded(String targetId, String sourcePath, String resourceId) {
        notifyListeners(targetId, sourcePath, resourceId);
    }

    /**
     * online chooses between a GET to config/resource/check, carrying tag as version and targetId
     * as appId, and a local answer. When online, callback runs on OkHttp's callback thread and
     * only for a 2xx response that has a body; any other response is closed without calling it.
     */
    public static void fetchResourceConfig(int tag, String targetId, String token, String userId, String deviceId, boolean online, ConfigCallback callback) {
        if (online) {
            HttpUrl.Builder builder = ApiUtil.buildUrlWithKpn("config/resource/check");
            builder.addQueryParameter("version", String.valueOf(tag));
            builder.addQueryParameter("appId", String.valueOf(targetId));
            HttpUrl url = builder.build();
            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(url);
            Request request = reqBuilder.build();
            Call call = createHttpClient(token, userId, deviceId).newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        // string() reads the whole body and closes it, so this branch needs no
                        // separate close.
                        String data = body.string();
                        callback.onConfigLoaded(data);
                    } else {
                        response.close();
                    }
                }
            });

        } else {
            String value;
            // A non-empty locally stored config wins. Otherwise a built-in default is used, whose
            // data field is itself an escaped JSON string of download rules.
            if (!TextUtils.isEmpty(ResourceUtils.getLocalConfig())) {
                value = ResourceUtils.getLocalConfig();
            } else {
                value = "{\n" +
                        "  \"name\": \"resource\",\n" +
                        "  \"version\": 11,\n" +
                        "  \"data\": \"{\\\"defaultRule\\\":{\\\"type\\\":-1,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"},\\\"rules\\\":[{\\\"type\\\":1,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"},{\\\"type\\\":2,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"},{\\\"type\\\":3,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"},{\\\"type\\\":4,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"group\\\"},{\\\"type\\\":5,\\\"url\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"scale\\\":\\\"?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"webpUrl\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"webpScaleUrl\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"needVerify\\\":false,\\\"channel\\\":\\\"ksim_public_group\\\"},{\\\"type\\\":6,\\\"url\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"scale\\\":\\\"?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"webpUrl\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}\\\",\\\"webpScaleUrl\\\":\\\"https://media.cdn.example/bs2/privateMessageImage/{RESOURCE_ID}?x-oss-process=image/resize,w_{w},h_{h}\\\",\\\"needVerify\\\":false,\\\"channel\\\":\\\"no_verify\\\"}],\\\"backupRules\\\":{\\\"1\\\":[{\\\"type\\\":1,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"c2c\\\"}],\\\"2\\\":[{\\\"type\\\":2,\\\"url\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}\\\",\\\"scale\\\":\\\"&w={w}&h={h}\\\",\\\"webpUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true\\\",\\\"webpScaleUrl\\\":\\\"https://images.chat.example/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true\\\",\\\"needVerify\\\":true,\\\"channel\\\":\\\"ksim_group\\\"}]}}\"\n" +
                        "}";
            }
            // Offline, the callback runs synchronously on the calling thread before this method
            // returns.
            callback.onConfigLoaded(value);
        }
    }

    public static void reportUploadFailed(int errorCode) {
        logUploadFailed(errorCode);
    }

    public static void reportUploadSuccess(long time) {
        logUploadSuccess(time);
    }

    /**
     * Builds a new client on each call. The cookie jar ignores cookies the server sets and instead
     * attaches freshly built identity cookies for the request host on every request. Connects time
     * out after 30 s, and reads and writes after 60 s.
     */
    public static OkHttpClient createHttpClient(String token, String userId, String deviceId) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        //添加自定义Cookie
        clientBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return buildCommonParams(url.host(), token, userId, deviceId);
            }
        });
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new ConvertToIOExceptionInterceptor());
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        return clientBuilder.build();
    }

    /**
     * Builds six cookies scoped to host. The first holds the token under the sub-business database
     * name plus _st, so a name foo gives foo_st. Then come userId, did, ver with the app version,
     * sysver with the Android release, and imsdkver with the version IMSDK reports.
     */
    public static List<Cookie> buildCommonParams(String host, String token, String userId, String deviceId) {
        List<Cookie> cookies = new ArrayList<>();

        Cookie.Builder cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name(String.format("%s_st", ImSubBizManager.getDefault().getDbName()));
        cookieBuilder.value(token);
        cookies.add(cookieBuilder.build());

        cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name("userId");
        cookieBuilder.value(userId);
        cookies.add(cookieBuilder.build());

        cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name("did");
        cookieBuilder.value(deviceId);
        cookies.add(cookieBuilder.build());

        cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name("ver");
        cookieBuilder.value(ImSdkManager.getInstance().getCommonParams().getAppVersion());
        cookies.add(cookieBuilder.build());

        cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name("sysver");
        cookieBuilder.value(android.os.Build.VERSION.RELEASE);
        cookies.add(cookieBuilder.build());

        cookieBuilder = new Cookie.Builder();
        cookieBuilder.domain(host);
        cookieBuilder.name("imsdkver");
        cookieBuilder.value(IMSDK.getDefaultInstance().getVersion());
        cookies.add(cookieBuilder.build());

        return cookies;
    }


    /**
     * time is stored as a string under timeCost; uploadFile passes the elapsed milliseconds.
     */
    public static void logUploadSuccess(long time) {
        Map<String, Object> param = LogProvider.getCommonParams();
        param.put("timeCost", String.valueOf(time));
        logEvent(LogConstants.LogEventKey.IMSDK_UPLOAD_RES_SUCCESS.getEventKey(), param);
    }

    /**
     * From uploadFile, errorCode is -1 for transport failures and the HTTP status for unsuccessful
     * responses.
     */
    public static void logUploadFailed(int errorCode) {
        Map<String, Object> param = LogProvider.getCommonParams();
        param.put("errorCode", String.valueOf(errorCode));
        logEvent(LogConstants.LogEventKey.IMSDK_UPLOAD_RES_FAILED.getEventKey(), param);
    }


    /**
     * Wraps param as JSON in a stat event tagged with service imsdk, an empty sub-business and the
     * command sample rate. It then hands the event's string form to the SDK logger under the same
     * key.
     */
    public static void logEvent(String key, Map<String, Object> param) {
        CustomStatEvent.CustomStatEventBuilder customStatEventBuilder = CustomStatEvent.newBuilder();
        CommonParams.CommonParamsBuilder commonParamsBuilder = CommonParams.newBuilder();
        commonParamsBuilder.setServiceName("imsdk");
        commonParamsBuilder.setSubBiz("");
        commonParamsBuilder.setSampleRate(MessageSDKClient.getCommandSampleRate());
        customStatEventBuilder.setCommonParams(commonParamsBuilder.build());
        customStatEventBuilder.setKey(key);
        customStatEventBuilder.setValue(GsonUtil.toJson(param));
        CustomStatEvent customStatEvent = customStatEventBuilder.build();
        ImSdkManager.getInstance().getLogger().logCustomEvent("imsdk", key, String.valueOf(customStatEvent));
    }

    /**
     * extra becomes the optional sub-biz header, left out when empty; target becomes the target
     * header and resultCode the download-verify-type header. uploadFile passes its subBiz as extra
     * and its extra as target. The file at path is read once here to compute its digest, before
     * the body is ever sent.
     */
    public static Request buildUploadRequest(String extra, RequestBody requestBody, String path, String target, int resultCode) throws IOException, NoSuchAlgorithmException {
        HttpUrl.Builder httpUrlBuilder = ApiUtil.buildUrlWithKpn("rest/v2/app/upload");
        HttpUrl httpUrl = httpUrlBuilder.build();
        String extName = FileUtils.getFileExt(path);
        extName = StringUtils2.nullToEmpty(extName);
        extName = extName.toLowerCase();
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl);
        builder.post(requestBody);
        // NO_WRAP keeps the Base64 digest on a single line, as a header value requires.
        String md5 = android.util.Base64.encodeToString(MD5Utils.getFileMD5Digest(path), Base64.NO_WRAP);
        builder.addHeader("Content-MD5", md5);

        // The extension, with null turned into empty and lower-cased above, also feeds the
        // file-type header with a leading dot, so jpg becomes .jpg.
        String mimeType = (String) Optional.of(MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extName)).or("*/*");
        builder.addHeader("Content-Type", mimeType);
        builder.addHeader("download-verify-type", String.valueOf(resultCode));
        builder.addHeader("target", target);
        builder.addHeader("file-type", "." + extName);
        builder.addHeader("app-id", ImSubBizManager.getDefault().getUidString());
        builder.addHeader("kpn", ImSubBizManager.getDefault().getProductName2());
        builder.addHeader("appver", ImSdkManager.getInstance().getCommonParams().getAppVersion());
        builder.addHeader("sys", android.os.Build.VERSION.RELEASE);
        // Unlike the imsdkver cookie, which asks IMSDK at runtime, this header is a fixed string.
        builder.addHeader("imsdkver", "3.1.7");
        if (!TextUtils.isEmpty(extra)) {
            builder.addHeader("sub-biz", extra);
        }
        return builder.build();
    }

    /**
     * Streams file into the request sink at most 2048 bytes per read, so the file is never held in
     * memory whole. After each chunk it reports cumulative progress as a percentage, on the thread
     * OkHttp uses to write the body. For a 5000-byte file read in full chunks, the callback sees
     * 40.96, 81.92 and 100.0. An empty file makes no progress calls, so the division by
     * contentLength never runs with zero.
     */
    public static RequestBody createFileRequestBody(final MediaType contentType, final File file, UploadManager.UploadCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        float percent = current * 100.0F / remaining;
                        callback.onProgress(percent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Returns the File to upload only for a local path. An empty input reports error -100. An
     * input that ResourceUtils does not treat as local is passed to onSuccess unchanged, as if
     * already uploaded, and null is returned so uploadFile stops. For a local input, only the path
     * part of the parsed Uri is used, made absolute.
     */
    public static File resolveLocalFile(String file, @NonNull UploadManager.UploadCallback resultCallback) {
        if (TextUtils.isEmpty(file)) {
            resultCallback.onError(-100, "file is null");
            return null;
        }

        if (!ResourceUtils.isLocalFilePath(file)) {
            resultCallback.onSuccess(file);
            return null;
        }

        Uri u = Uri.parse(file);
        String path = u.getPath();
        // A Uri with no path part, such as an opaque one, also yields -100.
        if (path == null) {
            resultCallback.onError(-100, "file is null");
            return null;
        }
        File f = new File(path);
        path = f.getAbsolutePath();
        return new File(path);
    }

    /**
     * @param subBiz         业务线
     * @param extra          上传目标
     * @param localPath      本地文件路径
     * @param resultCallback 回调
     */
    public static io.reactivex.functions.Cancellable uploadFile(String subBiz,
                                        String extra,
                                        int encryptResult,
                                        boolean needEncrypt,
                                        String localPath,
                                        @NonNull UploadManager.UploadCallback resultCallback) {
        // Returns a Cancellable that cancels the HTTP call, or null when nothing was enqueued; in
        // that case resultCallback has already been answered. Error codes: -114 file not found,
        // -106 other I/O or hashing failure, -120 cancelled, -121 other transport failure, -105
        // missing or empty uri or unparsable body, and the negated HTTP status for unsuccessful
        // responses.
        String userToken = ImSubBizManager.getDefault().getServiceToken2();
        File file = resolveLocalFile(localPath, resultCallback);
        if (file == null)
            return null;

        RequestBody requestFile = createFileRequestBody(OCTET_STREAM_TYPE, file, resultCallback);
        String userId = ImSubBizManager.getDefault().getUserId2();
        try {
            int resultCode = ApiUtil.mapResultCode(encryptResult, needEncrypt);
            Request request = buildUploadRequest(subBiz, requestFile, file.getAbsolutePath(), extra, resultCode);
            String deviceId = ImSubBizManager.getDefault().getDeviceId();
            Call call = createHttpClient(userToken, userId, deviceId).newCall(request);
            // elapsedRealtime is monotonic, so the success cost in milliseconds is not skewed by
            // wall-clock changes.
            long startTime = SystemClock.elapsedRealtime();
            if (resultCallback != null) {
                // onStart fires before enqueue, so it comes before any progress report and before
                // the final result.
                resultCallback.onStart();
            }
            MyLog.e("FileResourceHelper", "enqueue");
            String finalUserId = userId;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyLog.e("FileResourceHelper", e.getMessage());
                    //点击取消的时候，也是onFailure，这里回调用于区分isCanceled
                    if (call.isCanceled())
                        resultCallback.onError(-120, e.getMessage());
                    else
                        resultCallback.onError(-121, e.getMessage());
                    // Stats record every transport failure as -1, cancellation included.
                    reportUploadFailed(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response == null) {
                            MyLog.e("FileResourceHelper", "response is null");
                            resultCallback.onError(-122, "response is null");
                            return;
                        }
                        if (response.body() == null) {
                            MyLog.e("FileResourceHelper", "response body is nul");
                            // Here the status from response.code() is passed unchanged; the
                            // non-success branch below negates it.
                            resultCallback.onError(response.code(), "response body is null");
                            return;
                        }
                        // Reading with string() consumes and closes the body whatever the status
                        // turns out to be.
                        String content = response.body().string();
                        if (response.isSuccessful()) {
                            JSONObject json = new JSONObject(content);
                            // getString throws JSONException when the key is missing. The catch
                            // below turns that into -105, the same code as an empty uri.
                            String uri = json.getString("uri");
                            if (TextUtils.isEmpty(uri)) {
                                resultCallback.onError(-105, "uri is empty");
                            } else {
                                resultCallback.onSuccess(uri);
                                // Listeners receive the caller's original localPath, not the
                                // resolved absolute path.
                                notifyResourceUploaded(finalUserId, localPath, uri);
                                long cost = SystemClock.elapsedRealtime() - startTime;
                                reportUploadSuccess(cost);
                            }
                        } else {
                            // Example: a 401 reply gives onError(-401, ...), then onCancel, and
                            // stats record the positive 401. A 500 gives onError(-500) and no
                            // onCancel.
                            resultCallback.onError(-response.code(), "request onFailure");
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                MyLog.e("FileResourceHelper", "HTTP_UNAUTHORIZED");
                                resultCallback.onCancel();
                            }
                            reportUploadFailed(response.code());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultCallback.onError(-105, e.getMessage());
                    }
                }
            });
            // Cancelling a call that has not finished makes OkHttp deliver onFailure with
            // isCanceled true, which reports -120.
            return () -> call.cancel();
        } catch (FileNotFoundException e) {
            MyLog.e(e);
            resultCallback.onError(-114, e.getMessage());
        } catch (IOException e) {
            MyLog.e(e);
            resultCallback.onError(-106, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            MyLog.e(e);
            resultCallback.onError(-106, e.getMessage());
        }
        return null;
    }

    /**
     * Receives each successful upload through notifyListeners.
     */
    public interface ResourceListener {
        void onResourceUploaded(String targetId, String sourcePath, String resourceId);
    }

    /**
     * Receives the configuration as a raw JSON string, either the server body or the local or
     * built-in fallback.
     */
    public interface ConfigCallback {
        void onConfigLoaded(String value);
    }

}
