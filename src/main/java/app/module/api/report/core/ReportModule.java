package app.module.api.report.core;

import app.init.InitModule;

/**
 * Plugin of content reports; its init module joins the app's start-up when the plugin is mounted.
 */
public interface ReportModule {
    InitModule getInitModule();
}
