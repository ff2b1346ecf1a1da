/*
 * A module bridge contract that builds a follow Intent from a user id and a source string.
 */
package com.dalrario.kwik.module.impl.follow;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface FollowModuleBridge extends ModuleBridge {

    Intent buildFollowIntent(String userId, String followSource);
}
