package com.dalrario.kwik.module.impl.tag;

import shared.platform.core.module.bridge.ModuleBridge;
import shared.core.paging.list.PageList;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import java.util.List;

public interface TagPageListModuleBridge extends ModuleBridge {

  /**
   * Each list is keyed by a hashtag or a Music and also takes an existing feed list.
   */
  PageList getHashTagPageList(String hashtag, String photoId, List<Feed> feeds);

  PageList getMusicPageList(Music music, List<Feed> feeds);

}
