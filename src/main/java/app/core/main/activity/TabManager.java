package app.core.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.home.intent.HomeIntentFactory;

/**
 * Keeps the home page behind the app's pages: closing the last page opens the home page, unless
 * that page is the home page itself.
 */
public final class TabManager {
    private static final TabManager INSTANCE = new TabManager();

    private TabManager() {
    }

    public static TabManager getInstance() {
        return INSTANCE;
    }

    /** Whether the page may close as the app's last one without the home page opening. */
    public boolean canFinish(Activity activity) {
        Intent home = getHomeIntent();
        ComponentName component = home != null ? home.getComponent() : null;
        return component != null && component.getClassName().equals(activity.getClass().getName());
    }

    public Intent getHomeIntent() {
        return ModuleManager.getModule(HomeIntentFactory.class).createHomeIntent(new HomeIntentParams());
    }
}
