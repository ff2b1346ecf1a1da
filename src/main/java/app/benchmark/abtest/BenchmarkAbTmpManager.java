/*
 * Keeps one process-wide benchmark manager, chosen by the A/B config's useDevicePersona flag. init
 * loads the config and initialises the chosen manager. If the config is missing, init stores the
 * context so that retryInit can try again, and retryInit falls back to the old config manager if
 * the config is still missing. init and retryInit both hold lock.
 */
package app.benchmark.abtest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.editor.SdkLog;
import app.media.kit.benchmark.config.BenchmarkConfigCenter;
import app.media.kit.benchmark.config.ClipKitConfig;
import app.media.kit.core.config.BenchmarkManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class BenchmarkAbTmpManager {
    /**
     * Null until a config has been loaded; once it is set, init returns early.
     */
    public BenchmarkManager persona = null;
    /**
     * True when persona is the device persona manager, false when it is the old config manager.
     */
    public AtomicBoolean personaUsed = new AtomicBoolean(false);
    public final Object lock = new Object();
    /**
     * Set only when init finds no config and cleared by retryInit, so it is non-null only while a
     * retry is pending.
     */
    public Context context;

    public static class InstanceHolder {
        public static BenchmarkAbTmpManager instance = new BenchmarkAbTmpManager();

        public static BenchmarkAbTmpManager getInstance() {
            return instance;
        }
    }

    public BenchmarkManager getPersona() {
        return persona;
    }

    public static BenchmarkAbTmpManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Picks the device persona manager or the old config manager from the A/B config.
    public final void loadConfig() {
        ClipKitConfig config = BenchmarkConfigCenter.getInstance().getClipKitConfig();
        if (null == config) {
            SdkLog.info("BenchmarkABTmpManager", "getDevicePersonaUse clipKitConfig == null");
            return;
        }
        BenchmarkAbConfig benchmarkAbConfig = config.getBenchmarkAbConfig();
        // Without an A/B config neither field changes, so init still sees a null persona and
        // defers.
        if (null != benchmarkAbConfig) {
            int useDevicePersona = benchmarkAbConfig.useDevicePersona;
            SdkLog.info("BenchmarkABTmpManager", "getDevicePersonaUse useDP : " + useDevicePersona);
            if (useDevicePersona > 0) {
                personaUsed.set(true);
                persona = BenchmarkManager.getDefault();
            } else {
                personaUsed.set(false);
                persona = BenchmarkConfigManager.getInstance();
            }
        } else {
            SdkLog.info("BenchmarkABTmpManager", "getDevicePersonaUse benchmarkConfigs == null");
        }
    }


    public void init(@NonNull Context context) {
        synchronized (lock) {
            if (null != persona) {
                SdkLog.error("BenchmarkABTmpManager", "already init, return");
                return;
            }
            // The returned instance is discarded; the call only obtains the config center before
            // loadConfig queries it.
            BenchmarkConfigCenter.getInstance();
            loadConfig();

            if (null == persona) {
                this.context = context;
                SdkLog.error("BenchmarkABTmpManager", "init config not ready");
                return;
            }
            persona.init(context.getApplicationContext());
        }
    }

    public boolean isDevicePersonaUsed() {
        return personaUsed.get();
    }

    public void retryInit() {
        synchronized (lock) {
            if (null == context) {
                SdkLog.error("BenchmarkABTmpManager", "tryInitAgain mContext is null, return");
                return;
            }

            // Java monitors are reentrant, so calling init while holding lock does not deadlock; a
            // second miss leaves persona null for the fallback below.
            init(context);

            if (null == persona) {
                SdkLog.error("BenchmarkABTmpManager", "tryInitAgain config still not ready, use old BenchmarkConfigManager");
                personaUsed.set(false);
                persona = BenchmarkConfigManager.getInstance();
                persona.init(context.getApplicationContext());
            }
            // Clearing the context makes any later retryInit return at once.
            context = null;
        }
    }
}
