/*
 * Shows share platforms in a bottom sheet, paged with a ViewPager and a page indicator. Callers
 * create it with newInstance, which copies the items, and then set an OnShareItemListener.
 * SharePagerAdapter builds one grid page for each group of platforms, and a tap on an item calls
 * the listener and dismisses the sheet. A fragment with no platforms dismisses itself in onCreate.
 */
package app.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.widget.viewpager.PageIndicator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    /**
     * Copied from the list given to setPlatforms, so later changes to the caller's list are not
     * seen.
     */
    public List<SharePlatformItem> platforms = new ArrayList<>();
    /**
     * ShareItemAdapter reads this on every click, so it must be set before the user taps an item.
     */
    public ShareDialogFragment.OnShareItemListener listener;

    public static ShareDialogFragment newInstance(List<SharePlatformItem> items) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setPlatforms(items);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ExpandedBottomSheetDialog(getContext(), R.style.Theme_Detail_BottomSheetDialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding the fragment with commitAllowingStateLoss lets show work even after the host has
        // saved its state, but the transaction is lost if that state is later restored.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public OnShareItemListener getListener() {
        return listener;
    }

    public final void setupPager(final View view) {
        ViewPager pager = view.findViewById(R.id.view_pager);
        SharePagerAdapter adapter = new SharePagerAdapter(this);
        adapter.setPlatforms(platforms);
        pager.setAdapter(adapter);
        final PageIndicator indicator = view.findViewById(R.id.page_indicator);
        // The indicator starts at the first page, and the listener below keeps it in step with
        // swipes.
        indicator.setPageIndex(0);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                indicator.setPageIndex(i);
            }
        });
        // The indicator shows only when there is more than one page; INVISIBLE keeps its space in
        // the layout.
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setItemCount(adapter.getCount());
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platforms are not saved in the fragment's arguments, so a fragment that the system
        // recreates starts empty and closes itself here.
        if (platforms.isEmpty()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.share_platform_dialog_fragment, container, false);
        setupPager(dialogView);
        return dialogView;
    }

    public void setListener(ShareDialogFragment.OnShareItemListener clickListener) {
        this.listener = clickListener;
    }

    public final void setPlatforms(List<SharePlatformItem> platformItems) {
        this.platforms.clear();
        this.platforms.addAll(platformItems);
    }

    /**
     * Receives the chosen item and its position within its own page, not within the full list.
     */
    public interface OnShareItemListener {
        void onPlatformSelected(SharePlatformItem item, int position);
    }
}
