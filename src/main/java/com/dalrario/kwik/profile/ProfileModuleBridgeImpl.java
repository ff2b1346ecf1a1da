/*
 * Builds intents and fragments for profile screens. The download and guest-profile intents target
 * their activities through the app-wide ActivityStack.appContext, the edit intent comes from
 * UserInfoEditActivity.createIntent, and each fragment method returns a new instance.
 */
package com.dalrario.kwik.profile;

import android.content.Intent;

import lib.app.core.application.ActivityStack;
import lib.app.core.module.bridge.profile.MyProfileFragmentBase;
import lib.app.core.module.bridge.profile.ProfileFragmentBase;
import lib.app.core.profile.mine.MyProfileFragment;
import lib.app.core.profile.user.ProfileFragment;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;

public class ProfileModuleBridgeImpl implements ProfileModuleBridge {
  @Override
  public Intent buildMyDownLoadIntent() {
    return new Intent(ActivityStack.appContext, MyDownLoadActivity.class);
  }

  @Override
  public Intent buildProfileIntent(QUser user, String source) {
    Intent intent = new Intent(ActivityStack.appContext, GuestProfileActivity.class);
    // Whoever reads these extras must use the same keys: key_user for the QUser and key_source for
    // the source string.
    intent.putExtra("key_user", user);
    intent.putExtra("key_source", source);
    return intent;
  }

  @Override
  public ProfileFragmentBase createProfileFragment() {
    return new ProfileFragment();
  }

  @Override
  public MyProfileFragmentBase createMyProfileFragment() {
    return new MyProfileFragment();
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildEditProfileInfoIntent() {
    // Passes false to createIntent; what that flag selects is decided inside UserInfoEditActivity.
    return UserInfoEditActivity.createIntent(false);
  }
}
