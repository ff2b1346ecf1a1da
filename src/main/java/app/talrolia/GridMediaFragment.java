/*
 * Base class for four-column media grids with refresh and load-more turned off. It adds a 1 dp
 * edge decoration and turns off padding clipping. While its view exists it listens to the host
 * ThemedPageActivity and calls showRefreshing each time the activity resumes. The listener is
 * registered in onViewCreated and removed in onDestroyView.
 */
package app.talrolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.callback.ActivityWindowCallbacks;
import app.common.ui.DensityUtils;
import app.decoration.GridEdgeDecoration;
import app.fragment.TipsPresenter;
import app.page.ThemedPageActivity;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;

public abstract class GridMediaFragment<T> extends RefreshRecyclerFragment<T> {
    /**
     * 1 dp in pixels, passed as the decoration's spacing.
     */
    public static final int SPACING = DensityUtils.dpToPx(1f);

    public final ActivityWindowCallbacks activityResumeListener = new ActivityWindowCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            GridMediaFragment.this.showRefreshing();
        }
    };

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Four spans per row.
        return new GridLayoutManager(getContext(), 4);
    }

    @androidx.annotation.NonNull
    @Override
    public TipsCallback createTipsPresenter() {
        TipsPresenter tipsPresenter = new TipsPresenter(this) {
            @Override
            public void onResult(boolean isRefresh) {

            }
        };
        // onResult above is empty, so load results don't reach the base presenter; only the light
        // theme is set.
        tipsPresenter.setLightTheme();
        return tipsPresenter;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The host must be a ThemedPageActivity; otherwise the cast throws.
        super.onDestroyView();
        ((ThemedPageActivity) getActivity()).removeStateListener(activityResumeListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = this.mRecyclerView;
        recyclerView.addItemDecoration(new GridEdgeDecoration(0, 0, SPACING));
        // Lets items scroll into the padding area, such as the extra bottom padding a subclass
        // adds.
        recyclerView.setClipToPadding(false);

        ((ThemedPageActivity) getActivity()).addStateListener(activityResumeListener);
    }
}
