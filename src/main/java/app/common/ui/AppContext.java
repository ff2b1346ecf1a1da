/*
 * Holds the process-wide Application in a static field; setApplication must run first, or
 * getApplication throws IllegalStateException.
 */
package app.common.ui;

import android.app.Application;

public class AppContext {

    public static Application application;

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("context has not been initialized!");
        }
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
