/*
 * Stores the name of the last resumed activity under the crash reporter's "page" key.
 */
package app.main.core.context.page;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.activity.callback.ActivityLifecycleAdapter;
import app.page.BasePageActivity;
import app.tab.AppContext;

/**
 * Keeps the page the user is on in the crash reports' keys, so a report tells where the app was.
 */
public final class PageInitializer {
    public static final String KEY_PAGE = "page";
    private static boolean initialized;

    private PageInitializer() {
    }

    public static synchronized void init() {
        // The flag, checked under the class lock, keeps repeated calls from registering a second
        // callback.
        if (initialized) {
            return;
        }
        initialized = true;
        // AppContext must already hold the application here; KwaiApp sets it in attachBaseContext.
        AppContext.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the key, so a report carries the page resumed most
                // recently.
                FirebaseCrashlytics.getInstance().setCustomKey(KEY_PAGE, pageName(activity));
            }
        });
    }

    /**
     * Uses a BasePageActivity's own non-empty name; a null or empty name, or any other activity,
     * falls back to the class's simple name.
     */
    static String pageName(Activity activity) {
        if (activity instanceof BasePageActivity) {
            String name = ((BasePageActivity) activity).getPageName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return activity.getClass().getSimpleName();
    }
}
