/*
 * At application create, posts a single task that sets up the disk cache manager in the data cache
 * directory, with the shared Gson instance for serialization.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.core.AppDirs;
import app.net.retrofit.GsonProvider;
import app.cache.disk.CacheManager;

public class CacheManagerInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        post(() -> CacheManager.initialize(new CacheManager.CacheConfig(AppDirs.getDataCacheDir(), GsonProvider.GSON)));
    }
}
