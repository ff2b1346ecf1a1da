/*
 * Shows a recommended-friends list as a tip view inside a refreshing fragment's recycler while
 * that fragment loads. onLoading builds the tip view once, with its inner recycler, a follow
 * logger and a RecommendAdapter filled from items. It then attaches the tip and registers for
 * EventBus. onLoaded removes the tip, tears down the inner recycler and unregisters. updateData
 * swaps in new users and refreshes the adapter only while it is attached, and UserResult events
 * copy a changed follow state into the matching user.
 */
package app.rentarel;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.TipsPresenter;
import app.model.content.WorksUserInfo;
import app.rentarel.decoration.TopSpacingDecoration;
import app.rentarel.tips.NoIdleImpressionTracker;
import app.feed.model.UserResult;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.HeaderFooterAdapter;
import app.user.util.UserPropertiesKt;
import app.util2.ViewUtils;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.tips.TipsUtils;
import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;
import com.dalrario.kwik.pymk.R;
import pymk.recommend.PymkFollowLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFriendsTipsPresenter extends TipsPresenter {

    /**
     * String resource for the prompt, handed to each new RecommendAdapter.
     */
    public final int headerStyle;
    /**
     * Passed to TopSpacingDecoration. The value 1 adds toolbar-height space above the first row,
     * and any other value adds none.
     */
    public int spacingMode;
    public int headerViewType;
    public int pageType;
    /**
     * Source list owned by this presenter. setupRecycler and updateData hand it to the adapter,
     * and hasContent reads it even when no view has been built.
     */
    public final List<WorksUserInfo> items
            = new ArrayList<>();
    /**
     * Log prefix for each new PymkFollowLogger. It stays empty until updateData sets it.
     */
    public String keyword = "";

    public View rootView;
    public RecyclerView recyclerView3;
    public PymkFollowLogger controller;

    public RecommendFriendsTipsPresenter(RefreshRecyclerFragment fragment,
            int headerStyle, int headerViewType,
            int space, int pageType) {
        super(fragment);
        this.headerStyle = headerStyle;
        this.spacingMode = space;
        this.headerViewType = headerViewType;
        this.pageType = pageType;
        applySkinTheme();
    }

    public void setupRecycler() {
        // A non-null rootView means the view is already built, so repeated onLoading calls reuse
        // it.
        if (rootView != null) {
            return;
        }

        Activity activity = fragment.getActivity();
        // When the activity is gone or finishing, nothing is built and rootView stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        rootView = ViewUtils.inflate3(new FrameLayout(activity),R.layout.tips_empty_friends);
        recyclerView3 = rootView.findViewById(R.id.recommend_friends_view);
        recyclerView3.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Each build creates a new logger with the current keyword and a tracker that does nothing
        // on viewport idle.
        controller = new PymkFollowLogger(pageType,keyword,new NoIdleImpressionTracker());
        controller.attach(null,recyclerView3);
        RecommendAdapter adapter = new RecommendAdapter(headerStyle,headerViewType,controller);
        // Sets up the adapter with the current items. Later changes reach it only through
        // updateData.
        adapter.setItems(items);
        adapter.setDelegate(fragment);
        recyclerView3.setAdapter(adapter);
        recyclerView3.addItemDecoration(new TopSpacingDecoration(spacingMode));

    }

    /**
     * Holders are recycled before the adapter is detached. Setting rootView to null lets the next
     * setupRecycler build a fresh view, while recyclerView3 and controller keep their old
     * references.
     */
    public void clearRecycler() {
        if (recyclerView3!=null) {
            if (recyclerView3.getAdapter() instanceof BaseItemAdapter) {
                ((BaseItemAdapter) recyclerView3.getAdapter()).recycleHolders();
            }
            recyclerView3.setAdapter(null);

        }
        rootView = null;
    }

    public void updateData(List<WorksUserInfo> users, String logPrefix) {
        // Safe to call before setupRecycler. In that case only items and keyword change, and the
        // next build picks them up.
        items.clear();
        items.addAll(users);
        keyword = logPrefix;
        if (controller != null) {
            controller.onFollowSuccess(keyword);
            controller.onDismiss();
        }
        // After clearRecycler the adapter is null, so the list is refreshed only while it is
        // attached.
        if (recyclerView3!=null && recyclerView3.getAdapter()!=null) {
            BaseItemAdapter adapter = listAdapter();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Returns to the header row after the data is replaced.
            recyclerView3.scrollToPosition(0);
        }
    }

    /** The list's adapter, inside the header and footer adapter that a subclass may wrap it in. */
    public BaseItemAdapter listAdapter() {
        // Precondition: recyclerView3 is not null. Any adapter that is neither a BaseItemAdapter
        // nor wrapping one makes the cast throw ClassCastException.
        RecyclerView.Adapter adapter = recyclerView3.getAdapter();
        return (BaseItemAdapter) (adapter instanceof HeaderFooterAdapter
                ? ((HeaderFooterAdapter) adapter).getWrappedAdapter() : adapter);
    }

    @Override
    public void onLoading() {
        // The view must be built before it is attached, and the empty tip is removed first so the
        // two tips never show together.
        setupRecycler();
        onStart();
        TipsUtils.removeTips(recyclerView, TipsType.EMPTY);
        TipsUtils.attachTips(recyclerView, rootView);
        // The guard is needed because greenrobot EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        // The tip must be removed before clearRecycler sets rootView to null, or it could no
        // longer be found.
        if (rootView != null) {
            TipsUtils.removeTip(recyclerView, rootView);
        }
        clearRecycler();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean hasContent() {
        // Depends only on the data, not on whether the view was built.
        return !items.isEmpty();
    }

    @Override
    public void onError(boolean isLoadMore, Throwable error) {
        super.onError(isLoadMore, error);
        // After an error, hasContent turns false. The adapter is not refreshed here.
        items.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult result) {
        // Failed results, a view that was never built and an empty adapter all end the event with
        // no change.
        if (result.error != null) {
            return;
        }
        if (recyclerView3 == null) {
            return;
        }

        BaseItemAdapter adapter = listAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Every element is cast to WorksUserInfo. Users are matched by equals, not by identity,
        // and only the first match is synced.
        for (Object obj : adapter.getItems2()) {
            if (result.user != null && result.user.equals(((WorksUserInfo) obj).mUser)) {
                UserPropertiesKt.syncFollowStatus(((WorksUserInfo) obj).mUser, result.user);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

}
