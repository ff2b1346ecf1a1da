package app.webview.proxy;

import android.os.SystemClock;

import com.kwai.yoda.logger.UrlCostDetailState;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Times one call of the web view proxy's HTTP client, from its start to its end or failure, and
 * hands what it cost to {@link #onCostDetail}. One instance serves one call.
 */
public abstract class CallTimer extends EventListener {
  private String mUrl;
  private long mStartTime;

  @Override
  public void callStart(Call call) {
    mUrl = call.request().url().toString();
    mStartTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void callEnd(Call call) {
    report();
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    report();
  }

  private void report() {
    UrlCostDetailState cost = new UrlCostDetailState();
    cost.url = mUrl;
    cost.totalCost = SystemClock.elapsedRealtime() - mStartTime;
    onCostDetail(cost);
  }

  public abstract void onCostDetail(UrlCostDetailState cost);
}
