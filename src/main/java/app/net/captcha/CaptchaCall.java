/*
 * Retrofit Call wrapper that rewrites the request only on synchronous execution. It appends the
 * collected query parameters to the URL. If a captcha token is set, it also rebuilds a form or
 * multipart body with the extra body parameters and a captcha_token field. Both rewrites go into
 * fields of the delegate's own Request object through ReflectionUtils before the delegate
 * executes, so callers set the token and parameters before execute. cancel, request and the status
 * methods forward to the delegate.
 */
package app.net.captcha;

import android.text.TextUtils;

import app.net.util.reflect.ReflectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wrapper call that can add captcha parameters to the request body
 */
public class CaptchaCall<T> implements Call<T> {

    public final Call<T> delegate;

    public String captchaToken;

    /**
     * Extra body fields; they are written only when captchaToken is non-empty.
     */
    public Map<String, String> bodyParams = new HashMap<>();

    public Map<String, String> queryParams = new HashMap<>();

    public CaptchaCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Relays the delegate's callbacks unchanged; the query and body rewrites done in execute are
     * not applied on this path.
     */
    @Override
    public void enqueue(final Callback<T> callback) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * addQueryParameter appends rather than replaces, so a key already in the URL is sent twice:
     * for example ?a=1 plus a=2 gives ?a=1&a=2. The added parameters follow HashMap order.
     */
    public final void applyQueryParams(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        // Request exposes no setter for its URL, so the new HttpUrl is written into the existing
        // object's url field in place.
        ReflectionUtils.setField(request, "url", builder.build());
    }

    /**
     * Add a query param that is applied when the call is executed
     *
     * @param key   the key
     * @param value the value
     */
    public void addQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    /**
     * Check if a specific query param exists
     *
     * @param key key for query param
     * @return existence of specific query param
     */
    public boolean hasQueryParam(String key) {
        return queryParams.containsKey(key);
    }

    /**
     * Set captcha token to be sent in the request body
     *
     * @param captchaToken the captcha token
     */
    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    @Override
    public Response<T> execute() throws IOException {
        Request request = delegate.request();
        applyQueryParams(request);
        // Without a token the body stays as it is and bodyParams are not sent, although query
        // params were already applied above.
        if (!TextUtils.isEmpty(captchaToken)) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                // Fields are appended in order: the original pairs, then bodyParams in HashMap
                // order, then captcha_token. A key present in both places is therefore sent twice.
                FormBody.Builder builder = new FormBody.Builder();
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    builder.add(((FormBody) body).name(i), ((FormBody) body).value(i));
                }
                for (Map.Entry<String, String> param : bodyParams.entrySet()) {
                    builder.add(param.getKey(), param.getValue());
                }
                if (!TextUtils.isEmpty(captchaToken)) {
                    builder.add("captcha_token", captchaToken);
                }
                ReflectionUtils.setField(request, "body", builder.build());
            } else if (body instanceof MultipartBody) {
                // A new builder gets a fresh boundary. The original type and every part's headers
                // and body are copied before the extra fields are added. Body types other than
                // form or multipart, or no body, are sent unchanged even when a token is set.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(((MultipartBody) body).type());
                List<MultipartBody.Part> parts = new ArrayList<>(((MultipartBody) body).parts());
                for (MultipartBody.Part part : parts) {
                    builder.addPart(part.headers(), part.body());
                }
                for (Map.Entry<String, String> param : bodyParams.entrySet()) {
                    builder.addFormDataPart(param.getKey(), param.getValue());
                }
                builder.addFormDataPart("captcha_token", captchaToken);
                ReflectionUtils.setField(request, "body", builder.build());
            }
        }
        return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Call<T> clone() {
        // The clone gets a cloned delegate but shares the same bodyParams and queryParams maps, so
        // adding a param to either call changes both.
        CaptchaCall<T> call = new CaptchaCall<>(delegate.clone());
        call.setCaptchaToken(captchaToken);
        call.bodyParams = bodyParams;
        call.queryParams = queryParams;
        return call;
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
