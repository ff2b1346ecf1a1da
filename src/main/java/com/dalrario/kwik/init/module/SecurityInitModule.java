/*
 * Runs the security SDK's EGid environment setup once per login cycle. At startup, if a previous
 * login was recorded, it waits until SecurityLoader reports the SDK loaded and then runs the
 * setup. onLogin records the login and runs the setup directly. Both paths go through
 * claimEnvConfig, which sets envConfigured under the instance lock so that only the first caller
 * proceeds. onLogout clears the flag so that the next login configures again.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Application;

import base.app.core.init.InitModule;
import base.app.core.init.SecurityLoader;
import base.app.core.log.logger.AppLogger;
import lib.core.prefs.AppPreferences;
import app.network.scheduler.RxSchedulers;
import base.app.util.retry.RetryWithDelay;
import base.common.support.helper.ObservableUtils;
import base.platform.async.runtime.executor.AsyncExecutor;

import com.kuaishou.android.security.KSecurity;

import io.reactivex.Observable;

public class SecurityInitModule extends InitModule {
    /**
     * Read and written only while holding this object's monitor. It stays true from the first
     * successful claim until logout.
     */
    public boolean envConfigured;

    @SuppressLint("CheckResult")
    @Override
    public void onInit(Application application) {
        // Only users who logged in on an earlier run take this startup path; others wait for
        // onLogin.
        boolean hasLogin = AppPreferences.preferences.getBoolean("userHasLogin", false);
        if (hasLogin) {
            AppLogger.info("SecurityInitModule", "Security sdk has login, will try to config");
            Observable.create(emitter -> {
                if (SecurityLoader.loaded) {
                    AppLogger.info("SecurityInitModule", "Security sdk Load Success, will do config");
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    AppLogger.warn("SecurityInitModule", "Security sdk not Load Success, will retry later");
                    emitter.onError(new Exception("Security sdk not Load Success"));
                }
            })
                    .subscribeOn(RxSchedulers.AppSchedulers)
                    .observeOn(RxSchedulers.IoScheduler)
                    .retryWhen(new RetryWithDelay(10, 200))
                    .subscribe(ready -> {
                        // onLogin may have claimed the flag first; in that case this subscription
                        // stops without queuing a second setup.
                        if (!claimEnvConfig()) {
                            return;
                        }
                        AppLogger.info("SecurityInitModule", "submit doEnvWithKeyConfig");
                        AsyncExecutor.execute(() -> {
                            AppLogger.info("SecurityInitModule", "doEGidEnv");
                            KSecurity.doEGidEnv(null);
                        });
                        AppLogger.debug("SecurityInitModule", "Security sdk doEnvWithKeyConfig success");
                    }, e -> AppLogger.error("SecurityInitModule", e));
        }
    }


    @Override
    public void onLogin() {
        // Persisting the flag means later cold starts take the startup path in onInit.
        ObservableUtils.putBoolean(AppPreferences.preferences, "userHasLogin", true);
        if (claimEnvConfig()) {
            AppLogger.info("SecurityInitModule", "submit doEnvWithKeyConfig");
            AsyncExecutor.execute(() -> {
                AppLogger.info("SecurityInitModule", "doEGidEnv");
                KSecurity.doEGidEnv(null);
            });
        }
    }

    @Override
    public void onLogout() {
        synchronized (this) {
            envConfigured = false;
        }
    }

    /**
     * Check and set happen in one synchronized block, so two callers racing here cannot both get
     * true.
     */
    private boolean claimEnvConfig() {
        synchronized (this) {
            if (envConfigured) {
                return false;
            }
            envConfigured = true;
            return true;
        }
    }
}
