/*
 * Module bridge that builds, but does not start, explicit intents for the contacts activity and
 * the other friends activity in this package on ActivityStack.context, and reports the module as
 * always available.
 */
package com.dalrario.kwik.platformfriends;

import android.content.Intent;

import lib.core.app.base.ActivityStack;

import com.dalrario.kwik.module.impl.platformfriends.PlatformFriendsModuleBridge;

public class PlatformFriendsModuleBridgeImpl implements PlatformFriendsModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildContactsIntent() {
    return new android.content.Intent(ActivityStack.context, ContactsActivity.class);
  }

  @Override
  public Intent buildFacebookFriendsIntent() {
    return new android.content.Intent(ActivityStack.context, FacebookFriendsActivity.class);
  }
}
