/*
 * Ties the experiment manager to the app lifecycle. At application create, a posted task creates
 * the manager. Ten seconds after the home screen loads, a posted task reloads its config. When
 * login finishes, the config is reloaded directly on the calling thread.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.experiment.ExperimentManager;

public class ABTestInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        post(() -> ExperimentManager.getInstance());
    }

    @Override
    public void onHomeActivityLoadFinished10s() {
        super.onHomeActivityLoadFinished10s();
        post(() -> ExperimentManager.getInstance().loadConfig2());
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        ExperimentManager.getInstance().loadConfig2();
    }
}
