/*
 * Declares the operations a tag module exposes through the ModuleBridge contract: each builds an
 * Intent for a hashtag page, a tag search, or a Music or UgcMusic tag page, and leaves starting it
 * to the caller.
 */
package com.dalrario.kwik.module.impl.tag;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.UgcMusic;

public interface TagModuleBridge extends ModuleBridge {

  Intent buildHashTagIntent(String hashtag, String photoId, int flag);

  Intent buildTagSearchIntent(String tagName);

  Intent buildTagMusicIntent(Music music, PrePhotoInfo prePhotoInfo, String source);

  /**
   * Adds needPostingSearch; the four-argument form leaves that choice to the implementation.
   */
  Intent buildTagMusicIntent(Music music, PrePhotoInfo prePhotoInfo, String source,
                                   boolean needPostingSearch);

  Intent buildUgcTagMusicIntent(UgcMusic music, Music recommendMusic,
                                      PrePhotoInfo prePhotoInfo, String itemId);

  Intent buildUgcTagMusicIntent(UgcMusic ugcMusic, PrePhotoInfo prePhotoInfo);
}
