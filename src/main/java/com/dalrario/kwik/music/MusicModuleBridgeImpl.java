/*
 * Implements the music bridge by delegating: the two chooser Intents come from MusicActivity's
 * static builders for the edit and record scenes, and the cache file lookup from CollectionUtils,
 * while isAvailable always reports true.
 */
package com.dalrario.kwik.music;

import android.content.Context;
import android.content.Intent;

import shared.core.app.util.media.CollectionUtils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.music.MusicModuleBridge;

import java.io.File;

public class MusicModuleBridgeImpl implements MusicModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildStartChooseEditMusicIntent(Context activity) {
    return MusicActivity.createEditMusicIntent(activity);
  }

  @Override
  public Intent buildStartChooseRecordMusicIntent(Context activity, String backgroundMusic, int duration, boolean repeatIfNotEnough) {
    return MusicActivity.createRecordMusicIntent(activity, backgroundMusic, duration, repeatIfNotEnough);
  }

  @Override
  public File getMusicCacheFile(Music music) {
    return CollectionUtils.getMusicCacheFile(music);
  }
}
