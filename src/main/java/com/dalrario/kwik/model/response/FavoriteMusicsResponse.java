/*
 * Gson-mapped page of favorite music entries from the "musics" key, with further pages decided by
 * the inherited cursor check.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Music;

import java.util.List;

public class FavoriteMusicsResponse extends SimpleCursorResponse<Music> {

  @SerializedName("musics")
  public List<Music> mMusics;

  @Override
  public List<Music> getItems() {
    return mMusics;
  }
}
