package app.main.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.core.LoggerRegistry;
import app.tab.AppContext;

import com.dalrario.kwik.multidex.MultiDexApplication;

/**
 * The app's Application: it hands itself to AppContext before anything else runs, so that every
 * part of the app reaches the application and the open activities through AppContext.
 */
public class KwaiApp extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.setApplication(this);
        LoggerRegistry.setLogger(new KwaiAppLogger());
    }

    public static Application getAppContext() {
        return AppContext.getApplication();
    }

    public static Activity getCurrentActivity() {
        return AppContext.getCurrentActivity();
    }

    /** The current activity when it is a FragmentActivity (one that can show dialog fragments), else null. */
    public static FragmentActivity getCurrentFragmentActivity() {
        Activity activity = AppContext.getCurrentActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
