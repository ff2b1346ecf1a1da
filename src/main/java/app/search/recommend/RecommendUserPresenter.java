/*
 * Shows a horizontal row of recommended users inside a list item. On attach it sets up the
 * RecyclerView with spacing and a horizontal layout. Each bind swaps in a new follow logger tied
 * to the response's prsid and builds a new adapter from the users in the response. onDestroy
 * detaches the logger, recycles the adapter's holders and clears the adapter.
 */
package app.search.recommend;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.ui.DensityUtils;
import app.model.content.WorksUserInfo;
import app.model.response.RecommendUserPageResponse;
import pymk.recommend.PymkFollowLogger;
import pymk.adapter.PymkRecommendAdapter;
import pymk.adapter.PymkImpressionTracker;
import pymk.adapter.PymkSpacingDecoration;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户
 */
public class RecommendUserPresenter extends ItemPresenter<RecommendUserPageResponse> {
  public RecyclerView mRecyclerView;
  public PymkSpacingDecoration mItemDecoration;
  public PymkFollowLogger mFollowLogger;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    initRecyclerView();
  }

  @Override
  public void onDestroy() {
    // The logger detaches from the fragment and list before the adapter is cleared.
    mFollowLogger.detach((RefreshRecyclerFragment) getFragment(), mRecyclerView);
    // An adapter of type BaseItemAdapter has its holders recycled before it is removed.
    if (mRecyclerView.getAdapter() instanceof BaseItemAdapter) {
      ((BaseItemAdapter) mRecyclerView.getAdapter()).recycleHolders();
    }
    mRecyclerView.setAdapter(null);
    super.onDestroy();
  }

  public final void bindUsers(RecommendUserPageResponse response) {
    List<WorksUserInfo> infoList = response.getItems();
    // Null entries and entries without a user are skipped, so the adapter can get fewer items than
    // the response holds. For example, three entries with one null user give two items.
    List userList = new ArrayList<>();
    for (WorksUserInfo info : infoList) {
      if (info == null || info.mUser == null) {
        continue;
      }
      userList.add(info.mUser);
    }

    // Each bind builds a fresh adapter instead of updating the items of the existing one.
    PymkRecommendAdapter pymkRecommendAdapter = new PymkRecommendAdapter(3, response.mPrsid, mFollowLogger);
    pymkRecommendAdapter.setItems(userList);
    mRecyclerView.setAdapter(pymkRecommendAdapter);
  }

  public final void initRecyclerView() {
    mRecyclerView = (RecyclerView) findChildView(R.id.list_recommend_user);
    // The 4dp spacing is converted to pixels here. The decoration is added only in
    // initRecyclerView, so binds never stack extra spacing.
    mItemDecoration = new PymkSpacingDecoration(DensityUtils.dpToPx(4F));
    mRecyclerView.addItemDecoration(mItemDecoration);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext(), LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void onBind(RecommendUserPageResponse response, ItemViewHolder.HolderContext context) {
    super.onBind(response, context);
    // Must be assigned before bindUsers, which hands mFollowLogger to the new adapter. A new
    // logger is created on every bind with the response's prsid.
    if (mFollowLogger != null) {
      // The previous logger is detached from the list before its replacement attaches, so only one
      // logger stays attached at a time.
      mFollowLogger.detach((RefreshRecyclerFragment) getFragment(), mRecyclerView);
    }
    mFollowLogger = new PymkFollowLogger(4, response.mPrsid, new PymkImpressionTracker<>());
    mFollowLogger.attach((RefreshRecyclerFragment) getFragment(), mRecyclerView);
    bindUsers(response);
  }
}
