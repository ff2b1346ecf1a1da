/*
 * Fans variant of the follow list: it pairs a FollowUserAdapter built with false with a
 * FansPageLoader for userId, supplies the fans texts for the empty state and the title, and tags
 * searches for analytics.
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
import g.m.d.y0.e.followloader.FansPageLoader;
import app.list.adapter.BaseItemAdapter;

public class FansListFragment extends FollowListFragment {
  public static FansListFragment newInstance(Bundle bundle) {
    FansListFragment fragment = new FansListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public BaseItemAdapter<User> createAdapter() {
    return new FollowUserAdapter(false, userId);
  }

  @Override
  public String getEmptyContent() {
    return getResources().getString(R.string.no_fans_content);
  }

  @Override
  public String getEmptyTitle() {
    return getResources().getString(R.string.no_fans);
  }

  @Override
  public String getTitle() {
    return ResourceUtils.getString3(R.string.fans);
  }

  @Override
  public void updateCount() {
    // The base calls this only after the last page of the current user's own list has loaded, so
    // the item count is the full fan total.
    Me.getInstance().setFan(getPresenter().getItems().size());
  }

  @Override
  public BasePagedModel<?, User> createPresenter() {
    return new FansPageLoader(userId, this);
  }

  @Override
  public void onSearchOpen() {
    super.onSearchOpen();
    // The search is tracked after the base call has switched the fragment into search mode.
    FollowAnalytics.trackSearch("fans_list_search");
  }
}
