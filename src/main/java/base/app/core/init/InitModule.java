package base.app.core.init;

import android.app.Application;

/**
 * A startup module written against the newer hook names (onInit, onLogin, onLogout). It is an
 * app.init.InitModule, so the app's module registry runs it with the others: each newer hook is
 * called from the event it stands for.
 */
public abstract class InitModule extends app.init.InitModule {

    public void onInit(Application application) {
    }

    public void onLogin() {
    }

    public void onLogout() {
    }

    /** Runs the task on the init modules' background pool. */
    public void runInBackground(Runnable runnable) {
        post(runnable);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        onInit(application);
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        onLogin();
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();
        onLogout();
    }
}
