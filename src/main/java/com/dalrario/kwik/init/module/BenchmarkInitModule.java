/*
 * Initializes the benchmark manager with the application at startup. Five seconds after the first
 * activity is created, it starts a benchmark that writes into the benchmark directory, unless a
 * hardware-encode test is due.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;

import app.init.InitModule;
import app.core.AppDirs;
import benchmark.config.BenchmarkManager;
import app.encode.EncodeTestManager;

public class BenchmarkInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        BenchmarkManager.getDefault().initWithContext(application);
    }

    @Override
    public void onFirstActivityCreated(Activity activity) {
        super.onFirstActivityCreated(activity);

        // The encode check runs when the delayed task fires, not when it is posted. The task holds
        // the first activity until it runs.
        postAfter5s(() -> {
            if (!EncodeTestManager.getInstance().shouldTestHardwareEncode()) {
                BenchmarkManager.getDefault().startBenchmark(AppDirs.getBenchmarkDir().getAbsolutePath(), activity);
            }
        });
    }
}
