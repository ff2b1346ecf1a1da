/*
 * Wraps a Retrofit call so that each run, synchronous or queued, is timed from its start to its
 * response or failure. That cost is reported once to the listener before the caller sees the
 * outcome. The other Call methods pass straight to the wrapped call, and a clone wraps the wrapped
 * call's clone with the same listener.
 */
package app.stat;

import android.os.SystemClock;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Times an API call and hands its cost report (URL, HTTP code, time taken, error) to the listener
 * with whether it succeeded; the call's result goes on to its caller unchanged.
 */
public class ApiCostCall<T> implements Call<T> {

  public interface Listener {
    void onResult(ClientStat.StatPackage apiResult, boolean succeeded);
  }

  public final Call<T> mDelegate;
  public final Listener mListener;

  public ApiCostCall(Call<T> delegate, Listener listener) {
    mDelegate = delegate;
    mListener = listener;
  }

  public final void report(long start, Response<T> response, Throwable error) {
    ClientStat.ApiCostDetailStatEvent event = new ClientStat.ApiCostDetailStatEvent();
    Request request = mDelegate.request();
    event.url = request.url().toString();
    event.host = request.url().host();
    // Elapsed realtime is monotonic, so a wall-clock change during the call cannot skew the cost.
    event.totalCost = SystemClock.elapsedRealtime() - start;
    if (response != null) {
      event.httpCode = response.code();
    }
    if (error != null) {
      event.errorMessage = String.valueOf(error);
    }
    ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
    statPackage.apiCostDetailStatEvent = event;
    try {
      // Success needs no error and a 2xx response: a 404, for one, reports httpCode 404 and false.
      // A throwing listener is only printed, so the call's result still reaches its caller.
      mListener.onResult(statPackage, error == null && response != null && response.isSuccessful());
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public Response<T> execute() throws IOException {
    long start = SystemClock.elapsedRealtime();
    try {
      Response<T> response = mDelegate.execute();
      report(start, response, null);
      return response;
    } catch (IOException | RuntimeException e) {
      report(start, null, e);
      throw e;
    }
  }

  @Override
  public void enqueue(final Callback<T> callback) {
    final long start = SystemClock.elapsedRealtime();
    mDelegate.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        report(start, response, null);
        // The caller is handed this wrapper, not the inner call, so a clone or cancel made from
        // the callback goes through it and stays timed.
        callback.onResponse(ApiCostCall.this, response);
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        report(start, null, t);
        callback.onFailure(ApiCostCall.this, t);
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
    return new ApiCostCall<>(mDelegate.clone(), mListener);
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
