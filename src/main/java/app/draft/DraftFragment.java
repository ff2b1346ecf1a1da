/*
 * Shows the current user's drafts as a three-column grid and runs a selection mode for deleting
 * them. Selection state lives in DraftListAdapter, which the fragment drives through setSelecting,
 * selectAll and the adapter's select and deselect listener hubs. Each mode change is followed by
 * updateBackIcon, updateMoreButton and updateTitle so the toolbar matches the mode. A long press
 * on a cover enters selection mode with that draft picked, taps then toggle drafts, and the bottom
 * delete bar slides in while anything is selected. Deletion runs off the main thread and then
 * prunes the adapter, and event bus events reload the list or close the screen.
 */
package app.draft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.page.BackPressListener;
import app.page.ThemedPageActivity;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import ui.recycler.tips.TipsCallback;
import app.design.bottomdialog.OptionsMenuDialog;
import app.design.bottomdialog.ThemedDialogFragment;
import app.theme.view.ThemeViews;
import app.draft.analytics.DraftAnalytics;
import app.draft.anim.DraftManager;
import app.draft.anim.SlideAnimationUtil;
import app.draft.data.DraftPath;
import app.draft.decor.GridSpacingDecoration;
import app.feed.model.PublishStartedEvent;
import app.ui.loading.LoadingTransformer;
import app.ui.tips.TipsItem;
import app.paging.model.PagedCollection;
import app.network.scheduler.RxSchedulers;
import app.util2.DialogUtils;
import app.util2.ObjectUtils;
import app.util2.view.ViewClickHelper;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.draft.ui.R;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.widget.NpaGridLayoutManager;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DraftFragment extends RefreshRecyclerFragment<Draft> implements BackPressListener {
    /**
     * Theme slot passed to every ThemeViews call: 1 in black mode, 0 otherwise, read once when the
     * fragment is constructed.
     */
    public int themeIndex = SkinManager.instance.isBlackMode() ? 1 : 0;
    public ImageView backButton;
    public ImageView moreButton;
    public TextView titleView;
    public TextView deleteView;
    public ViewGroup deleteLayout;
    public ViewGroup deleteAssistLayout;

    @Override
    @NonNull
    public BaseItemAdapter<Draft> createAdapter() {
        return new DraftListAdapter();
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager lm = new NpaGridLayoutManager(getActivity(), 3);
        // Type 1 is any non-Draft item, and the adapter's setItems places one at index 0, so the
        // covers begin on the second row.
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The prompt row spans all three columns.
                if (getRecyclerView().getAdapter().getItemViewType(position) == 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        return lm;
    }

    @NonNull
    @Override
    public PagedCollection<?, Draft> createPresenter() {
        return new DraftLoader();
    }

    @NonNull
    @Override
    public TipsCallback createTipsPresenter() {
        // Empty-state view used by the base fragment when the loader returns no drafts.
        return new TipsItem(this, R.drawable.ic_empty_all,
            ResourceUtils.getString(R.string.empty_prompt), null, null, null);
    }

    /**
     * Asks for confirmation before deleting the selected drafts. The analytics call at the end
     * fires when the dialog is shown, not when the user confirms, and sends the selection count
     * and selectionMode.
     */
    public void showDeleteDialog() {
        int message = R.string.sure_to_delete_file;
        int positive = R.string.delete;

        // Plural wording only when two or more drafts are selected; a single selected draft keeps
        // the singular defaults.
        if (((DraftListAdapter) getAdapter2()).getSelectedIds().size() > 1) {
            message = R.string.sure_to_delete_all_choosed_files;
            positive = R.string.delete_all;
        }

        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setMessage(ResourceUtils.getString(message));
        ThemedDialogFragment dialog =
            builder.setNegativeButton(getString(R.string.cancel), cancelled -> cancelled.dismiss())
                .setPositiveButton(getString(positive), confirmed -> Observable.fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {
                        // This is the adapter's own selectedIds list, not a copy, so the same list
                        // object reaches the success handler.
                        List<String> ids = ((DraftListAdapter) getAdapter2()).getSelectedIds();
                        for (String id : ids) {
                            DraftManager.deleteDraft(id);
                        }
                        return ids;
                    }
                }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers)
                    .compose(new LoadingTransformer<List<String>>()).subscribe(
                        ids -> {
                            // removeDrafts must run before exitSelectionMode. ids is the adapter's
                            // selectedIds list, and setSelecting(false) clears it, which would
                            // leave nothing to remove.
                            DraftListAdapter adapter = (DraftListAdapter) getAdapter2();
                            adapter.removeDrafts(ids);
                            exitSelectionMode();
                            // isEmpty2 ignores the prompt row, so deleting the last draft closes
                            // the screen instead of leaving the bare prompt. This is skipped when
                            // the activity is already gone or finishing.
                            if(adapter.isEmpty2() && getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                        }, error -> {
                            // Reload so the list shows which drafts were actually deleted.
                            exitSelectionMode();
                            refresh();
                        })).create();

        DialogUtils.showDialog((ThemedPageActivity) getActivity(), dialog);
        DraftAnalytics.logDeleteDraft(((DraftListAdapter) getAdapter2()).getSelectedIds().size(),
            selectionMode);
    }

    @Override
    public void onLoadSuccess(boolean refresh, boolean empty) {
        super.onLoadSuccess(refresh, empty);
        // With nothing loaded there is nothing to select, so the more menu hides.
        if (ObjectUtils.isEmpty(getPresenter().getItems())) {
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setSelecting(true) clears any earlier selection and rebinds every row so the covers show
     * their check boxes. The delete bar stays hidden until a draft is picked.
     */
    public void enterSelectionMode() {
        ((DraftListAdapter)getAdapter2()).setSelecting(true);
        updateBackIcon();
        updateMoreButton();
        updateTitle();
    }

    public void exitSelectionMode() {
        ((DraftListAdapter)getAdapter2()).setSelecting(false);
        updateBackIcon();
        updateMoreButton();
        updateTitle();
        // Leaving the mode empties the selection, so the delete bar slides away here.
        SlideAnimationUtil.slideOut(deleteLayout);
    }

    @Override
    public boolean onBackPressed() {
        // While selecting, back leaves selection mode and is consumed. Otherwise false lets the
        // activity handle it.
        if (((DraftListAdapter)getAdapter2()).isSelecting()) {
            exitSelectionMode();
            return true;
        }
        return false;
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Sent with the delete analytics: set to 1 from the options menu and 4 from a long press.
     */
    public int selectionMode;

    public void showSelectMenu() {
        OptionsMenuDialog.Builder builder = new OptionsMenuDialog.Builder();

        builder.addOption(new OptionsMenuDialog.Option(R.string.selecting_ellipsis))
                .addOption(new OptionsMenuDialog.Option(R.string.select_all))
                .setSelectListener(id -> {
                    // Option ids are the string resource ids passed to Option, so they are
                    // compared against those same ids.
                    if(id == R.string.selecting_ellipsis) {
                        enterSelectionMode();
                        selectionMode = 1;
                    } else if(id == R.string.select_all) {
                        selectAllDrafts();
                        selectionMode = 1;
                    }

                    updateTitle();
                });
        DialogUtils.showDialog((ThemedPageActivity) getActivity(), builder.build());
    }

    public void selectAllDrafts() {
        ((DraftListAdapter) getAdapter2()).selectAll();
        updateBackIcon();
        updateMoreButton();
        updateTitle();
        SlideAnimationUtil.slideIn(deleteLayout);
    }

    public final void updateBackIcon() {
        if (((DraftListAdapter)getAdapter2()).isSelecting()) {
            ThemeViews.setIconDrawableAt(themeIndex, backButton, R.drawable.ic_off_white_24);
        } else {
            ThemeViews.setIconDrawableAt(themeIndex, backButton, R.drawable.ic_back_white_24);
        }
    }

    @Override
    public void onLoadError(boolean refresh, Throwable t) {
        super.onLoadError(refresh, t);
        // A failed load leaves nothing to select, so the more menu hides.
        moreButton.setVisibility(View.INVISIBLE);
    }

    public final void updateMoreButton() {
        if (((DraftListAdapter)getAdapter2()).isSelecting()) {
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.draft_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void updateTitle() {
        DraftListAdapter adapter = (DraftListAdapter) getAdapter2();
        if (adapter.isSelecting()) {
            List<String> selected = adapter.getSelectedIds();
            if (!ObjectUtils.isEmpty(selected)) {
                // Shows the count: for example, three selected ids fill selected_xx with 3. An
                // empty selection shows the selecting prompt instead.
                titleView.setText(ResourceUtils.getString(R.string.selected_xx, selected.size()));
            } else {
                titleView.setText(getString(R.string.selecting_ellipsis));
            }
        } else {
            titleView.setText(R.string.draft);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        deleteView = (TextView) view.findViewById(R.id.delete_view);
        deleteAssistLayout = (ViewGroup) view.findViewById(R.id.delete_assist_layout);
        deleteLayout = (ViewGroup)view.findViewById(R.id.delete_layout);

        titleView = (TextView) view.findViewById(R.id.title_tv);

        moreButton = (ImageView) view.findViewById(R.id.right_btn);
        // Stays hidden until onLoadSuccess finds drafts.
        moreButton.setVisibility(View.INVISIBLE);

        backButton = (ImageView) view.findViewById(R.id.left_btn);
        ViewClickHelper.setClickListener(backButton, clicked -> goBack());

        ViewClickHelper.setClickListener(moreButton, clicked -> showSelectMenu());

        ViewClickHelper.setClickListener(deleteLayout, clicked -> showDeleteDialog());

        StatusBarUtils.applyStatusBarToViews(getActivity(), view);

        ThemeViews.setIconDrawableAt(themeIndex, backButton, R.drawable.ic_back_white_24);
        ThemeViews.setIconDrawableAt(themeIndex, moreButton, R.drawable.ic_more_white_24);
        ThemeViews.setStyledTextRes(themeIndex, titleView, R.string.drafts);

        // With item animations off, rebinds from notifyDataSetChanged and removals appear without
        // animation.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().setVerticalScrollBarEnabled(false);

        // Spacing of 4 dp between grid cells.
        GridSpacingDecoration decoration = new GridSpacingDecoration(DensityUtils.dpToPx(4.0f));
        getRecyclerView().addItemDecoration(decoration);

        deleteView.setCompoundDrawablesWithIntrinsicBounds(DrawableBuilder.tintedDrawable(R.drawable.ic_delete_white_24,
            R.color.color_ffffff).build(), null, null, null);
        deleteView.setTextColor(DrawableBuilder.colorState(R.color.color_ffffff).build());
        // The corner radius is half the layout height, which gives round ends; for example, a
        // height of 96 px yields a radius of 48.
        deleteAssistLayout.setBackground(DrawableBuilder.roundedColor(R.color.color_7547ff,
            deleteAssistLayout.getLayoutParams().height / 2.0f).build());

        // Keep the delete bar hidden below the screen until drafts are selected.
        deleteLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when getMeasuredHeight is known. The offset is
                // the bar's height plus deleteView's bottom padding.
                deleteLayout.setTranslationY(deleteLayout.getMeasuredHeight() + deleteView.getPaddingBottom());
            }
        });

        ((DraftListAdapter)getAdapter2()).addSelectListener(new DraftListAdapter.OnDraftSelectListener() {
            @Override
            public void onSelected(String draftId) {
                // Fired after a tap toggles a draft or selectDraft adds one. The bar follows
                // whether anything remains selected.
                if (ObjectUtils.isEmpty(((DraftListAdapter)getAdapter2()).getSelectedIds())) {
                    SlideAnimationUtil.slideOut(deleteLayout);
                } else {
                    SlideAnimationUtil.slideIn(deleteLayout);
                }
                updateTitle();
            }
        });

        ((DraftListAdapter)getAdapter2()).addDeselectListener(new DraftListAdapter.OnDraftDeselectListener() {
            @Override
            public void onDeselected(String draftId) {
                // Long-press path. enterSelectionMode clears the selection, so the pressed draft
                // is selected after it, which fires the select listeners and slides the bar in.
                enterSelectionMode();
                ((DraftListAdapter)getAdapter2()).selectDraft(draftId);
                selectionMode = 4;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftPath draftPath) {
        // A draft changed, so the whole list reloads.
        refresh();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The loader returns every draft in one call, so no further pages are requested.
        return false;
    }

    @Override
    public int getDefaultStatus() {
        return 154;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishStartedEvent event) {
        // Publishing has started, so the drafts screen closes unless the activity is already gone
        // or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
