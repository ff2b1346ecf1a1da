/*
 * Base for the detail pager fragments. It resolves its PhotoParams holder from a cache key in the
 * arguments, picks a single-page or a preloading layout manager, and fills the adapter with any
 * items the presenter already holds. It listens to its own PageRecyclerView: each page change
 * binds the view helper to the feed being left, and each state change sends a page event for the
 * current feed through LogManager. Subclasses supply the controller and the view helper. Swipes
 * past either end show tips, and onDestroyView releases the DetailFeedList and the view helper.
 */
package photo.detail.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.PreloadLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.SingleLayoutManager;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.evmero.log.LogManager;
import app.debug.params.ElementParams;
import app.detail.feedlist.DetailFeedList;
import app.detail.feedlist.FeedLogParams;
import app.detail.presenter.DetailHolder;
import app.feed.listener.PhotoParams;
import app.core.presenter.Presenter2;
import app.fragment.TipsPresenter;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.tips.TipsCallback;
import app.base.ui.page.activity.statusbar.StatusBarUtils;

import java.util.List;

public abstract class BaseDetailFragment extends RefreshRecyclerFragment<DetailFeed> implements PageRecyclerView.OnPageChangeListener, PreloadLayoutManager.a {
  /**
   * Set only when the presenter already had items at view creation; onVisibilityChanged uses it to
   * decide whether page 0 must be announced.
   */
  public boolean dataLoaded;
  /**
   * A private bus per fragment, separate from the default EventBus.
   */
  public org.greenrobot.eventbus.EventBus eventBus;
  /**
   * Assigned in onCreate, so any method that reads it must run after onCreate.
   */
  public PhotoParams holder;

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    String output = "fragment holderKey: " + getArguments().getInt("key_arg_holder");
    // In single-page mode getCurrentPosition always reports 0.
    if (holder.showSinglePage) {
      return new SingleLayoutManager(getContext());
    }
    return new PreloadLayoutManager(getContext());
  }

  public abstract DetailHolder getController();

  public abstract Presenter2 getViewHelper();

  @androidx.annotation.NonNull
  @Override
  public TipsCallback createTipsPresenter() {
    // Same tips behaviour as TipsPresenter, except that onFinish does nothing.
    return new TipsPresenter(this) {
      @Override
      public void onFinish() {
        // Do nothing.
      }
    };
  }

  public Feed getCurrentFeed() {
    if (mRecyclerView == null) {
      return null;
    }
    int position = getCurrentPosition();
    // Bounds-checked, so an empty adapter (count 0) or a stale position gives null rather than an
    // exception.
    if (position >= 0 && position < getAdapter2().getItemCount()) {
      return ((DetailFeed) getAdapter2().getItem(position)).getFeed();
    }
    return null;
  }

  @Override
  public void onVisibilityChanged(boolean group, boolean visible) {
    super.onVisibilityChanged(group, visible);
    // When no items were loaded at view creation, page 0 is dispatched once layout has run; the
    // posted task does nothing if the adapter has been removed by then.
    if (group && !dataLoaded && mRecyclerView instanceof PageRecyclerView) {
      mRecyclerView.post(() -> {
        if(mRecyclerView.getAdapter() == null)
          return;

        ((PageRecyclerView) mRecyclerView).dispatchPageChanged(0,-1);
      });
    }
  }

  public int getCurrentPosition() {
    // Outside single-page mode this needs mRecyclerView to be a non-null PageRecyclerView.
    return holder.showSinglePage ? 0 : ((PageRecyclerView) mRecyclerView).getCurrentItem();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    StatusBarUtils.addPaddingToViews(view.findViewById(R.id.detail_back_view));
    ((PageRecyclerView) mRecyclerView).addOnPageChangeListener(this);
    mRecyclerView.setItemAnimator(null);
    List<DetailFeed> items = getPresenter().getItems();
    if (!items.isEmpty()) {
      dataLoaded = true;
      getAdapter2().addItems(items);
    }
    // List-based entries open on the page given by holder.currentPage.
    if (!holder.isDetail) {
      mRecyclerView.scrollToPosition(holder.currentPage);
    }
    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
    if (layoutManager instanceof PreloadLayoutManager) {
      ((PreloadLayoutManager) layoutManager).S2(this);
    }
    ((PageRecyclerView) mRecyclerView).addOnPageChangeListener((previousItem, currentState, futureState) -> {
      // The page event is sent only when the state actually changes.
      if (futureState != currentState) {
        sendShareEvent();
      }
    });
  }

  public void sendShareEvent() {
    Feed feed = getCurrentFeed();
    // Nothing is logged while no feed is on screen.
    if (feed == null) {
      return;
    }
    ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
    builder.setPageName(FeedLogParams.buildPageTag("DETAIL", feed));
    builder.setRefer("DETAIL");
    builder.setExtras(FeedLogParams.buildLogBundle(feed, holder.startIndex));
    ElementParams elementParams = builder.build();
    LogManager.getInstance().updatePageEvent(elementParams);
  }

  public final void showFirstVideoTip() {
    ToastUtil.normal(R.string.photo_detail_first_video_tip);
  }

  public final void showNoMoreTip() {
    // The message depends on the holder's useCurrentFeed flag.
    if (holder.useCurrentFeed) {
      ToastUtil.normal(R.string.category_detail_no_more_tip);
    } else {
      ToastUtil.normal(R.string.photo_detail_no_more_video_tip);
    }
  }

  @Override
  public void onEdgeReached(int direction) {
    // A negative direction always shows the first-video tip; a positive one shows the no-more tip
    // only when the presenter cannot load more pages; zero does nothing.
    if (direction < 0) {
      showFirstVideoTip();
    } else if (direction > 0 && !getPresenter().hasMore2()) {
      showNoMoreTip();
    }
  }

  @Override
  public void onPageChanged(PageRecyclerView view, int oldState, int newState) {
    // The bounds check covers an old index that the adapter no longer holds, for example after the
    // list shrank.
    if (oldState != newState && oldState < getAdapter2().getItemCount()) {
      DetailFeed oldFeed = getAdapter2().getItem(oldState);
      getViewHelper().bindModel(oldFeed, getController());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must match the key that newInstance stored and that the params were cached under.
    int holderKey = getArguments().getInt("key_arg_holder");
    holder = PhotoParams.getFromCache(holderKey);
    eventBus = new org.greenrobot.eventbus.EventBus();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only a DetailFeedList presenter is destroyed here.
    if(getPresenter() instanceof DetailFeedList)
    {
      ((DetailFeedList)getPresenter()).destroy();
    }
    if (getViewHelper() != null) {
      getViewHelper().destroy();
    }
  }
}
