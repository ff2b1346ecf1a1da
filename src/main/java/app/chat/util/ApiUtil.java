/*
 * Builds API request URLs and HTTP clients, and turns responses and server result codes into
 * values callers can use. Both URL builders parse a configured URL from ResourceUtils. They copy
 * its scheme, host, port and path, then append the caller's path. executeAndParse runs a request
 * and decodes the JSON body with Gson into the given class.
 */
package app.chat.util;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import androidx.annotation.NonNull;

import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.ResourceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiUtil {
  /**
   * Starts from getBaseUrl rather than the raw URL, and tags the result with the product name as
   * the kpn query parameter.
   */
  public static HttpUrl.Builder buildUrlWithKpn(String path) {
    Uri uri = Uri.parse(getBaseUrl());
    String defaultScheme = ResourceUtils.getDefaultScheme();
    String defaultKpnHost = ResourceUtils.getDefaultKpnHost();

    HttpUrl.Builder builder = new HttpUrl.Builder();
    builder.scheme(Optional.of(uri.getScheme()).or(defaultScheme));
    builder.host(Optional.of(uri.getHost()).or(defaultKpnHost));
    // Uri.getPort returns -1 when the URL has no port, so a port is set only when one was given;
    // otherwise the scheme's default applies.
    if (uri.getPort() > 0) {
      builder.port(uri.getPort());
    }
    if (!TextUtils.isEmpty(uri.getPath())) {
      builder.addPathSegments(uri.getPath());
    }
    builder.addPathSegments(path);
    builder.addQueryParameter("kpn", ImSubBizManager.getDefault().getProductName2());
    return builder;
  }

  public static HttpUrl.Builder buildUrl(String path) {
    Uri uri = Uri.parse(ResourceUtils.getRawUrl());
    String defaultScheme = ResourceUtils.getDefaultScheme();
    String defaultHost = ResourceUtils.getDefaultHost();

    HttpUrl.Builder builder = new HttpUrl.Builder();
    builder.scheme(Optional.of(uri.getScheme()).or(defaultScheme));
    builder.host(Optional.of(uri.getHost()).or(defaultHost));
    if (uri.getPort() > 0) {
      builder.port(uri.getPort());
    }
    if (!TextUtils.isEmpty(uri.getPath())) {
      builder.addPathSegments(uri.getPath());
    }
    builder.addPathSegments(path);
    return builder;
  }

  public static OkHttpClient.Builder createHttpClientBuilder() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(30L, TimeUnit.SECONDS);
    builder.addInterceptor(new ConvertToIOExceptionInterceptor());
    builder.readTimeout(60L, TimeUnit.SECONDS);
    builder.writeTimeout(60L, TimeUnit.SECONDS);
    return builder;
  }

  /**
   * Returns null when the status is not 2xx, when there is no body, or when the call throws an
   * IOException, which is logged. Try-with-resources closes the response in every case.
   */
  public static <T> T executeAndParse(@NonNull OkHttpClient httpClient, @NonNull Request request, @NonNull Class<T> clazz) {
    try (Response response = httpClient.newCall(request).execute()) {
      if (response.isSuccessful() && response.body() != null) {
        String content = response.body().string();
        return GsonUtil.fromJson(content, clazz);
      }
    } catch (IOException e) {
      MyLog.e(e);
    }
    return null;
  }

  @NonNull
  public static String getBaseUrl() {
    return ResourceUtils.getApiBaseUrl();
  }

  /**
   * Maps server result codes: 0 gives 1 and 5 gives 0. Code 4 gives 0 when data is present and 2
   * otherwise. Any other code gives -1.
   */
  public static int mapResultCode(int resultCode, boolean hasData) {
    switch (resultCode) {
      case 0:
        return 1;
      case 5:
        return 0;
      case 4:
        return hasData ? 0 : 2;
      default:
        return -1;
    }
  }
}
