/*
 * Builds explicit Intents that open the tag screens (hash tag, music tag, tag search and UGC music
 * tag), each bound to the application context from AppContext and carrying its arguments as named
 * extras. The extra keys are the contract with the target activities, so renaming one here breaks
 * the reader on the other side; HashTagActivity reads "tag_id", "tag_name" and "tag_count".
 * isAvailable returns true unconditionally.
 */
package com.dalrario.kwik.tag;

import android.content.Intent;

import app.common.ui.AppContext;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.tag.hash.HashTagActivity;
import com.dalrario.kwik.tag.music.TagMusicActivity;
import com.dalrario.kwik.tag.music.TagUgcMusicActivity;
import com.dalrario.kwik.tag.search.TagSearchActivity;

public final class TagModuleBridgeImpl implements TagModuleBridge {
  @Override
  public Intent buildHashTagIntent(String tagId, String tagName, int tagCount) {
    Intent intent = new Intent(AppContext.getApplication(), HashTagActivity.class);
    intent.putExtra("tag_id", tagId);
    intent.putExtra("tag_name", tagName);
    // HashTagActivity reads this back with a default of 0, so a caller with no count can pass 0
    // and get the same result as omitting it.
    intent.putExtra("tag_count", tagCount);
    return intent;
  }
  
  @Override
  public Intent buildTagMusicIntent(Music music, PrePhotoInfo prePhotoInfo, String ussid, boolean from) {
    Intent intent = new Intent(AppContext.getApplication(), TagMusicActivity.class);
    intent.putExtra("music", music);
    intent.putExtra("ussid", ussid);
    intent.putExtra("pre_photo_info", prePhotoInfo);
    // Stored as a boolean under "key_from", so the receiving activity must read it with
    // getBooleanExtra.
    intent.putExtra("key_from", from);
    return intent;
  }
  
  @Override
  public Intent buildTagSearchIntent(String tagSearchName) {
    Intent intent = new Intent(AppContext.getApplication(), TagSearchActivity.class);
    intent.putExtra("tag_search_name", tagSearchName);
    return intent;
  }
  
  @Override
  public Intent buildUgcTagMusicIntent(UgcMusic ugcMusic, PrePhotoInfo prePhotoInfo) {
    Intent intent = new Intent(AppContext.getApplication(), TagUgcMusicActivity.class);
    intent.putExtra("key_ugc_music", ugcMusic);
    intent.putExtra("pre_photo_info", prePhotoInfo);
    return intent;
  }
  
  @Override
  public Intent buildUgcTagMusicIntent(UgcMusic ugcMusic, Music music, PrePhotoInfo prePhotoInfo, String ussid) {
    Intent intent = new Intent(AppContext.getApplication(), TagUgcMusicActivity.class);
    intent.putExtra("key_ugc_music", ugcMusic);
    intent.putExtra("music", music);
    intent.putExtra("ussid", ussid);
    intent.putExtra("pre_photo_info", prePhotoInfo);
    return intent;
  }
  
  @Override
  public boolean isAvailable() {
    return true;
  }
}
