/*
 * Retrofit Call wrapper that, once a response arrives through execute or enqueue, stores the raw
 * OkHttp Response inside the body when the body is a ResponseInfo. Bodies of other types, and the
 * null bodies of error responses, pass through untouched. Every other method forwards to the
 * delegate, and clone wraps a clone of it so the copy keeps this behaviour.
 */
package app.net.response;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wrapper call that adds the raw response to a {@link ResponseInfo} body
 */
public class ResponseInfoCall<T> implements Call<T> {

    public final Call<T> delegate;

    public ResponseInfoCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The raw response is attached before the caller's callback runs, so the callback
                // already finds it in the body.
                T body = response.body();
                if (body instanceof ResponseInfo) {
                    ((ResponseInfo) body).setResponse(response.raw());
                }
                callback.onResponse(call, response);
            }
        });
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public Response<T> execute() throws IOException {
        // Exceptions from the delegate propagate, leaving no body to update.
        Response<T> response = delegate.execute();
        T body = response.body();
        if (body instanceof ResponseInfo) {
            ((ResponseInfo) body).setResponse(response.raw());
        }
        return response;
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
        return new ResponseInfoCall<>(delegate.clone());
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public okio.Timeout timeout() {
        return delegate.timeout();
    }
}
