package middleware.sdk.api;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sdk.im.core.net.SdkNetworkConfig;
import app.sdk.im.core.params.SdkInitParams;
import middleware.sdk.common.ApiCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.core.ImSdkManager;

/**
 * The SDK's client for its own zone of the server API: a call posts a form to a path of the zone's
 * host (the release or the test host) and parses the JSON answer into the type asked for.
 * The setting "sdk.api.host" (a system property) points every zone at another host, e.g. this
 * machine in a test.
 */
public class ApiClient {
  static final String RELEASE_HOST = "https://api.site-a.example";
  static final String TEST_HOST = "https://api-test.site-a.example";
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private static final Gson GSON = new Gson();

  private final Builder mBuilder;
  private final OkHttpClient mClient;

  ApiClient(Builder builder) {
    mBuilder = builder;
    OkHttpClient.Builder client = CLIENT.newBuilder().retryOnConnectionFailure(builder.mRetryEnabled);
    SdkNetworkConfig network = networkConfig();
    if (network != null) {
      // The app's network setup from its start (ImSdkManager.init): retry, timeout, interceptors.
      long timeoutMs = ImSdkManager.getInstance().getInitParams().getTimeout();
      client.retryOnConnectionFailure(builder.mRetryEnabled && network.isRetryEnabled())
          .callTimeout(timeoutMs, TimeUnit.MILLISECONDS);
      network.configure(client);
    }
    mClient = client.build();
  }

  private static SdkNetworkConfig networkConfig() {
    SdkInitParams params = ImSdkManager.getInstance().getInitParams();
    return params != null ? params.getSdkConfig() : null;
  }

  /**
   * The host calls of this client go to: the setting's, else the first of the app's SDK hosts (a
   * host with no scheme over plain HTTP, as the app's own group of these hosts reaches it), else
   * the zone's release or test host.
   */
  public String getHost() {
    String host = System.getProperty("sdk.api.host");
    if (host != null && !host.isEmpty()) {
      return host;
    }
    SdkNetworkConfig network = networkConfig();
    if (network != null && network.getHosts() != null && !network.getHosts().isEmpty()) {
      String first = network.getHosts().get(0);
      return first.contains("://") ? first : "http://" + first;
    }
    return mBuilder.mRelease ? RELEASE_HOST : TEST_HOST;
  }

  /**
   * Posts to path with the query parameters and the form fields given (either may be null); with no
   * form fields the body given is sent. The callback runs on OkHttp's thread.
   */
  public <T> void post(String path, Map<String, String> query, Map<String, String> form,
      RequestBody body, final Class<T> type, final ApiCallback<T> callback) {
    Uri.Builder url = Uri.parse(getHost() + path).buildUpon();
    url.appendQueryParameter("sdk", mBuilder.mSdkName);
    if (mBuilder.mZoneId != null) {
      url.appendQueryParameter("zoneId", mBuilder.mZoneId);
    }
    SdkNetworkConfig network = networkConfig();
    if (network != null && network.getNetworkConfig() != null) {
      for (Map.Entry<String, String> entry : network.getNetworkConfig().buildParams().entrySet()) {
        if (entry.getValue() != null) {
          url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
      }
    }
    if (query != null) {
      for (Map.Entry<String, String> entry : query.entrySet()) {
        url.appendQueryParameter(entry.getKey(), entry.getValue());
      }
    }
    RequestBody requestBody = body;
    if (form != null && !form.isEmpty()) {
      FormBody.Builder fields = new FormBody.Builder();
      for (Map.Entry<String, String> entry : form.entrySet()) {
        fields.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }
      requestBody = fields.build();
    }
    Request request;
    try {
      request = new Request.Builder().url(url.build().toString()).post(requestBody).build();
    } catch (RuntimeException e) {
      callback.onFailure(e);
      return;
    }
    mClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
      }

      @Override
      public void onResponse(Call call, Response response) {
        T result;
        try (Response answer = response) {
          if (!answer.isSuccessful() || answer.body() == null) {
            callback.onFailure(new IOException("HTTP " + answer.code() + " for " + path));
            return;
          }
          result = GSON.fromJson(answer.body().charStream(), type);
        } catch (RuntimeException e) {
          callback.onFailure(e);
          return;
        }
        callback.onSuccess(result);
      }
    });
  }

  public static class Builder {
    final String mSdkName;
    String mZoneId;
    boolean mRelease = true;
    boolean mRetryEnabled = true;

    public Builder(String sdkName) {
      mSdkName = sdkName;
    }

    public Builder setZoneId(String zoneId) {
      mZoneId = zoneId;
      return this;
    }

    /** The release host, or the test host. */
    public Builder setRelease(boolean release) {
      mRelease = release;
      return this;
    }

    public Builder setRetryEnabled(boolean retryEnabled) {
      mRetryEnabled = retryEnabled;
      return this;
    }

    public ApiClient build() {
      return new ApiClient(this);
    }
  }
}
