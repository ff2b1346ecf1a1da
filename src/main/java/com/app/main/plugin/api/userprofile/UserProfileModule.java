/*
 * Declares the user profile module: it builds an empty Intent, guest-profile Intents from either
 * params or a User, and the profile fragment.
 */
package com.app.main.plugin.api.userprofile;

import android.content.Intent;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;

public interface UserProfileModule {
    Intent createEmptyIntent();

    Intent createGuestProfileIntent(@androidx.annotation.NonNull GuestProfileIntentParams guestProfileIntentParams);

    Intent createGuestProfileIntent(User user);

    BaseProfileFragment createFragment();
}
