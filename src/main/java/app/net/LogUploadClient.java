/*
 * Uploads a local file to the log collector in two HTTPS steps: a blocking form POST obtains an
 * upload token, then an asynchronous multipart POST sends the file with its MD5, identity fields
 * and cookies. uploadLogFile starts an upload and, on the first retryable failure, schedules
 * uploadWithRetry, whose wrapper in uploadWithRetry2 spends one RetryCounter step per further
 * attempt and logs success or failure events. Each outcome reaches the caller's callback, mostly
 * through a ForwardingUploadCallback. Both OkHttp clients are static fields built lazily on first
 * use and shared by all uploads.
 */
package app.net;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.internal.LogConstants$LogEventKey;
import com.kwai.logger.utils.KwaiLogConstant$Error;

import androidx.annotation.NonNull;

import app.sdk.base.core.task.TaskScheduler;
import lib.shared.log.CoreLog;
import app.sdk.logger.common.NetworkEnv;
import app.upload.ForwardingUploadCallback;
import app.upload.RetryCounter;
import app.upload.UploadCallback;
import app.upload.UploadTask;
import sdk.core.ImSdkManager;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class LogUploadClient {

  public static OkHttpClient uploadClient;

  /**
   * Built lazily by requestUploadToken with 5-second connect and write timeouts, then reused for
   * every later token request.
   */
  public static OkHttpClient tokenClient;

  // 上传失败后重试上传
  public static void uploadWithRetry(final UploadTask task, final String filePath, String fileExtend,
      final String extra, final RetryCounter retryCounter, final UploadCallback callback) {
    // Delegates unchanged; scheduled retries call this method, so each attempt gets a new wrapper
    // from uploadWithRetry2 that shares the same RetryCounter.
    uploadWithRetry2(task, filePath, fileExtend, extra, retryCounter, callback);
  }

  public static void logEvent(String eventKey, String taskId, String serverLinkIp, int retryTimes) {
    // Call sites pass task.extraInfo here, which sendEvent stores under the serverLinkIp key.
    sendEvent(eventKey, taskId , serverLinkIp, retryTimes);
  }

  public static List buildParams(String domain, String sid, String token, String uid,
      String did) {
    // The cookie jar in uploadFile returns this list for each upload request.
    return buildParamList(domain, sid, token, uid, did);
  }

  /**
   * 获取文件的uploadToken
   */
  public static String requestUploadToken(String token, String did, String sid, String fileType) {

    // A token without a sid is refused before any network call with the empty string that
    // uploadFile treats as failure; because the upload stops there, buildParamList never receives
    // a non-empty token with an empty sid.
    if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(sid)) {
      CoreLog.debug("requestUploadToken", "has token but sid empty");
      return "";
    }

    FormBody.Builder builder = new FormBody.Builder();
    builder.add("sid", sid);
    builder.add("fileExtend", fileType);
    builder.add("bizType", String.valueOf(4));
    if (!TextUtils.isEmpty(did)) {
      builder.add("did", did);
    }
    if (!TextUtils.isEmpty(token)) {
      builder.add("token", token);
    }
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(getTokenUrl());
    requestBuilder.post(builder.build());
    // The host in the URL is also sent in X-SPECIAL-HOST.
    Request request = requestBuilder.header("X-SPECIAL-HOST", getUploadHost()).build();
    if (tokenClient == null) {
      OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
      okHttpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
      okHttpClientBuilder.writeTimeout(5, TimeUnit.SECONDS);
      tokenClient = okHttpClientBuilder.build();
    }
    try {
      // Synchronous call, so uploadFile blocks its calling thread until the token response arrives
      // or the call fails.
      Response response = tokenClient.newCall(request).execute();
      if (response.isSuccessful()) {
        try {
          JSONObject jsonObject = new JSONObject(response.body().string());
          // A missing result field reads as -1, so only an explicit result of 1 yields the token;
          // optString gives an empty string when uploadToken is absent, which callers also treat
          // as failure.
          int result = jsonObject.optInt("result", -1);
          if (result == 1) {
            return jsonObject.optString("uploadToken");
          }
        } catch (JSONException e) {
          CoreLog.logThrowable(e);
        }
      } else {
        CoreLog.debug("requestUploadToken", "response: " + response.code() + response.message());
        // This body is never read, so it is closed here; the success branch closes it by reading
        // it with string().
        response.body().close();
      }
    } catch (IOException e) {
      CoreLog.logThrowable(e);
    }
    // Non-2xx responses, JSON errors, results other than 1 and I/O errors all end here, so callers
    // see only an empty token.
    return "";
  }

  public static void uploadWithRetry2(@NonNull final UploadTask task, final String filePath,
      String fileExtend, final String extra,
      final RetryCounter retryCounter, final UploadCallback callback) {
    // Wraps the caller's callback so each forwarded success or failure also logs an event whose
    // retry count is total minus remaining; for example, total 3 after two consumed retries gives
    // 2.
    ForwardingUploadCallback wrapperCallback = new ForwardingUploadCallback(callback) {
      @Override public void forwardFailure(int errorCode, String error) {
        super.forwardFailure(errorCode, error);
        logEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), task.taskId, task.extraInfo, retryCounter.getTotal() - retryCounter.getRemaining());
      }

      @Override public void forwardSuccess(String uploadToken) {
        super.forwardSuccess(uploadToken);
        logEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_SUCCEED.getEventKey(), task.taskId, task.extraInfo, retryCounter.getTotal() - retryCounter.getRemaining());
      }

      @Override public void retry() {
        CoreLog.info("upload file " + filePath + " retry count down:" + retryCounter.getRemaining());
        // The decrement comes before the test: from a counter of 3 the values 2, 1 and 0 schedule
        // retries, and the fourth retry() call sees -1 and gives up.
        if (retryCounter.consumeRetry() >= 0) {
        // retryDelay is in seconds and postDelayed takes milliseconds, so 5 becomes 5000.
        TaskScheduler.postDelayed(() -> uploadWithRetry(task, filePath,
        fileExtend, extra,
            retryCounter, callback), TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
          CoreLog.info("upload file " + filePath + " failed.");
          if (callback != null) {
            // Exhaustion reports TOKEN_INVALID straight to the caller's callback, bypassing
            // forwardFailure, so the failure event is logged separately below.
            callback.onFailure(KwaiLogConstant$Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant$Error.TOKEN_INVALID.getErrMsg());
          }
          logEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), task.taskId, task.extraInfo, retryCounter.getTotal() - retryCounter.getRemaining());
        }
      }
    };
    uploadFile(task, filePath, fileExtend, extra,wrapperCallback);
  }

  public static void uploadFile(@NonNull final UploadTask task, final String filePath,
      final String fileType, final String extra,
      final ForwardingUploadCallback callback) {
    File file = new File(filePath);
    // Blocking token request; an empty result ends the upload with REQUEST_UPLOAD through
    // forwardFailure, which does not retry.
    String token = requestUploadToken(task.token, task.deviceId, task.sid, fileType);
    if (TextUtils.isEmpty(token)) {
      if (callback != null) {
        callback.forwardFailure(KwaiLogConstant$Error.REQUEST_UPLOAD.getErrCode(), "error when requestUploadToken.");
      }
      return;
    }
    RequestBody requestBody = buildUploadBody(task, filePath, token, callback);

    if (requestBody == null) {
      if (callback != null) {
        callback.forwardFailure(KwaiLogConstant$Error.REQUEST_UPLOAD.getErrCode(), "error when build request.");
      }
      return;
    }
    Request request = null;
    try {
      Request.Builder builder = new Request.Builder();
      builder.url(getUploadUrl());
      builder.post(requestBody);
      // The whole file is read once here for its MD5 and again while the body streams; Base64
      // NO_WRAP keeps the digest on one header line.
      byte[] fileMd5 = FileMd5.md5Of(filePath);
      builder.addHeader("Content-MD5", Base64.encodeToString(fileMd5, Base64.NO_WRAP));
      // fileType comes without a dot, so "zip" becomes ".zip".
      builder.addHeader("file-type", "." + fileType);
      builder.addHeader("origin-name", file.getName());
      request = builder.build();
      // header() replaces rather than adds, so X-SPECIAL-HOST appears once.
      request = request.newBuilder().header("X-SPECIAL-HOST", getUploadHost()).build();
    } catch (NoSuchAlgorithmException e) {
      CoreLog.logThrowable(e);
      if (callback != null) {
        callback.forwardFailure(-1, "error when get file md5");
      }
      return;
    } catch (IOException e) {
      CoreLog.logThrowable(e);
      if (callback != null) {
        callback.forwardFailure(-2, "error when get file md5");
      }
      return;
    }
    if (request == null) {
      if (callback != null) {
        callback.forwardFailure(-2, "error request is null");
      }
      return;
    }
    // Built on the first upload and reused; the cookie provider below is attached per upload.
    if (uploadClient == null) {
      OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
      okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
      okHttpClientBuilder.writeTimeout(500, TimeUnit.SECONDS);
      uploadClient = okHttpClientBuilder.build();
    }
    // Each upload gets its own client derived from the shared one, differing only in a cookie jar
    // bound to this task; newBuilder shares the base client's connection pool and dispatcher.
    OkHttpClient taskClient = uploadClient.newBuilder().cookieJar(new CookieJar() {
        // Cookies come from buildParams, with the request's host passed as the domain.
        @Override public List<Cookie> loadForRequest(HttpUrl httpRequest) {
          return buildParams(httpRequest.host(), task.sid, task.token, task.userId, task.deviceId);
        }

        // Cookies set by the server are dropped, so requests carry only the task's identity
        // cookies.
        @Override public void saveFromResponse(HttpUrl httpRequest, List<Cookie> list) {
        }
      }).build();
    // enqueue returns at once; the methods below run later on an OkHttp worker thread.
    taskClient.newCall(request).enqueue(new Callback() {
      // Transport failures, including I/O errors rethrown by fileBody while streaming, go to
      // retry().
      @Override public void onFailure(Call call, IOException e) {
        CoreLog.logThrowable(e);
        if (callback != null) {
          callback.retry();
        }
      }

      @Override public void onResponse(Call call, Response response) throws IOException {
        // The body is read as text before the status is checked, which also closes it on every
        // branch.
        String responseStr = response.body().string();
        CoreLog.verbose("file upload response ----->" + responseStr);
        if (response.isSuccessful()) {
          try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (callback != null) {
              // optInt defaults to 0, so a missing result, 0 or 1 all count as success; only a
              // value above 1 is forwarded as a server error with error_msg and is not retried.
              int result = jsonObject.optInt("result");
              if (result > 1) {
                String error = jsonObject.optString("error_msg");
                callback.forwardFailure(result, error);
              } else {
                callback.forwardSuccess(token);
              }
            }
          } catch (JSONException e) {
            // A 2xx body that is not JSON fails with -6 and no retry.
            CoreLog.logThrowable(e);
            if (callback != null) {
              callback.forwardFailure(-6, "server error");
            }
          }
        } else if (response.code() == 401) {
          if (callback != null) {
            callback.retry();
          }
        } else {
          if (callback != null) {
            callback.retry();
          }
        }
      }
    });
  }

  /**
   * 真正的上传日志逻辑 上传后不删除日志
   */
  public static void uploadLogFile(@NonNull final UploadTask task, final String filePath,
      final String fileType, final String extra,
      final boolean autoRetry, final UploadCallback callback) {
    // retryTimes -1 makes sendEvent leave the retryTimes key out.
    logEvent(LogConstants$LogEventKey.OBIWAN_BEFORE_BEGIN_UPLOAD.getEventKey(), task.taskId, task.extraInfo, -1);
    // Only retry is overridden, so the first attempt passes success and failure to the caller
    // without logging events; the retry chain's wrappers log them.
    ForwardingUploadCallback wrapperCallback = new ForwardingUploadCallback(callback) {
      @Override public void retry() {
        // The first retryable failure starts a chain with a fresh RetryCounter of retryCount after
        // retryDelay seconds; without autoRetry it reports TOKEN_INVALID directly.
        if (autoRetry) {
          CoreLog.info("upload file " + filePath + " retry start.");
          TaskScheduler.postDelayed(() -> uploadWithRetry(task, filePath,
          fileType, extra,
              new RetryCounter(BaseConfigurator.getConfig().retryCount), callback),
              TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
          CoreLog.info("upload file " + filePath + " failed.");
          if (callback != null) {
            callback.onFailure(KwaiLogConstant$Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant$Error.TOKEN_INVALID.getErrMsg());
          }
        }
      }
    };
    uploadFile(task, filePath, fileType, extra,wrapperCallback);
  }

  /**
   * Builds up to three cookies for the given domain, skipping empty values: the token under the
   * sid as its name, then userId and did. For example, sid "s", token "t", empty uid and did "d"
   * give s=t and did=d.
   */
  public static List<Cookie> buildParamList(String domain, String sid, String token,
      String uid, String did) {
    List<Cookie> uploadCookies = new ArrayList<>();
    if (!TextUtils.isEmpty(token)) {
      Cookie.Builder tokenCookie = new Cookie.Builder();
      tokenCookie.domain(domain);
      tokenCookie.name(sid);
      tokenCookie.value(token);
      uploadCookies.add(tokenCookie.build());
    }
    if (!TextUtils.isEmpty(uid)) {
      Cookie.Builder uidCookie = new Cookie.Builder();
      uidCookie.domain(domain);
      uidCookie.name("userId");
      uidCookie.value(uid);
      uploadCookies.add(uidCookie.build());
    }
    if (!TextUtils.isEmpty(did)) {
      Cookie.Builder deviceIdCookie = new Cookie.Builder();
      deviceIdCookie.domain(domain);
      deviceIdCookie.name("did");
      deviceIdCookie.value(did);
      uploadCookies.add(deviceIdCookie.build());
    }
    return uploadCookies;
  }

  public static RequestBody buildUploadBody(@NonNull final UploadTask task, String filePath,
      String token, final ForwardingUploadCallback callback) {
    File file = new File(filePath);
    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
    multipartBuilder.setType(MultipartBody.FORM);

    // Sent on every upload; the token, did, uid and extraInfo parts below are added only when
    // non-empty.
    multipartBuilder.addFormDataPart("sid", task.sid);
    multipartBuilder.addFormDataPart("sys", task.systemVersion);
    multipartBuilder.addFormDataPart("mod", task.deviceModel);
    multipartBuilder.addFormDataPart("appver", task.appVersion);
    multipartBuilder.addFormDataPart("obiwanSdkVer", String.valueOf(20038));
    multipartBuilder.addFormDataPart("taskId", task.taskId);
    multipartBuilder.addFormDataPart("uploadToken", token);
    // The file part streams through fileBody, which reports progress to callback.
    multipartBuilder.addFormDataPart("file", file.getName(), fileBody(MediaType.parse("application/octet-stream"), file, callback));

    if (!TextUtils.isEmpty(task.token)) {
      multipartBuilder.addFormDataPart("token", task.token);
    }
    if (!TextUtils.isEmpty(task.deviceId)) {
      multipartBuilder.addFormDataPart("did", task.deviceId);
    }
    if (!TextUtils.isEmpty(task.userId)) {
      multipartBuilder.addFormDataPart("uid", task.userId);
    }

    if (!TextUtils.isEmpty(task.extraInfo)) {
      multipartBuilder.addFormDataPart("extraInfo", task.extraInfo);
    }

    return multipartBuilder.build();
  }

  /**
   * Streams the file from disk when OkHttp writes the body instead of holding it in memory, and
   * declares file.length() as its length.
   */
  public static RequestBody fileBody(final MediaType mediaType, final File file,
      final ForwardingUploadCallback callback) {
    return new RequestBody() {
      @Override public MediaType contentType() {
        return mediaType;
      }

      @Override public long contentLength() {
        return file.length();
      }

      @Override public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
          Buffer  buffer = new Buffer();
          long size = contentLength();
          long read = 0;
          long next = 0;
          // Reads at most 2048 bytes per step, and sink.write moves them out of buffer; progress
          // is the running total, so a 5000-byte file reports 2048, 4096 and 5000 against a total
          // of 5000.
          while ((read = source.read(buffer, 2048)) != -1) {
            sink.write(buffer, read);
            next += read;
            if (callback != null) {
              callback.forwardProgress(size, next);
            }
          }
        } catch (Exception e) {
          // Logged, then rethrown so OkHttp fails the call; try-with-resources closes the file
          // source either way.
          CoreLog.logThrowable(e);
          throw e;
        }
      }
    };
  }

  public static String getUploadUrl() {
    return "https://" + getUploadHost() + "/rest/log/sdk/file/upload";
  }

  public static String getUploadHost() {
    // A host from NetworkEnv wins; otherwise NetworkEnv.isTestEnv picks the test or production
    // default, used for both URLs and the X-SPECIAL-HOST header.
    String host = NetworkEnv.getHost();
    if (TextUtils.isEmpty(host)) {
      if (NetworkEnv.isTestEnv()) {
        host = "staging-collector.example";
      } else {
        host = "collector.example"; // 线上正式
      }
    }
    return host;
  }

  public static String getTokenUrl() {
    return "https://" + getUploadHost() + "/rest/log/sdk/file/token";
  }

  public static void sendEvent(String eventKey, String taskId, String extraInfo, int retryTimes) {
    Map<String, String> params = new HashMap<>();
    params.put("taskId", taskId);
    params.put("serverLinkIp", extraInfo);
    // A negative count means none applies, so the key is omitted.
    if (retryTimes >= 0) {
      params.put("retryTimes", String.valueOf(retryTimes));
    }
    ImSdkManager.getInstance().getEventLogger().logEventWithMap("obiwan", "", eventKey, params);
  }

}
