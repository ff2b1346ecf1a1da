package com.app.main.plugin.api.profile;

import android.content.Context;
import android.content.Intent;

/**
 * Builds intents for the signed-in user's own profile screens.
 */
public interface ProfileModule {
    Intent createFansIntent(Context context);

    Intent createProfileIntent(Context context);

    Intent createSettingsIntent(Context context);

    Intent createWorksIntent(Context context);
}
