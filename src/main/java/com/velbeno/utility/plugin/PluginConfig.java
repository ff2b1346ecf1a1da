/*
 * Follows the same pattern as the other config holders: a static CameraSession2 collects
 * registrations and initializers, and getConfig returns registry.toMap() after running the
 * register and initializer hooks.
 */
package com.velbeno.utility.plugin;

import androidx.annotation.Keep;

import app.framework.common.config.CameraSession2;
import app.framework.common.config.Registration;
import app.ioc.core.factory.api.Initializer;
import app.ioc.core.factory.api.Provider;

import java.util.Collection;
import java.util.Map;

@Keep
public class PluginConfig {
    public static final String INIT_INVOKER_ID = "PLUGIN_INIT";
    public static final String INVOKER_ID = "PLUGIN_REG";
    /**
     * Created once when the class loads, so every register and setInitializer call in the process
     * lands in this single shared instance.
     */
    public static final CameraSession2 sConfig = new CameraSession2();

    public static Map<Class, Collection<Registration>> getConfig() {
        doRegister();
        registerInitializer();
        return sConfig.registry.toMap();
    }

    /**
     * count goes to CameraSession2.register exactly as given.
     */
    public static <T extends Object> void register(Class<T> cls, Provider<? extends T> provider, int count) {
        sConfig.register(cls, provider, count);
    }

    public static void setInitializer(@androidx.annotation.NonNull Class cls, @androidx.annotation.NonNull Initializer initializer) {
        sConfig.setInitializer(cls, initializer);
    }

    // Empty; called by getConfig() before the config is read.
    public static void doRegister() {
    }

    // Empty; called by getConfig() before the config is read.
    public static void registerInitializer() {
    }
}
