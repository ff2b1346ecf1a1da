/*
 * Shows the paged list of blocked users and keeps each row in step with block and unblock events.
 * BlacklistPageSource supplies the pages, and the adapter draws each BlockInfo through a
 * BlacklistItemPresenter in black_list_item_layout. The fragment registers on the EventBus in
 * onViewCreated and unregisters in onDestroyView, so events arrive only while the view exists.
 * Each event updates one row in place through updateBlockState and sends a report. On unblock the
 * row is redrawn, not removed.
 */
package com.app.main.settings.blacklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrario.kwik.settings.R;

import app.log.StackTraceLogger;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.feed.model.UserBlockedEvent;
import app.feed.model.UserUnblockedEvent;
import app.settings.report.BlacklistReporter;
import app.model.content.BlockInfo;
import app.user.util.UserPropertiesKt;
import com.app.main.settings.blacklist.pagelist.BlacklistPageSource;
import com.app.main.settings.blacklist.presenter.BlacklistItemPresenter;
import app.util2.ViewUtils;
import app.common.ui.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistFragment extends RefreshRecyclerFragment<BlockInfo> {

    public static BlacklistFragment newInstance() {
        return new BlacklistFragment();
    }

    @NonNull
    @Override
    public BlacklistPageSource createPresenter() {
        return new BlacklistPageSource();
    }

    @NonNull
    @Override
    public BaseItemAdapter<BlockInfo> createAdapter() {
        return new BaseItemAdapter<BlockInfo>() {
            @Override
            public ItemPresenter<BlockInfo> createPresenter(int viewType) {
                // viewType is ignored, so every row gets the same tree with the item presenter as
                // child 0.
                ItemPresenter<BlockInfo> presenter = new ItemPresenter<>();
                presenter.addChild(0, new BlacklistItemPresenter());
                return presenter;
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ViewUtils.inflate(parent, R.layout.black_list_item_layout);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.black_list_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        // A blank header at least 12 dp tall adds space above the first row.
        View top = new View(getContext());
        top.setMinimumHeight(DensityUtils.dpToPx(12f));
        getAdapterWrapper().addHeader(top);
        // Paired with the unregister in onDestroyView; registering here again without it would
        // throw, because EventBus rejects double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadError(boolean isFromStart, Throwable error) {
        super.onLoadError(isFromStart, error);
        // Base error handling runs first, then the stack trace is logged.
        StackTraceLogger.logStackTrace(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBlockedEvent userEvent) {
        updateBlockState(userEvent.value, true);
        BlacklistReporter.reportPullToBlacklist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUnblockedEvent userEvent) {
        updateBlockState(userEvent.value, false);
        BlacklistReporter.reportRemoveFromBlacklist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans the adapter items in order for the row whose blocked user has userId, updates only the
     * first match and redraws that position. index starts at -1 and is raised before each check,
     * so the third item is redrawn at 2. An empty adapter or an id with no match changes nothing.
     */
    public final void updateBlockState(String userId, boolean blocked) {
        BaseItemAdapter<BlockInfo> adapter = getAdapter2();
        if (adapter.isEmpty2()) return;
        int index = -1;
        for (BlockInfo item : adapter.getItems2()) {
            index += 1;
            if ((userId).equals(UserPropertiesKt.getUserId(item.mBlockedUser))) {
                // enabled drives the button in BlacklistItemPresenter: true shows the remove label
                // and false shows the add label.
                item.enabled = blocked;
                item.mBlockedUser.isBlocked = blocked;
                adapter.notifyItemChanged(index);
                break;
            }
        }
    }
}
