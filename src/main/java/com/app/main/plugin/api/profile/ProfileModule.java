package com.app.main.plugin.api.profile;

import android.content.Context;
import android.content.Intent;

/**
 * Builds intents for the signed-in user's notice screens: comments, new followers, feed
 * activity and the notice list.
 */
public interface ProfileModule {
    Intent intentComment(Context context);

    Intent intentNotice(Context context);

    Intent intentFeed(Context context);

    Intent intentFollowers(Context context);
}
