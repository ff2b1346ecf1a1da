/*
 * Following variant of the follow list, chosen by FollowFragment for a null params object or
 * mFollowType 1. It pairs a FollowUserAdapter built with true with a FollowingPageLoader for
 * userId and supplies the following texts.
 */
package app.follow.list;

import android.os.Bundle;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.common.ui.ResourceUtils;
import app.paging.model.BasePagedModel;
import g.m.d.y0.e.followanalytics.FollowAnalytics;
import g.m.d.y0.e.followlist.FollowUserAdapter;
import g.m.d.y0.e.followloader.FollowingPageLoader;
import app.list.adapter.BaseItemAdapter;

public class FollowerListFragment extends FollowListFragment {
  public static FollowerListFragment newInstance(Bundle bundle) {
    FollowerListFragment fragment = new FollowerListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public BaseItemAdapter<User> createAdapter() {
    return new FollowUserAdapter(true, userId);
  }

  @Override
  public String getEmptyTitle() {
    return getResources().getString(R.string.no_following_desc);
  }

  @Override
  public String getEmptyContent() {
    return getResources().getString(R.string.no_following_content);
  }

  @Override
  public String getTitle() {
    return ResourceUtils.getString3(R.string.following);
  }

  @Override
  public void updateCount() {
    // This is reached only when every page of the current user's own list has loaded, so the size
    // written to Me is the full following total.
    Me.getInstance().setFollow(getPresenter().getItems().size());
  }

  @Override
  public BasePagedModel<?, User> createPresenter() {
    return new FollowingPageLoader(userId, this);
  }

  @Override
  public void onSearchOpen() {
    super.onSearchOpen();
    // The search is logged after the base call has disabled pull-to-refresh.
    FollowAnalytics.trackSearch("follower_list_search");
  }
}
