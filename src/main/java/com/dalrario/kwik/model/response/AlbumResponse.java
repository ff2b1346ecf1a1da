/*
 * Wraps a list of albums passed in by the caller as a single Pageable page. The list is kept as
 * the same reference, and hasMore always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;

import com.dalrario.kwik.model.Album;

import java.util.List;

public class AlbumResponse implements Pageable<Album> {

  public final List<Album> mAlbums;

  public AlbumResponse(List<Album> albums) {
    this.mAlbums = albums;
  }

  @Override
  public List<Album> getItems() {
    return this.mAlbums;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
