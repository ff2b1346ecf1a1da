/*
 * Follow module bridge that always reports itself available and builds the follow screen intent by
 * passing tab and source to FollowActivity.createIntent.
 */
package com.dalrario.kwik.follow;

import android.content.Intent;

import com.dalrario.kwik.module.impl.follow.FollowModuleBridge;

/** 关注模块 */
public final class FollowModuleBridgeImpl implements FollowModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildFollowIntent(String tab, String source) {
    return FollowActivity.createIntent(tab, source);
  }
}
