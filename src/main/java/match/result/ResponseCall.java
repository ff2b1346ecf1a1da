/*
 * This Call delegates every method to the wrapped retrofit call. Execute and enqueue pass each
 * response through attachRaw before the caller sees it. The callback receives this wrapper rather
 * than the delegate, and clone wraps the delegate's clone, so a repeated call still attaches the
 * raw response.
 */
package match.result;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps a retrofit call so that an {@link ApiResponse} body carries the raw HTTP response it came
 * with (its request URL is read when a failure is reported or a throttle is recorded).
 */
public class ResponseCall<T> implements Call<T> {

    public final Call<T> mDelegate;

    public ResponseCall(Call<T> delegate) {
        mDelegate = delegate;
    }

    /**
     * Only an ApiResponse body is changed; other body types, and a null body on an HTTP error,
     * pass through untouched.
     */
    static <T> Response<T> attachRaw(Response<T> response) {
        if (response.body() instanceof ApiResponse) {
            ((ApiResponse<?>) response.body()).setRawResponse(response.raw());
        }
        return response;
    }

    @Override
    public Response<T> execute() throws IOException {
        return attachRaw(mDelegate.execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        mDelegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The callback sees this wrapper as the call, so a retry through call.clone()
                // keeps attaching the raw response.
                callback.onResponse(ResponseCall.this, attachRaw(response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Failures have no response to attach; only the call reported is swapped for the
                // wrapper.
                callback.onFailure(ResponseCall.this, t);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return mDelegate.isExecuted();
    }

    @Override
    public void cancel() {
        mDelegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mDelegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // The clone is wrapped again, so a re-run call keeps attaching the raw response to its
        // ApiResponse body.
        return new ResponseCall<>(mDelegate.clone());
    }

    @Override
    public Request request() {
        return mDelegate.request();
    }

    @Override
    public Timeout timeout() {
        return mDelegate.timeout();
    }
}
