/*
 * Adapter for the feed thumbnails under one tag, ending in a "more" card. setItems copies the list
 * and appends an empty Feed, and getItemViewType marks only the last position as type 2. getItems2
 * strips that placeholder again, so callers see only the real feeds. Type 1 rows show a feed image
 * with mark text, while the type 2 row is driven by TagCardPresenter.
 */
package search.recommend.tag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.recommend.tag.presenter.SearchRecommendTagNormalItemPresenter;

import feed.mark.MarkTextPresenter;
import app.base.main.feed.util.FeedUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.StableIdAdapter;
import app.util2.ViewUtils;
import search.recommend.tag.item.TagCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class TagRecommendAdapter extends StableIdAdapter<Feed> {
  public TagRecommendAdapter() {
    setState(1, new ArrayList<>());
  }

  // appends a placeholder item that is shown as the trailing "more" card
  @Override
  public void setItems(List<Feed> items) {
    List<Feed> list = new ArrayList<>();
    list.addAll(items);
    list.add(new Feed());
    super.setItems(list);
  }

  @Override
  public String getStableKey(int position, Feed feed) {
    // Real feeds are keyed by feed id, and the placeholder by its position. For example, with 3
    // feeds the placeholder sits at position 3 with key "3".
    return getItemViewType(position) == 1 ? FeedUtils.getFeedId(feed) : String.valueOf(position);
  }

  @Override
  public int getItemViewType(int position) {
    return position == getItemCount() - 1 ? 2 : 1;
  }

  // returns the items without the trailing placeholder
  @Override
  public List<Feed> getItems2() {
    List<Feed> list = new ArrayList<>();
    list.addAll(super.getItems2());
    // Dropping the last element relies on setItems having appended the placeholder.
    list.remove(list.size() - 1);
    return list;
  }

  @Override
  public ItemPresenter<Feed> createPresenter(int viewType) {
    ItemPresenter<Feed> presenter = new ItemPresenter<>();
    if (viewType == 1) {
      presenter.addChild(R.id.item_image, new SearchRecommendTagNormalItemPresenter());
      presenter.addChild(R.id.feed_mark_text_view,
          new MarkTextPresenter());
    } else if (viewType == 2) {
      presenter.addChild(0, new TagCardPresenter());
    }
    return presenter;
  }

  @Override
  public View createView(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return ViewUtils.inflate3(parent, R.layout.list_item_recommend_tag_item);
    } else if (viewType == 2) {
      return ViewUtils.inflate3(parent, R.layout.list_item_recommend_tag_item_more);
    } else {
      return new View(parent.getContext());
    }
  }
}
