/*
 * Manages the module set held on the IM config. `ensureModules` fills in a download module and a
 * log module when either is absent. The `find` methods return the first module of each kind.
 * `initModules` then initializes every module, so `ensureModules` should run before `initModules`.
 */
package g.o.h.download;

import android.content.Context;

import app.core.im.KwaiIMConfig;

import java.util.HashSet;
import java.util.Set;

public class ModuleRegistry {
    public static DownloadModule findDownloader(KwaiIMConfig imConfig) {
        Set<Module> set;
        // A null config or a null module set both yield null. When several modules match, the one
        // returned depends on the set's iteration order.
        if (imConfig == null || (set = imConfig.listeners) == null) {
            return null;
        }
        for (Module module : set) {
            if (module instanceof DownloadModule) {
                return (DownloadModule) module;
            }
        }
        return null;
    }

    public static LogModule findLogInitializer(KwaiIMConfig imConfig) {
        Set<Module> set;
        if (imConfig == null || (set = imConfig.listeners) == null) {
            return null;
        }
        for (Module module : set) {
            if (module instanceof LogModule) {
                return (LogModule) module;
            }
        }
        return null;
    }

    public static void ensureModules(KwaiIMConfig imConfig) {
        if (imConfig == null) {
            return;
        }
        // A fresh set gets both default modules. The log module takes the config's log dir, so
        // that value must be set beforehand.
        if (imConfig.listeners == null) {
            imConfig.listeners = new HashSet();
            imConfig.listeners.add(new DownloadService());
            Set set = imConfig.listeners;
            FtLogInitializer ftLogInitializer = new FtLogInitializer();
            ftLogInitializer.setLogDir(imConfig.logDir);
            set.add(ftLogInitializer);
            return;
        }
        // Existing modules are kept, and only a missing kind gets a default.
        if (findDownloader(imConfig) == null) {
            imConfig.listeners.add(new DownloadService());
        }
        if (findLogInitializer(imConfig) == null) {
            Set moduleSet = imConfig.listeners;
            FtLogInitializer logInitializer = new FtLogInitializer();
            logInitializer.setLogDir(imConfig.logDir);
            moduleSet.add(logInitializer);
        }
    }

    public static void initModules(Context context, KwaiIMConfig imConfig) {
        Set<Module> set;
        if (imConfig == null || (set = imConfig.listeners) == null) {
            return;
        }
        for (Module module : set) {
            // Null entries are skipped. Each module is initialized in the set's iteration order.
            if (module != null) {
                module.initialize(context);
            }
        }
    }
}
