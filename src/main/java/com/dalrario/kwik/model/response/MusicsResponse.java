/*
 * Gson-mapped page of music entries from "musics". The ussid and llsid strings are carried as-is
 * next to the inherited cursor-based paging.
 */
package com.dalrario.kwik.model.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Music;

import java.util.List;

public class MusicsResponse extends SimpleCursorResponse<Music> {

  @SerializedName("musics")
  public List<Music> mMusics;

  @SerializedName("ussid")
  public String mUssid;

  @SerializedName("llsid")
  public String mLlsid;

  @Override
  public List<Music> getItems() {
    return mMusics;
  }
}
