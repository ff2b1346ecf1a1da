package app.captcha;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import p.v;
import p.y;

import s.b_2;
import s.d_2;
import s.p_2;

import app.util2.ReflectUtils;

/**
 * Forwards every operation to the delegate. Before G or execute it adds a "captcha_token" field to
 * the request body, but only once a non-empty token has been set.
 */
public class CaptchaCallWrapper<T> implements b_2<T> {

    public final b_2<T> delegate;
    public String captchaToken;

    public CaptchaCallWrapper(b_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void G(final d_2<T> callback) {
        // The token is attached before the call is dispatched, so a call sent again after the
        // anti-spam page carries the token.
        attachCaptchaToken();
        this.delegate.G(new d_2<T>() {
            @Override
            public void a(b_2<T> call, Throwable t) {
                callback.a(call, t);
            }

            @Override
            public void b(b_2<T> call, p_2<T> response) {
                callback.b(call, response);
            }
        });
    }

    // Rebuilds the request body with the captcha token added and puts it back on the request.
    public final void attachCaptchaToken() {
        Request request = delegate.request();
        if (!TextUtils.isEmpty(captchaToken)) {
            y requestBody = request.body();
            // Only form and multipart bodies are rebuilt. A null body or any other body type is
            // sent unchanged.
            if (requestBody instanceof FormBody) {
                FormBody.a builder = new FormBody.a();
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    builder.a(formBody.name(i), formBody.value(i));
                }
                // Existing fields are copied in order and the token goes last. Each attach adds
                // the field again, so the name can appear more than once.
                builder.a("captcha_token", captchaToken);
                // The body is swapped on the existing request object rather than on a new Request.
                ReflectUtils.setField(request,"body",builder.c());
            } else if (requestBody instanceof v) {
                v.a builder = new v.a();
                v multipartBody = (v) requestBody;
                builder.f(multipartBody.e());
                List<v.b_2> parts = new ArrayList<>(multipartBody.d());
                for (v.b_2 part : parts) {
                    builder.c(part.e(), part.a());
                }
                builder.a("captcha_token", captchaToken);
                ReflectUtils.setField(request,"body",builder.e());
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
    public p_2<T> execute() throws IOException {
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
    public b_2<T> clone() {
        // The copy keeps the current token, so a cloned call sends the same captcha_token.
        CaptchaCallWrapper captchaCallWrapper = new CaptchaCallWrapper(this.delegate.clone());
        captchaCallWrapper.setCaptchaToken(this.captchaToken);
        return captchaCallWrapper;
    }
}
