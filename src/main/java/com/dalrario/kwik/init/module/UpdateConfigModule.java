/*
 * On each foreground, fetches the global resource config "android.json" in a background task. It
 * stores three of its values in shared preferences: the security app package names as JSON, the
 * contact upload interval and the contact upload percentage. Errors are only printed.
 */
package com.dalrario.kwik.init.module;

import android.content.SharedPreferences;

import base.app.core.init.InitModule;
import base.app.core.service.ApiService;
import lib.core.prefs.AppPreferences;
import app.json2.JsonHelper;
import app.network.scheduler.RxSchedulers;
import base.common.support.helper.ObservableUtils;

import io.reactivex.internal.functions.Functions;

public class UpdateConfigModule extends InitModule {
    @Override
    public void onForeground() {
        runInBackground(this::updateConfig);
    }

    public void updateConfig() {
        ObservableUtils.wrapRequest(ApiService.getService().updateGlobalResourceConfig("android.json"))
                .doOnNext(globalResourceConfig -> {
                    // doOnNext sits before observeOn, so these writes run on whichever thread
                    // emits the response, not on the app scheduler. apply() saves all three values
                    // in one batch, and the disk write happens asynchronously.
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();

                    editor.putString("security_app_package_names", JsonHelper.toJson(globalResourceConfig.securityAppPackageNames));
                    editor.putLong("upload_contacts_interval", globalResourceConfig.uploadContactsInterval);
                    editor.putFloat("upload_contacts_percentage", globalResourceConfig.uploadContactsPercentage);

                    editor.apply();
                })
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }
}
