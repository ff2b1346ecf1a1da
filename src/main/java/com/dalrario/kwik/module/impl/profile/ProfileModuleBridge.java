package com.dalrario.kwik.module.impl.profile;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;
import common.app.core.module.bridge.profile.MyProfileFragment;
import common.app.core.module.bridge.profile.ProfileFragment;

import com.dalrario.kwik.entity.QUser;

/**
 * Bridge for profile screens: intents for editing info, downloads and a user's profile, plus the
 * profile fragments.
 */
public interface ProfileModuleBridge extends ModuleBridge {
    Intent buildEditProfileInfoIntent();

    Intent buildMyDownLoadIntent();

    Intent buildProfileIntent(QUser user);

    Intent buildProfileIntent(QUser user, String source);

    MyProfileFragment createMyProfileFragment();

    ProfileFragment createProfileFragment();
}
