/*
 * Grid tag page that reads its TagIntentParams from the arguments and passes each presenter
 * response to the subclass's onResponse. The response is pulled both after every successful load
 * and each time the page becomes visible, so onResponse can run several times for the same data.
 * FeedPosition value 6 removes the feed from adapter and presenter, stops a running refresh and
 * posts ExploreFlag(false).
 */
package app.tag.page.fragment;

import android.os.Bundle;

import app.feed.model.FeedPosition;
import app.search.util2.ExploreFlag;
import app.tag.base.BaseTagResponse;
import app.util2.ObjectUtils;

import com.dalrario.kwik.module.impl.tag.TagIntentParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带有 TagIntentParams 参数的 Grid 标签页面
 */
public abstract class TagParamsFragment<T extends TagIntentParams, FeedPage extends BaseTagResponse>
    extends TagGridFragment {
  public T mParams;

  @Override
  public void onVisibilityChanged(boolean isVisibleToUser, boolean firstCreate) {
    super.onVisibilityChanged(isVisibleToUser, firstCreate);
    if (isVisibleToUser) {
      // The unchecked cast lets a response of another type fail here with ClassCastException.
      FeedPage response = (FeedPage) getPresenter().getResponse();
      if (response != null) {
        onResponse(response);
      }
    }
  }

  /**
   * Each loaded page's response reaches onResponse too: a page shown before its first load ends
   * (as it opens) gets it no other way.
   */
  @Override
  public void onLoadSuccess(boolean isRefresh, boolean isNewProgress) {
    super.onLoadSuccess(isRefresh, isNewProgress);
    FeedPage response = (FeedPage) getPresenter().getResponse();
    if (response != null) {
      onResponse(response);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered in onCreate; TagGridFragment.onDestroyView unregisters it, and its onViewCreated
    // registers it again for a new view.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    mParams = getArguments().getParcelable("tag_intent_params");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The check is needed because onDestroyView has normally unregistered it already.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 监听来自 EventBus 的事件，并作出处理
   */
  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedPosition position) {
    if (position != null && position.feed != null && position.position == 6) {
      // An empty list has nothing to remove.
      if (ObjectUtils.isEmpty3(getAdapter2().getItems2())) {
        return;
      }

      // Any running refresh is stopped before the list changes.
      if (getSwipeRefreshLayout().isRefreshing()) {
        getSwipeRefreshLayout().setRefreshing(false);
      }
      getAdapter2().removeItem(position.feed);
      // The presenter drops the feed as well, so its data matches the adapter.
      getPresenter().remove(position.feed);

      EventBus.getDefault().post(new ExploreFlag(false));
    }
  }

  public abstract void onResponse(FeedPage feedPage);
}
