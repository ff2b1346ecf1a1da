/*
 * Registered through the injection annotation as the launcher intent factory. It builds intents
 * that open FavoriteActivity, carrying the requested initial tab type in the DEFAULT_TAB_TYPE
 * extra.
 */
package app.core.favorite;

import android.content.Intent;

import com.dalrario.kwik.favorite.FavoriteActivity;
import com.xyz.library.inject.module.InjectModule;

import app.intent.launcher.LauncherIntentFactory;
import app.tab.AppContext;

@InjectModule(moduleApi = LauncherIntentFactory.class)
public class FavoriteModuleImpl implements LauncherIntentFactory {

    @Override
    public Intent createIntentForRequest(int defaultTabType) {
        Intent intent = new Intent(AppContext.get(), FavoriteActivity.class);
        intent.putExtra("DEFAULT_TAB_TYPE", defaultTabType);
        return intent;
    }

    @Override
    public Intent createIntent() {
        // -1 means no tab was requested; FavoriteTabFragment.selectDefaultTab treats any negative
        // value as staying on the first page.
        return createIntentForRequest(-1);
    }
}
