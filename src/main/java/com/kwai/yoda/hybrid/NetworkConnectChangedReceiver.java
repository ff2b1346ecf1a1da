/*
 * Re-downloads hybrid packages whose files are missing from the app's files directory, each time a
 * Wi-Fi connection comes up while the app is in the foreground. onReceive checks and throttles the
 * broadcast, then hands refreshTask to a one-thread executor. The task records lastConnectTime as
 * it starts, and the next broadcast compares against that time, so a broadcast less than five
 * seconds after a task start queues nothing.
 */
package com.kwai.yoda.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.SystemClock;

import sdk.core.ImSdkManager;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.model.HybridPackageInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * One core thread, one maximum thread and an unbounded queue: refresh runs never overlap, and
     * extra submissions wait their turn.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());

    public final Runnable refreshTask;

    /**
     * Stays zero until the first refresh runs, so the first connected broadcast passes the
     * throttle whenever more than 5000 ms have passed since boot.
     */
    public long lastConnectTime;

    public NetworkConnectChangedReceiver() {
        this.refreshTask = new Runnable() {
            @Override
            public final void run() {
                NetworkConnectChangedReceiver.this.lastConnectTime = SystemClock.elapsedRealtime();
                Map<String, HybridPackageInfo> packageInfoMap = HybridManagerImpl.getInstance2().getHybridConfigMap();
                if (packageInfoMap != null) {
                    if (packageInfoMap.values().size() == 0) {
                        return;
                    }
                    for (HybridPackageInfo hybridPackageInfo : packageInfoMap.values()) {
                        // Only packages of load type 2 are fetched again when missing on disk
                        if (hybridPackageInfo != null && hybridPackageInfo.mLoadType == 2) {
                            // The expected file is the app's files directory joined with the
                            // package id, and the same absolute path is passed to downloadHybrid
                            // as the target.
                            File file = new File(ImSdkManager.getInstance().getContext().getFilesDir(), hybridPackageInfo.mHyId);
                            if (!file.exists()) {
                                HybridManagerImpl.getInstance2().downloadHybrid(hybridPackageInfo.mHyId, hybridPackageInfo.mPackageUrl, true, hybridPackageInfo.mChecksum, file.getAbsolutePath(), null);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction()) && YodaBridge.get().isForeground()) {
            boolean connected = false;
            try {
                // Wi-Fi state broadcasts carry their NetworkInfo under the networkInfo extra; a
                // missing extra, or any exception while reading it, leaves connected false.
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                if (networkInfo == null) {
                    connected = false;
                } else {
                    connected = networkInfo.isConnected();
                }
            } catch (Exception unused) {
            }
            if (connected) {
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.lastConnectTime;
                // Example: a task that started at 7,000 ms and a broadcast at 10,000 ms give a gap
                // of 3,000, so nothing is queued; a broadcast at 12,500 ms gives 5,500, and a
                // refresh is queued.
                if (elapsedRealtime > 5000) {
                    this.executor.execute(this.refreshTask);
                }
            }
        }
    }
}
