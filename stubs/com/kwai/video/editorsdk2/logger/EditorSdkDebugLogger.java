/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the sink the app
 * gives for the SDK's log lines.
 */
package com.kwai.video.editorsdk2.logger;

public interface EditorSdkDebugLogger {
    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);
}
