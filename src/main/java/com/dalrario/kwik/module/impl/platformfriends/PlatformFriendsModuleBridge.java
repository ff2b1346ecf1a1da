/*
 * Bridge interface that builds the intents for the contacts friend screen and the Facebook friend
 * screen.
 */
package com.dalrario.kwik.module.impl.platformfriends;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface PlatformFriendsModuleBridge extends ModuleBridge {
    Intent buildContactsIntent();

    Intent buildFacebookFriendsIntent();
}
