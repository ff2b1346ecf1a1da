/*
 * Writes the shared static flag AppVisibility.isInBackground from lifecycle events: ON_START
 * clears it, ON_STOP sets it, and every other event leaves it unchanged. It has no effect until an
 * instance is registered as an observer on some lifecycle.
 */
package com.kwai.logger.utils;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import base.platform.logger.state.AppVisibility;

@SuppressLint("RestrictedApi")
public class ObiwanLifecycleCallback implements LifecycleEventObserver {

  // tracks whether the app has moved to the background
  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    switch (event) {
      case ON_START:
        AppVisibility.isInBackground = false;
        break;
      case ON_STOP:
        AppVisibility.isInBackground = true;
        break;
      // ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY and ON_ANY fall here, so the flag keeps the
      // value set by the last start or stop.
      default:
        break;
    }
  }

}
