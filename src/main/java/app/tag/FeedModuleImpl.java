/*
 * Registers a playlist factory that wraps a fixed list of feeds in a hashtag search page. That
 * page has a fresh response whose cursor starts at the feed count, and isAppendMode reports false.
 */
package app.tag;

import app.paging.model.PagedCollection;
import app.search.hashtag.HashTagSearchPage;
import app.tag.intent.PlaylistFactory;

import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.InjectModule;

import hashtag.response.HashTagResponse;

import java.util.List;

@InjectModule(moduleApi = PlaylistFactory.class)
public class FeedModuleImpl implements PlaylistFactory {

  @Override
  public PagedCollection createPlaylist(String id, String name, List<Feed> mFeeds) {
    return new FeedPage(id, name, mFeeds);
  }

  public class FeedPage extends HashTagSearchPage {

    public FeedPage(String tagName, String id, List<Feed> mFeeds) {
      super(tagName, id);
      response = new HashTagResponse();
      ((HashTagResponse) response).mCursor = String.valueOf(mFeeds.size());
    }

    @Override
    public boolean isAppendMode() {
      return false;
    }
  }

}
