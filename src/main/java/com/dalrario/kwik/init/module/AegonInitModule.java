/*
 * Switches on network monitoring at application create. It sets the include and exclude URL
 * patterns and enables the monitor config, passes the debug-build flag to the imported network
 * stack, and then enables the URL filter.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.kuaishou.aegon.Aegon;

import app.init.InitModule;
import app.core.ConfigModuleManager;
import app.netmonitor.UrlFilter;
import app.netmonitor.core.aegon.AegonConfig;

public class AegonInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        AegonConfig.setIncludePatterns(new String[]{"*"});
        AegonConfig.setExcludePatterns(new String[]{"*"});
        AegonConfig.setEnabled(true);
        Aegon.k(ConfigModuleManager.getInstance().isDebugBuild());
        UrlFilter.setEnabled(true);
    }
}
