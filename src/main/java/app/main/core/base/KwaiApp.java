package app.main.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;

import app.core.LoggerRegistry;
import app.init.AppInitManager;
import app.tab.AppContext;

import com.dalrario.kwik.multidex.MultiDexApplication;

/**
 * The app's Application: it hands itself to AppContext before anything else runs, so that every
 * part of the app reaches the application and the open activities through AppContext; then the
 * init modules start.
 */
public class KwaiApp extends MultiDexApplication implements Configuration.Provider {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.setApplication(this);
        LoggerRegistry.setLogger(new KwaiAppLogger());
        AppInitManager.getInstance().dispatchOnApplicationAttachBaseContext(base);
    }

    /** Runs every init module of this process (AppInitManager's list) as the app starts. */
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitManager.getInstance().dispatchOnApplicationCreate(this);
    }

    /**
     * WorkManager starts from this on its first use (push schedules its pulls while the app
     * starts); the manifest declares no start-up provider for it.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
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
