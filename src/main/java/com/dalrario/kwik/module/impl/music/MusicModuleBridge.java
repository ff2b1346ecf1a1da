/*
 * Declares how other code reaches the music module: it builds intents that start music choosing
 * for recording or for editing, and finds the cached file for a music item.
 */
package com.dalrario.kwik.module.impl.music;

import android.content.Context;
import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

import com.dalrario.kwik.model.Music;

import java.io.File;

public interface MusicModuleBridge extends ModuleBridge {
    Intent buildStartChooseRecordMusicIntent(Context context, String backgroundMusic, int duration, boolean repeatIfNotEnough);

    Intent buildStartChooseEditMusicIntent(Context context);

    File getMusicCacheFile(Music music);
}
