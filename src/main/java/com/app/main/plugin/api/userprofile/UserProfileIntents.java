/*
 * Wraps a User in GuestProfileIntentParams and asks the given UserProfileModule for the matching
 * guest-profile Intent.
 */
package com.app.main.plugin.api.userprofile;

import android.content.Intent;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;

public final class UserProfileIntents {
    public static Intent createGuestProfileIntent(UserProfileModule userProfileModule, User user) {
        return userProfileModule.createGuestProfileIntent(new GuestProfileIntentParams(user));
    }
}
