/*
 * Base for tag pages that show feeds in a three-column, refreshable grid. It sizes the empty and
 * failed tip views to the parent's visible height. When an EventBus FeedPosition event with value
 * 6 names a listed feed, it removes that feed. In this class the bus is registered in
 * onViewCreated and unregistered in onDestroyView. refreshQueue is discarded around each
 * visibility change and on detach, and MusicPhotoLogger::logPhotosShow is its listener.
 */
package app.tag.page.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.decoration.GridSpacingDecoration;
import app.feed.model.FeedPosition;
import app.fragment.TipsPresenter;
import app.logging.music.MusicPhotoLogger;
import app.realtimelog.cache.ListDataBuffer;
import app.tab.pager.PageVisibilityListener;
import app.tag.FeedItem;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;
import app.util2.LayoutUtil;

import com.dalrario.kwik.tag.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装 Grid 类型的页面，以及页面的通用操作
 */
public abstract class TagGridFragment extends RefreshRecyclerFragment implements PageVisibilityListener {
  /**
   * Each visibility change first discards this buffer, then posts a finish call on the
   * RecyclerView.
   */
  public final ListDataBuffer<FeedItem> refreshQueue = new ListDataBuffer<>();

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new GridLayoutManager(getActivity(), 3);
  }

  @NonNull
  @Override
  public TipsCallback createTipsPresenter() {
    final TipsPresenter tipsPresenter = new TipsPresenter(this) {
      @Override
      public void onEmptyViewCreated(View emptyView) {
        super.onEmptyViewCreated(emptyView);
        // The tip height depends on the parent's on-screen size, so this waits for measurement; by
        // then the fragment may have left its activity, hence the check.
        LayoutUtil.runWhenMeasured(TagGridFragment.this.getView(), () -> {
          if (!TagGridFragment.this.isAdded() || TagGridFragment.this.isDetached()) {
            return;
          }
          final Rect measure = new Rect();

          ((View) TagGridFragment.this.getView().getParent()).getGlobalVisibleRect(measure);

          final View content = emptyView.findViewById(R.id.tips_root);
          content.getLayoutParams().height = measure.height();
          content.setMinimumHeight(measure.height());

          ((NestedScrollView) emptyView).setFillViewport(false);
        });

      }

      @Override
      public void onFailedViewCreated(View failedView) {
        super.onFailedViewCreated(failedView);
        LayoutUtil.runWhenMeasured(TagGridFragment.this.getView(), () -> {
          if (!TagGridFragment.this.isAdded() || TagGridFragment.this.isDetached()) {
            return;
          }
          final Rect measure = new Rect();

          ((View) TagGridFragment.this.getView().getParent()).getGlobalVisibleRect(measure);

          final View content = failedView.findViewById(R.id.tips_root);
          content.getLayoutParams().height = measure.height();
          content.setMinimumHeight(measure.height());

          // Unlike the empty tip, the failed tip also hides its description and retry button.
          content.findViewById(R.id.description).setVisibility(View.GONE);
          content.findViewById(R.id.retry_btn).setVisibility(View.GONE);

          ((NestedScrollView) failedView).setFillViewport(false);
        });
      }
    };
    tipsPresenter.applyAttrTheme();
    return tipsPresenter;
  }

  @Override
  public void onVisibilityChanged(boolean isVisibleToUser, boolean firstCreate) {
    // Discarding before the superclass handles the change drops items held under the previous
    // visibility. finish is posted, so it runs after the current message, including work the
    // superclass did.
    refreshQueue.discard();
    super.onVisibilityChanged(isVisibleToUser, firstCreate);
    getRecyclerView().post(() -> refreshQueue.finish());
  }

  @Override
  public void onPageVisible() {
    super.onPageVisible();

  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops anything still buffered once the fragment leaves its activity.
    refreshQueue.discard();
  }

  /**
   * 监听来自 EventBus 的事件，并作出处理
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedPosition position) {
    // Ignores events that have no feed, and events that arrive before the adapter and its items
    // exist.
    if (position != null && position.feed != null && getAdapter2() != null
        && getAdapter2().getItems2() != null) {
      // indexOf matches with the feed's equals; a feed not in this list leaves the page untouched.
      int index = getAdapter2().getItems2().indexOf(position.feed);
      if (index != -1) {
        // Value 6 removes the feed; any other value only triggers a full refresh.
        if (position.position == 6) {
          getAdapter2().removeAt(index);
          if (getAdapter2().isEmpty2()) {
            // An emptied list switches the tips presenter to its loading state.
            getTipsPresenter().onLoading();
          }
        }
        getAdapterWrapper().notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.getAdapterWrapper().configureLayoutManager(getRecyclerView());
    // Without an item animator, removals and full refreshes redraw without animation.
    getRecyclerView().setItemAnimator(null);
    getRecyclerView().setVerticalScrollBarEnabled(false);

    // 3 列间 4dp 间隔
    final GridSpacingDecoration gsd = new GridSpacingDecoration(DensityUtils.dpToPx(4));
    getRecyclerView().addItemDecoration(gsd);

    // EventBus throws if an object registers twice, and subclasses such as TagParamsFragment
    // register in onCreate.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // The listener is set again for each new view.
    refreshQueue.setListener(MusicPhotoLogger::logPhotosShow);
  }
}
