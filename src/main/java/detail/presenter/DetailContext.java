/*
 * Per-item holder context that shares the activity, event bus, pager, page list, player and page
 * parameters among an item's presenters, and answers where the item sits.
 */
package detail.presenter;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.widget.viewpager.CustomViewPager;

import app.feed.listener.PageRef;
import app.feed.listener.PhotoParams;
import app.list.adapter.ItemViewHolder;
import g.m.d.player.VideoPlayer;
import detail.state.ToggleState;

import org.greenrobot.eventbus.EventBus;

public class DetailContext extends ItemViewHolder.HolderContext {
  public PhotoDetailActivity activity;
  public EventBus eventBus;
  public CustomViewPager viewPager;
  public PageRecyclerView recyclerView;
  public VideoPlayer pageState;
  public PageRef slideState;
  public PhotoParams dataSource;

  public boolean isFirstPage() {
    // When no pager is set, the item counts as being on the first page.
    return viewPager == null || viewPager.getCurrentItem() == 0;
  }

  public boolean isFullyVisible() {
    return isCurrentPage() && isFirstPage();
  }

  public boolean isCurrentPage() {
    // Compares the list's current page with this holder's own position; recyclerView must be set.
    return recyclerView.getCurrentItem() == getPosition2();
  }

  public ToggleState doubleTapHelper;
}
