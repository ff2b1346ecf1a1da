/*
 * On the async executor, sets up the player, enables AwesomeCache's global caching and then
 * initializes the player cache, in that order, off the calling init thread.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import base.app.core.player.PlayerCache;
import base.app.core.player.PlayerSetup;
import base.app.core.init.InitModule;
import base.platform.async.runtime.executor.AsyncExecutor;

import com.kwai.cache.AwesomeCache;

public class KSVodPlayerInitModule extends InitModule {

    @Override
    public void onInit(final Application application) {
        AsyncExecutor.execute(() -> {
            PlayerSetup.init();
            AwesomeCache.globalEnableCache(true);
            PlayerCache.init();
        });
    }
}
