package app.net;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.internal.LogConstants$LogEventKey;
import com.kwai.logger.utils.KwaiLogConstant$Error;

import androidx.annotation.NonNull;

import app.sdk.base.core.ImSdkManager;
import app.sdk.base.core.net.RequestHeaders;
import app.sdk.base.core.task.TaskScheduler;
import app.sdk.log.LogHelper;
import app.sdk.logger.common.HttpClientFactory;
import app.sdk.logger.common.NetworkEnv;
import app.upload.ForwardingUploadCallback;
import app.upload.RetryCounter;
import app.upload.UploadCallback;
import app.upload.UploadTask;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import p.d_2;
import p.e_2;
import p.k_2;
import p.l_2;
import p.r_2;
import p.t_2;
import p.v;
import p.w;
import p.y;

import q.q_2;

/**
 * Holds two shared HTTP clients, tokenClient for token requests and uploadClient for file uploads.
 * Each is built on first use and reused afterwards.
 */
public class LogUploadClient {

  public static w uploadClient;

  public static w tokenClient;

  // 上传失败后重试上传
  public static void uploadWithRetry(final UploadTask task, final String filePath, String fileExtend,
      final String extra, final RetryCounter retryCounter, final UploadCallback callback) {
    uploadWithRetry2(task, filePath, fileExtend, extra, retryCounter, callback);
  }

  /**
   * Passes extraInfo through as the event's serverLinkIp; a negative retryTimes leaves that field
   * out.
   */
  public static void logEvent(String eventKey, String taskId, String serverLinkIp, int retryTimes) {
    sendEvent(eventKey, taskId , serverLinkIp, retryTimes);
  }

  public static List buildParams(String domain, String sid, String token, String uid,
      String did) {
    return buildParamList(domain, sid, token, uid, did);
  }

  /**
   * 获取文件的uploadToken
   */
  public static String requestUploadToken(String token, String did, String sid, String fileType) {

    // A token without a sid is rejected before any request. "" is the only failure value this
    // method returns, and callers test for it with TextUtils.isEmpty.
    if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(sid)) {
      LogHelper.debug("requestUploadToken", "has token but sid empty");
      return "";
    }

    FormBody.a builder = new FormBody.a();
    builder.a("sid", sid);
    builder.a("fileExtend", fileType);
    builder.a("bizType", String.valueOf(4));
    if (!TextUtils.isEmpty(did)) {
      builder.a("did", did);
    }
    if (!TextUtils.isEmpty(token)) {
      builder.a("token", token);
    }
    Request.a requestBuilder = new Request.a();
    requestBuilder.q(getTokenUrl());
    requestBuilder.l(builder.c());
    // Token and upload requests both carry the upload host in X-SPECIAL-HOST.
    Request request = RequestHeaders.withHeader(requestBuilder.b(), "X-SPECIAL-HOST", getUploadHost());
    // Built on the first call; its settings stay in effect for all later token requests.
    if (tokenClient == null) {
      w.b_2 okHttpClientBuilder = HttpClientFactory.newBuilder();
      okHttpClientBuilder.h(5, TimeUnit.SECONDS);
      okHttpClientBuilder.y(5, TimeUnit.SECONDS);
      tokenClient = okHttpClientBuilder.d();
    }
    try {
      // execute() is synchronous, so uploadFile blocks its caller until the token request ends.
      p.z response = tokenClient.b(request).execute();
      if (response.z()) {
        try {
          JSONObject jsonObject = new JSONObject(response.a().string());
          // Only a result of 1 counts. A missing result reads as -1, and any other value,
          // unparseable JSON or non-success status falls through to "".
          int result = jsonObject.optInt("result", -1);
          if (result == 1) {
            return jsonObject.optString("uploadToken");
          }
        } catch (JSONException e) {
          LogHelper.logThrowable(e);
        }
      } else {
        LogHelper.debug("requestUploadToken", "response: " + response.g() + response.D());
      }
    } catch (IOException e) {
      LogHelper.logThrowable(e);
    }
    return "";
  }

  /**
   * Each attempt gets a fresh wrapper but shares retryCounter, so the count carries across
   * attempts. Events log retries used as total minus remaining: total 3, remaining 1 gives 2.
   */
  public static void uploadWithRetry2(@NonNull final UploadTask task, final String filePath,
      String fileExtend, final String extra,
      final RetryCounter retryCounter, final UploadCallback callback) {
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
        ((LogHelper) null).info("upload file " + filePath + " retry count down:" + retryCounter.getRemaining());
        // With a total of 3 this schedules three more attempts, when consumeRetry returns 2, 1 and
        // 0; the next call gets -1 and gives up. The delay is retryDelay seconds converted to
        // milliseconds, so 5 becomes 5000.
        if (retryCounter.consumeRetry() >= 0) {
        ((TaskScheduler) null).postDelayed(() -> uploadWithRetry(task, filePath,
        fileExtend, extra,
            retryCounter, callback), TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
          ((LogHelper) null).info("upload file " + filePath + " failed.");
          // Goes to callback directly rather than through forwardFailure, so the failure event is
          // logged explicitly below.
          if (callback != null) {
            callback.onFailure(KwaiLogConstant$Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant$Error.TOKEN_INVALID.getErrMsg());
          }
          logEvent(LogConstants$LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), task.taskId, task.extraInfo, retryCounter.getTotal() - retryCounter.getRemaining());
        }
      }
    };
    uploadFile(task, filePath, fileExtend, extra,wrapperCallback);
  }

  /**
   * Failures before the network call go to forwardFailure and are not retried. Transport errors
   * and non-success statuses go to retry(), whose behaviour the caller's wrapper decides.
   */
  public static void uploadFile(@NonNull final UploadTask task, final String filePath,
      final String fileType, final String extra,
      final ForwardingUploadCallback callback) {
    File file = new File(filePath);
    String token = requestUploadToken(task.token, task.deviceId, task.sid, fileType);
    if (TextUtils.isEmpty(token)) {
      if (callback != null) {
        callback.forwardFailure(KwaiLogConstant$Error.REQUEST_UPLOAD.getErrCode(), "error when requestUploadToken.");
      }
      return;
    }
    y requestBody = buildUploadBody(task, filePath, token, callback);

    if (requestBody == null) {
      if (callback != null) {
        callback.forwardFailure(KwaiLogConstant$Error.REQUEST_UPLOAD.getErrCode(), "error when build request.");
      }
      return;
    }
    Request request = null;
    try {
      Request.a builder = new Request.a();
      builder.q(getUploadUrl());
      builder.l(requestBody);
      // Reads the whole file once to hash it before sending; the header carries the hash as
      // unwrapped Base64.
      byte[] fileMd5 = FileMd5.md5Of(filePath);
      builder.a("Content-MD5", Base64.encodeToString(fileMd5, Base64.NO_WRAP));
      builder.a("file-type", "." + fileType);
      builder.a("origin-name", file.getName());
      request = builder.b();
      request = RequestHeaders.withHeader(request, "X-SPECIAL-HOST", getUploadHost());
    } catch (NoSuchAlgorithmException e) {
      LogHelper.logThrowable(e);
      if (callback != null) {
        callback.forwardFailure(-1, "error when get file md5");
      }
    } catch (IOException e) {
      LogHelper.logThrowable(e);
      if (callback != null) {
        callback.forwardFailure(-2, "error when get file md5");
      }
    }
    if (request == null) {
      if (callback != null) {
        callback.forwardFailure(-2, "error request is null");
      }
      return;
    }
    // Built on the first upload and reused; the cookie provider below is attached only then.
    if (uploadClient == null) {
      w.b_2 okHttpClientBuilder = HttpClientFactory.newBuilder();
      okHttpClientBuilder.k(new l_2() {
        // Cookies come from buildParams, with httpRequest.m() passed as the domain.
        @Override public List<k_2> a(r_2 httpRequest) {
          return buildParams(httpRequest.m(), task.sid, task.token, task.userId, task.deviceId);
        }

        // Cookies received in responses are not stored.
        @Override public void b(r_2 httpRequest, List<k_2> list) {
        }
      });

      okHttpClientBuilder.h(30, TimeUnit.SECONDS);
      okHttpClientBuilder.y(500, TimeUnit.SECONDS);
      uploadClient = okHttpClientBuilder.d();
    }
    uploadClient.b(request).a0(new e_2() {
      @Override public void onFailure(d_2 call, IOException e) {
        LogHelper.logThrowable(e);
        if (callback != null) {
          callback.retry();
        }
      }

      @Override public void onResponse(d_2 call, p.z response) throws IOException {
        // The body is read once as a string, before the status is checked.
        String responseStr = response.a().string();
        LogHelper.verbose("file upload response ----->" + responseStr);
        if (response.z()) {
          try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (callback != null) {
              int result = jsonObject.optInt("result");
              // Only a result above 1 fails. A result of 0 or 1, or a missing one (read as 0),
              // counts as success, which reports the upload token rather than the response.
              if (result > 1) {
                String error = jsonObject.optString("error_msg");
                callback.forwardFailure(result, error);
              } else {
                callback.forwardSuccess(token);
              }
            }
          } catch (JSONException e) {
            // A success status with an unparseable body fails as -6 and is not retried.
            LogHelper.logThrowable(e);
            if (callback != null) {
              callback.forwardFailure(-6, "server error");
            }
          }
        } else if (response.g() == 401) {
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
    // A retryTimes of -1 leaves that field out of this event.
    logEvent(LogConstants$LogEventKey.OBIWAN_BEFORE_BEGIN_UPLOAD.getEventKey(), task.taskId, task.extraInfo, -1);
    ForwardingUploadCallback wrapperCallback = new ForwardingUploadCallback(callback) {
      // Reached only from the first attempt; later attempts use uploadWithRetry2's wrapper with a
      // RetryCounter built from retryCount. Unlike that wrapper, this one logs no success or
      // failure events.
      @Override public void retry() {
        if (autoRetry) {
          ((LogHelper) null).info("upload file " + filePath + " retry start.");
          ((TaskScheduler) null).postDelayed(() -> uploadWithRetry(task, filePath,
          fileType, extra,
              new RetryCounter(BaseConfigurator.getConfig().retryCount), callback),
              TimeUnit.MILLISECONDS.convert(BaseConfigurator.getConfig().retryDelay, TimeUnit.SECONDS));
        } else {
          ((LogHelper) null).info("upload file " + filePath + " failed.");
          // Reports directly to callback.
          if (callback != null) {
            callback.onFailure(KwaiLogConstant$Error.TOKEN_INVALID.getErrCode(), KwaiLogConstant$Error.TOKEN_INVALID.getErrMsg());
          }
        }
      }
    };
    uploadFile(task, filePath, fileType, extra,wrapperCallback);
  }

  /**
   * Adds an entry only for each non-empty value, so all-empty input yields an empty list.
   */
  public static List<k_2> buildParamList(String domain, String sid, String token,
      String uid, String did) {
    List<k_2> uploadCookies = new ArrayList<>();
    if (!TextUtils.isEmpty(token)) {
      k_2.a tokenCookie = new k_2.a();
      tokenCookie.b(domain);
      tokenCookie.d(sid);
      tokenCookie.e(token);
      uploadCookies.add(tokenCookie.a());
    }
    if (!TextUtils.isEmpty(uid)) {
      k_2.a uidCookie = new k_2.a();
      uidCookie.b(domain);
      uidCookie.d("userId");
      uidCookie.e(uid);
      uploadCookies.add(uidCookie.a());
    }
    if (!TextUtils.isEmpty(did)) {
      k_2.a deviceIdCookie = new k_2.a();
      deviceIdCookie.b(domain);
      deviceIdCookie.d("did");
      deviceIdCookie.e(did);
      uploadCookies.add(deviceIdCookie.a());
    }
    return uploadCookies;
  }

  /**
   * The fixed fields are always sent; token, did, uid and extraInfo only when non-empty.
   */
  public static y buildUploadBody(@NonNull final UploadTask task, String filePath,
      String token, final ForwardingUploadCallback callback) {
    File file = new File(filePath);
    v.a multipartBuilder = new v.a();
    multipartBuilder.f(v.g);

    multipartBuilder.a("sid", task.sid);
    multipartBuilder.a("sys", task.sys);
    multipartBuilder.a("mod", task.mod);
    multipartBuilder.a("appver", task.appVersion);
    multipartBuilder.a("obiwanSdkVer", String.valueOf(20038));
    multipartBuilder.a("taskId", task.taskId);
    multipartBuilder.a("uploadToken", token);
    // The file part reports progress through callback as it is written.
    multipartBuilder.b("file", file.getName(), fileBody(t_2.d("application/octet-stream"), file, callback));

    if (!TextUtils.isEmpty(task.token)) {
      multipartBuilder.a("token", task.token);
    }
    if (!TextUtils.isEmpty(task.deviceId)) {
      multipartBuilder.a("did", task.deviceId);
    }
    if (!TextUtils.isEmpty(task.userId)) {
      multipartBuilder.a("uid", task.userId);
    }

    if (!TextUtils.isEmpty(task.extraInfo)) {
      multipartBuilder.a("extraInfo", task.extraInfo);
    }

    return multipartBuilder.e();
  }

  public static y fileBody(final t_2 mediaType, final File file,
      final ForwardingUploadCallback callback) {
    // Length is the file's size at the time it is asked for. writeTo streams 2048-byte reads and
    // reports cumulative bytes, so a 5000-byte file reports 2048, 4096, 5000 when each read fills
    // its chunk.
    return new y() {
      @Override public t_2 contentType() {
        return mediaType;
      }

      @Override public long contentLength() {
        return file.length();
      }

      @Override public void writeTo(q.g_2 sink) throws IOException {
        try (q.z source = q_2.k(file)) {
          q.f_2  buffer = new q.f_2();
          long size = contentLength();
          long read = 0;
          long next = 0;
          while ((read = source.read(buffer, 2048)) != -1) {
            sink.write(buffer, read);
            next += read;
            if (callback != null) {
              callback.forwardProgress(size, next);
            }
          }
        } catch (Exception e) {
          LogHelper.logThrowable(e);
        }
      }
    };
  }

  public static String getUploadUrl() {
    return "https://" + getUploadHost() + "/rest/log/sdk/file/upload";
  }

  /**
   * A host from NetworkEnv wins; otherwise the test or production default applies. Token and
   * upload URLs both derive from this.
   */
  public static String getUploadHost() {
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
    if (retryTimes >= 0) {
      params.put("retryTimes", String.valueOf(retryTimes));
    }
    ImSdkManager.getInstance().getEventLogger().addEvent("obiwan", "", eventKey, params);
  }

}
