/*
 * Declares how callers obtain paged feed collections for a hashtag tied to a photo id, or for a
 * piece of music, seeded with a list of feeds they already hold.
 */
package com.dalrario.kwik.module.impl.tag;

import shared.platform.core.module.bridge.ModuleBridge;
import app.paging.model.PagedCollection;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import java.util.List;

public interface TagPageListModuleBridge extends ModuleBridge {

  PagedCollection getHashTagPageList(String hashtag, String photoId, List<Feed> feeds);

  PagedCollection getMusicPageList(Music music, List<Feed> feeds);

}
