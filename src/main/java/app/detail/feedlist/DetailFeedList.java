/*
 * Presents a source list of Feed items as a filtered list of DetailFeed wrappers, leaving out
 * articles, collection feeds and duplicates. It listens to the source: load start, success and
 * error are passed on, and each success rebuilds the whole list from the source's current items.
 * Fetching is left to the source, and loadData and loadIfNeeded switch an IndexMapper source to
 * index 9 around the call and then switch it back. Removing an item also removes its Feed from the
 * source, so the next rebuild does not bring it back.
 */
package app.detail.feedlist;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;

import app.feed.listener.IndexMapper;
import app.base.main.feed.util.FeedUtils;
import app.model.response.PassBackFeedPage;
import app.paging.model.BasePagedModel;
import app.paging.model.LoadCallback;
import ui.recycler.observer.ObservableSource;

import java.util.HashMap;
import java.util.List;

public class DetailFeedList extends BasePagedModel<PassBackFeedPage, DetailFeed> implements LoadCallback {

  /**
   * Caches one wrapper per Feed, so each rebuild reuses the same DetailFeed objects instead of
   * creating new ones.
   */
  public final HashMap<Feed, DetailFeed> feedMap = new HashMap<>();
  public final BasePagedModel<PassBackFeedPage, Feed> source;
  public final boolean keepState;
  public final boolean releaseOnDestroy;

  public DetailFeedList(BasePagedModel<PassBackFeedPage, Feed> source, boolean keepState, boolean releaseOnDestroy) {
    this.source = source;
    this.keepState = keepState;
    this.releaseOnDestroy = releaseOnDestroy;
    // Fills the list from items the source already holds before it starts listening, so later
    // changes arrive through onLoadSuccess.
    reload();
    this.source.addListener(this);
  }

  @Override
  public void onLoadStart(boolean loadMore, boolean reload) {
    notifyLoadStart(loadMore, reload);
  }

  // Rebuilds the list from the source, skipping articles, collections and duplicates.
  public final void reload() {
    clear();
    for (Feed feed : source.getItems()) {
      if (!FeedUtils.isArticle(feed) && !feed.isCollectionFeed() && !containsItem(toDetailFeed(feed))) {
        add(toDetailFeed(feed));
      }
    }
  }

  @Override
  public void onLoadSuccess(boolean loadMore, boolean reload) {
    reload();
    notifyLoadSuccess(loadMore, reload);
  }

  public final DetailFeed toDetailFeed(Feed feed) {
    DetailFeed detailFeed = feedMap.get(feed);
    if (detailFeed == null) {
      detailFeed = new DetailFeed(feed);
      feedMap.put(feed, detailFeed);
    }
    return detailFeed;
  }

  /**
   * Gives the index in the source's unfiltered list, which can differ from this list's index: if
   * the source holds an article at 0 and this feed at 1, this returns 1 while the feed sits at 0
   * here.
   */
  public int indexOf2(Feed feed) {
    return source.getItems().indexOf(feed);
  }

  @Override
  public boolean remove(DetailFeed detailFeed) {
    source.remove(detailFeed.getFeed());
    return super.remove(detailFeed);
  }

  @Override
  public io.reactivex.Observable<PassBackFeedPage> createNetworkSource() {
    return null;
  }

  @Override
  public boolean extractHasMore(PassBackFeedPage passBackFeedPage) {
    return false;
  }

  @Override
  public void mergeResponse(PassBackFeedPage passBackFeedPage, List<DetailFeed> list) {}

  @Override
  public void loadIfNeeded() {
    if (keepState) {
      // Switch the source to mode 9 while loading, then restore the previous mode.
      int oldIndex = source instanceof IndexMapper
          ? ((IndexMapper) source).mapIndex(9)
          : 9;
      source.loadIfNeeded();
      if (oldIndex != 9) {
        ((IndexMapper) source).mapIndex(oldIndex);
      }
    }
  }

  public void destroy() {
    source.removeListener(this);
    if (releaseOnDestroy && source instanceof ObservableSource) {
      ((ObservableSource) source).destroy();
    }
  }

  @Override
  public boolean hasMore2() {
    return source != null && source.hasMore2();
  }

  @Override
  public void onLoadError(boolean loadMore, Throwable error) {
    notifyError(loadMore, error);
  }

  @Override
  public void loadData() {
    int oldIndex = source instanceof IndexMapper
        ? ((IndexMapper) source).mapIndex(9)
        : 9;
    source.loadData();
    if (oldIndex != 9) {
      ((IndexMapper) source).mapIndex(oldIndex);
    }
  }
}
