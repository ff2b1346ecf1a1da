/*
 * Reacts to Wi-Fi network state broadcasts. When the app is in the foreground and the network is
 * connected, it queues a background task that downloads every package of load type 2 whose
 * directory is missing. A single-thread executor runs these tasks one after another.
 * lastTriggerTime, stamped when a task starts, limits triggers to at most one per 5 seconds.
 */
package yoda.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.model.HybridPackageInfo;

import sdk.core.ImSdkManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkChangeReceiver extends BroadcastReceiver {
  /**
   * One core thread, one maximum thread and an unbounded queue, so prefetch runs never overlap and
   * extra triggers wait in line.
   */
  public final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(
          1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
  public final Runnable prefetchTask =
      new Runnable() {
        @Override
        public void run() {
          // Stamped when the run starts, not when it is queued, so broadcasts that arrive before
          // the task starts can still enqueue further runs.
          lastTriggerTime = SystemClock.elapsedRealtime();
          Map<String, HybridPackageInfo> map = HybridManager.getInstance().getHybridConfigMap();
          if (map == null || map.values().size() == 0) {
            return;
          }
          for (HybridPackageInfo info : map.values()) {
            if (info == null || info.mLoadType != 2) {
              continue;
            }

            File prefetchDir = new File(ImSdkManager.getInstance().getContext().getFilesDir(), info.mHyId);
            // An existing directory for the hyId counts as already downloaded. Missing ones are
            // requested as incremental downloads with no logger, to the same path
            // getHybridFilePath would build.
            if (!prefetchDir.exists()) {
              HybridManager.getInstance().downloadHybrid(
                  info.mHyId,
                  info.mPackageUrl,
                  true,
                  info.mChecksum,
                  prefetchDir.getAbsolutePath(),
                  null);
            }
          }
        }
      };

  public long lastTriggerTime;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
      return;
    }

    if (!YodaBridge.get().isForeground()) {
      return;
    }

    if (!isNetworkConnected(intent)) {
      return;
    }

    // elapsedRealtime is monotonic. A broadcast 4000 ms after the last run start is dropped, while
    // one at 5001 ms proceeds. lastTriggerTime starts at 0, so the first broadcast passes once the
    // device has been up for more than 5 seconds.
    if (SystemClock.elapsedRealtime() - lastTriggerTime <= 5000) {
      return;
    }

    executor.execute(prefetchTask);
  }

  public final boolean isNetworkConnected(Intent intent) {
    try {
      NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      // A missing extra leaves info null, and the resulting exception returns false.
      return info.isConnected();
    } catch (Exception ignore) {
      return false;
    }
  }
}
