package app.module.api.extra;

import app.init.InitModule;

/**
 * Plugin of extra features; its init module joins the app's start-up when the plugin is mounted.
 */
public interface ExtraModule {
    InitModule getInitModule();
}
