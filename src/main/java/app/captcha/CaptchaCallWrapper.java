/*
 * The token is set from outside between attempts, so a call that runs again sends the same request
 * with the extra field. Injection does not build a new Request; it swaps the body field of the
 * delegate's own Request by reflection. Every other Call method passes straight to the delegate,
 * and clone carries the current token over to the new wrapper.
 */
package app.captcha;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.net.util.reflect.ReflectionUtils;

/**
 * Forwards every operation to the delegate. Before enqueue or execute it adds a "captcha_token" field to
 * the request body, but only once a non-empty token has been set.
 */
public class CaptchaCallWrapper<T> implements Call<T> {

    public final Call<T> delegate;
    /**
     * Null or empty until set; while it is empty, attachCaptchaToken leaves the body untouched.
     */
    public String captchaToken;

    public CaptchaCallWrapper(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // Inject first, because the delegate sends whatever body its request holds when it starts.
        attachCaptchaToken();
        // The inner callback only passes both outcomes to the caller unchanged.
        this.delegate.enqueue(new Callback<T>() {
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

    // Rebuilds the request body with the captcha token added and puts it back on the request.
    public final void attachCaptchaToken() {
        Request request = delegate.request();
        if (!TextUtils.isEmpty(captchaToken)) {
            RequestBody requestBody = request.body();
            // Only form and multipart bodies are rebuilt; any other body type, or a null body, is
            // sent without the token.
            if (requestBody instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                // Copies the existing fields in order and appends the token last, e.g. a=1&b=2
                // becomes a=1&b=2&captcha_token=<token>.
                for (int i = 0; i < formBody.size(); i++) {
                    builder.add(formBody.name(i), formBody.value(i));
                }
                builder.add("captcha_token", captchaToken);
                ReflectionUtils.setField(request,"body",builder.build());
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                MultipartBody multipartBody = (MultipartBody) requestBody;
                // Keeps the original multipart type so the rebuilt body has the same content type;
                // a fresh builder would otherwise default to mixed.
                builder.setType(multipartBody.type());
                List<MultipartBody.Part> parts = new ArrayList<>(multipartBody.parts());
                for (MultipartBody.Part part : parts) {
                    builder.addPart(part.headers(), part.body());
                }
                // The token goes in as a form-data part after all of the original parts.
                builder.addFormDataPart("captcha_token", captchaToken);
                ReflectionUtils.setField(request,"body",builder.build());
            }

        }
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public Response<T> execute() throws IOException {
        attachCaptchaToken();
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
        // Wraps a clone of the delegate so the copy can run again, and copies the current token so
        // it is sent too.
        CaptchaCallWrapper captchaCallWrapper = new CaptchaCallWrapper(this.delegate.clone());
        captchaCallWrapper.setCaptchaToken(this.captchaToken);
        return captchaCallWrapper;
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
