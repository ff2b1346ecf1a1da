/*
 * Creates page lists that resume a hash tag feed or a music feed after feeds the caller already
 * holds. Each inner list seeds latestPage with an otherwise empty response whose cursor is the
 * number of feeds passed in, and overrides isFirstPage to return false. The feeds themselves are
 * not stored; only their count is kept.
 */
package com.dalrario.kwik.tag;

import app.core.main.tag.hash.list.HashTagFeedPageList;
import app.core.main.tag.music.list.MusicFeedPageList;
import app.core.paging.list.PageList;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.response.SimpleCursorResponse;
import com.dalrario.kwik.module.impl.tag.TagPageListModuleBridge;
import com.dalrario.kwik.tag.model.HashTagResponse;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import java.util.List;

public class TagPageListModuleBridgeImpl implements TagPageListModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }
  
  @Override
  public PageList getHashTagPageList(String tagId, String tagName, List<Feed> feeds) {
    return new HashTagPageList(tagId, tagName, feeds);
  }
  
  @Override
  public PageList getMusicPageList(Music music, List<Feed> feeds) {
    return new MusicPageList(music, feeds);
  }
  
  // Continues paging after the feeds that are already shown.
  public class HashTagPageList extends HashTagFeedPageList {
    public HashTagPageList(String tagId, String tagName, List<Feed> feeds) {
      super(tagId, tagName);
      SimpleCursorResponse response = new HashTagResponse();
      this.latestPage = response;
      // The cursor is the decimal count of known feeds; for example 20 feeds give "20". A null
      // list throws here.
      response.mCursor = String.valueOf(feeds.size());
    }
    
    @Override
    public boolean isFirstPage() {
      return false;
    }
  }
  
  // Continues paging after the feeds that are already shown.
  public class MusicPageList extends MusicFeedPageList {
    public MusicPageList(Music music, List<Feed> feeds) {
      // music.id is read here, so a null Music throws before any page is built.
      super(music.id, 2);
      SimpleCursorResponse response = new MusicTagResponse();
      this.latestPage = response;
      response.mCursor = String.valueOf(feeds.size());
    }
    
    @Override
    public boolean isFirstPage() {
      return false;
    }
  }
}
