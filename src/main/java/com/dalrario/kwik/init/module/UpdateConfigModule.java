package com.dalrario.kwik.init.module;

import android.content.SharedPreferences;

import base.app.core.init.InitModule;
import base.app.core.service.ApiService;
import base.app.preference.SettingsStore;
import app.network.scheduler.RxSchedulers;
import base.common.support.helper.ObservableUtils;

import io.reactivex.internal.functions.Functions;

public class UpdateConfigModule extends InitModule {
    @Override
    public void onForeground() {
        // Refreshes on every foreground, off the calling thread.
        runInBackground(this::updateConfig);
    }

    public void updateConfig() {
        // The refreshed config is saved and then ignored, and failures are only printed.
        ObservableUtils.wrapRequest(ApiService.getService().updateGlobalResourceConfig("android.json"))
                .doOnNext(globalResourceConfig -> {
                    SharedPreferences.Editor editor = SettingsStore.AppPreferences.edit();

                    editor.putString("security_app_package_names", b.k.a.d.d.m.u.a.c(globalResourceConfig.securityAppPackageNames));
                    editor.putLong("upload_contacts_interval", globalResourceConfig.uploadContactsInterval);
                    editor.putFloat("upload_contacts_percentage", globalResourceConfig.uploadContactsPercentage);

                    // All three values land together: apply() updates memory at once and writes to
                    // disk asynchronously.
                    editor.apply();
                })
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(Functions.d, Throwable::printStackTrace);
    }
}
