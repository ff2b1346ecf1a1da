package lib.security.environment.api;

import android.app.Application;

/**
 * Stand-in for the security SDK's environment description, which the app's AppEnvironment
 * extends: test and debug modes, the application and the product name.
 */
public abstract class AbstractEnvironment {
    public abstract boolean isTestMode();

    public abstract boolean isDebugMode();

    public abstract Application getContext();

    public abstract String getProductName();
}
