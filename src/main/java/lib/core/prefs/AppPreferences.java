package lib.core.prefs;

import android.content.SharedPreferences;

import app.media.util.PreferencesWrapper;
import app.tab.AppContext;

/**
 * The app's default preference file (the one the JSON helper names "DefaultPreferenceHelper"),
 * opened on the application the first time it is read.
 */
public final class AppPreferences {
    public static final SharedPreferences preferences = new PreferencesWrapper(AppContext.getApplication());

    private AppPreferences() {
    }
}
