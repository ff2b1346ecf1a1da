/*
 * Backs the draft grid: a prompt row followed by one cell per Draft, each cell built from child
 * presenters for the cover, date, check box and media-type tag. Three shared objects, the
 * selectedIds list, the SelectionState holder and the DraftListenerHub, are stored with setState,
 * and presenters read them back with getExtra2 using the same keys. Taps and long presses in
 * CoverViewHolder change the selection and notify the hub, whose listeners update the fragment and
 * each SelectViewHolder check box. Mode changes call notifyDataSetChanged so every row rebinds
 * against the shared state.
 */
package app.draft;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.draft.analytics.DraftAnalytics;
import app.draft.anim.DraftPaths;
import app.draft.data.DraftPathInfo;
import app.draft.ui.DraftCoverPresenter;
import com.app.main.plugin.api.publish.PublishModule;
import app.publish.PublishManager;
import app.util2.ObjectUtils;
import app.util2.ScreenSize;
import app.util2.TimeUtils;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.StateDrawableBuilder;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.draft.ui.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DraftListAdapter extends BaseItemAdapter {
    /**
     * Cell size in pixels: a third of the screen width, with height four thirds of the width. For
     * example, a 1080 px screen gives 360 by 480. Computed once when the class loads.
     */
    public static final int COLUMN_WIDTH = ScreenSize.getScreenWidth() / 3;
    public static final int COLUMN_HEIGHT = COLUMN_WIDTH * 4 / 3;
    /**
     * Loads the draft's cover file at cell size and handles taps and long presses on the cell.
     */
    public static class CoverViewHolder extends ItemPresenter<Draft> {

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // Registered while attached so cover-change events reach this cell; unregistered again
            // in onDestroy.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onBind(Draft draft, ItemViewHolder.HolderContext context) {
            super.onBind(draft, context);

            File cover = DraftPaths.getCoverFile(draft.id);

            KwaiImageView imageView = (KwaiImageView) getView();
            imageView.setUriImageWithSize(UriUtil.getUriForFile(cover), COLUMN_WIDTH, COLUMN_HEIGHT, null);
            ViewClickHelper.setClickListener(getView(), clicked -> {
                // Selecting: the id is toggled in the shared list, then the select listeners are
                // notified so the check box and the delete bar follow.
                SelectionState state = getExtra2(1);
                if (state.selecting) {
                    List<String> selectedIds = getExtra2(2);
                    if (selectedIds.contains(draft.id)) {
                        selectedIds.remove(draft.id);
                    } else {
                        selectedIds.add(draft.id);
                    }
                    DraftListenerHub h = getExtra2(3);
                    h.notifySelected(draft.id);
                } else {
                    // Not selecting: a marker file blocks opening, and so does any queued publish
                    // task. Only when neither applies does the publish screen open with this draft
                    // id.
                    File marker = DraftPaths.getCompatibleMarkerFile(draft.id);
                    if (marker.exists()) {
                        ToastUtil.error(R.string.draft_migrate_prompt);
                    } else if (PublishManager.getInstance().hasTasks()) {
                        // One toast for a task that is working and another for one that is only
                        // queued.
                        if (PublishManager.getInstance().isWorking()) {
                            ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading_fail));
                        } else {
                            ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading));
                        }
                    } else {
                        getActivity3().startActivity(ModuleManager.getModule(PublishModule.class).createPublishIntent(
                            new PublishIntentParams(draft.id)));
                        getActivity3().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
                        DraftAnalytics.logClickDraft();
                    }
                }
            });

            getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SelectionState state = getExtra2(1);
                    // Ignored while selecting, and returning false leaves the press to the normal
                    // tap handling.
                    if (state.selecting) {
                        return false;
                    }

                    DraftListenerHub h = getExtra2(3);
                    // The fragment's deselect listener enters selection mode and selects this
                    // draft.
                    h.notifyDeselected(draft.id);

                    return true;
                }
            });
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DraftPathInfo draftPathInfo) {
            File cover = DraftPaths.getCoverFile(draftPathInfo.path);

            if (TextUtils.equals(draftPathInfo.path, getModel().id)) {
                // The cover file under the same path was rewritten, so its cached image is evicted
                // before reloading; otherwise the same Uri could still show the old bitmap.
                Fresco.getImagePipeline().evictFromCache(Uri.fromFile(cover));
                KwaiImageView imageView = (KwaiImageView) getView();
                imageView.setUriImageWithSize(UriUtil.getUriForFile(cover), COLUMN_WIDTH, COLUMN_HEIGHT, null);
            }
        }
    }

    public static class TypeViewHolder extends ItemPresenter<Draft> {
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (isModelBound()) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Only media type 2 shows the image tag.
        public final void setTypeIcon(int mediaType) {
            if (mediaType != 2) {
                ((ImageView) getView()).setImageDrawable(null);
            } else {
                ((ImageView) getView()).setImageResource(R.drawable.ic_tag_image_white_16);
            }
        }

        @Override
        public void onBind(@NonNull Draft draft, @NonNull ItemViewHolder.HolderContext context) {
            super.onBind(draft, context);

            if (!isModelBound()) {
                EventBus.getDefault().register(this);
            }
            setTypeIcon(getModel().mediaType);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DraftPathInfo draftPathInfo) {
            // Updates the tag from the event's type, but only when the event names this cell's
            // draft.
            if (TextUtils.equals(draftPathInfo.path, getModel().id)) {
                setTypeIcon(draftPathInfo.type);
            }
        }
    }

    /**
     * Prompt row. The model is the string resource id inserted by setItems, so setText resolves it
     * as a resource.
     */
    public static class PromptViewHolder extends ItemPresenter<Integer> {
        @Override
        public void onBind(Integer prompt, ItemViewHolder.HolderContext context) {
            super.onBind(prompt, context);

            ((TextView) getView()).setText(prompt);
        }
    }

    public static class SelectViewHolder extends ItemPresenter<Draft> {

        public OnDraftSelectListener selectListener;

        /**
         * The hub is kept with the listener so onDestroy can detach the listener; otherwise a
         * destroyed presenter would stay in the shared hub's list.
         */
        private DraftListenerHub selectHub;

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (selectListener != null && selectHub != null) {
                selectHub.selectListeners.remove(selectListener);
            }
            selectListener = null;
            selectHub = null;
        }

        @Override
        public void onBind(Draft draft, ItemViewHolder.HolderContext context) {
            super.onBind(draft, context);

            SelectionState state = getExtra2(1);
            // In selection mode the check box uses a state drawable whose selected state shows the
            // check, and the view's selected state follows whether the id is in the shared list.
            if (state.selecting) {
                StateDrawableBuilder builder = DrawableBuilder.ofDrawable(R.drawable.ic_universal_unchecked_24);
                builder.withSelectedDrawableRes(R.drawable.ic_itok);
                ((ImageView) getView()).setImageDrawable(builder.build());
                getView().setVisibility(View.VISIBLE);
                List<String> selectedIds = getExtra2(2);
                getView().setSelected(selectedIds.contains(draft.id));
            } else {
                ((ImageView) getView()).setImageDrawable(null);
                getView().setVisibility(View.GONE);
            }

            // One listener per presenter, added on its first bind and removed on destroy. It reads
            // getModel() when it fires, so it follows later rebinds.
            if (selectListener == null) {
                DraftListenerHub hub = getExtra2(3);
                selectHub = hub;
                hub.addSelectListener(selectListener = new OnDraftSelectListener() {
                    @Override
                    public void onSelected(String draftId) {
                        // Every SelectViewHolder hears every notification, so only the one whose
                        // current model matches the id refreshes.
                        if (TextUtils.equals(draftId, getModel().id)) {
                            List<String> selectedIds = getExtra2(2);
                            getView().setSelected(selectedIds.contains(getModel().id));
                        }
                    }
                });
            }
        }
    }

    public static class DateViewHolder extends ItemPresenter<Draft> {
        @Override
        public void onBind(Draft draft, ItemViewHolder.HolderContext context) {
            super.onBind(draft, context);

            SelectionState state = getExtra2(1);
            // INVISIBLE rather than GONE, so the date keeps its space while selecting.
            if (state.selecting) {
                getView().setVisibility(View.INVISIBLE);
            } else {
                getView().setVisibility(View.VISIBLE);
                String id = draft.id;
                // The time stamp follows the first underscore of the id.
                if (id.contains("_")) {
                    // For example, id draft_12345 becomes 12345. An id without an underscore is
                    // parsed whole, and a non-numeric remainder makes Long.parseLong throw
                    // NumberFormatException.
                    id = id.substring(id.indexOf("_") + 1);
                }
                ((TextView) getView()).setText(TimeUtils.formatSmartTime(Long.parseLong(id)));
            }
        }
    }

    /**
     * Mutable holder, registered once, so presenters always read the current mode through
     * getExtra2(1).
     */
    public static class SelectionState {
        public boolean selecting;
    }

    public interface OnDraftSelectListener {
        void onSelected(String id);
    }

    public interface OnDraftDeselectListener {
        void onDeselected(String id);
    }

    /**
     * Listeners are called in the order they were added.
     */
    public static class DraftListenerHub {
        public final List<OnDraftSelectListener> selectListeners =
            new ArrayList<OnDraftSelectListener>();

        public final List<OnDraftDeselectListener> deselectListeners =
            new ArrayList<OnDraftDeselectListener>();

        public void notifyDeselected(@NonNull String draftId) {
            for (OnDraftDeselectListener h : deselectListeners) {
                h.onDeselected(draftId);
            }
        }

        public void notifySelected(@NonNull String draftId) {
            for (OnDraftSelectListener h : selectListeners) {
                h.onSelected(draftId);
            }
        }

        public void addSelectListener(@NonNull OnDraftSelectListener h) {
            selectListeners.add(h);
        }

        public void addDeselectListener(@NonNull OnDraftDeselectListener h) {
            deselectListeners.add(h);
        }
    }

    public final List<String> selectedIds = new ArrayList<String>();

    public final SelectionState selection = new SelectionState();

    public final DraftListenerHub listeners = new DraftListenerHub();

    /**
     * Keys must match the getExtra2 calls in the presenters: 1 is SelectionState, 2 is the
     * selected ids and 3 is the listener hub.
     */
    public DraftListAdapter() {
        setState(2, selectedIds);
        setState(1, selection);
        setState(3, listeners);
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        ItemPresenter presenter = new ItemPresenter();
        // Type 0 is a draft cell, with its children keyed by view ids; type 1 is the prompt row.
        if (viewType == 0) {
            presenter.addChild(0, new DraftCoverPresenter());
            presenter.addChild(R.id.date_view, new DateViewHolder());
            presenter.addChild(R.id.select_view, new SelectViewHolder());
            presenter.addChild(R.id.cover_view, new CoverViewHolder());
            presenter.addChild(R.id.type_view, new TypeViewHolder());
        } else if (viewType == 1) {
            presenter.addChild(0, new PromptViewHolder());
        }

        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return ViewUtils.inflate(parent, R.layout.draft_list_item);
        } else {
            return ViewUtils.inflate(parent, R.layout.draft_list_item_prompt);
        }
    }

    @Override
    public boolean isEmpty2() {
        // True when no Draft is present, so a list holding only the prompt counts as empty.
        boolean empty = true;
        List<?> items = getItems2();
        for (Object item : items) {
            if (item instanceof Draft) {
                empty = false;
                break;
            }
        }

        return empty;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Draft, such as the prompt's Integer, is type 1.
        Object o = getItem(position);
        if (o instanceof Draft) {
            return 0;
        } else {
            return 1;
        }
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Selects the draft only if it is among the current items. The first match is added and
     * announced to the select listeners.
     */
    public void selectDraft(String draftId) {

        List<?> items = getItems2();
        for (Object item : items) {
            if (!(item instanceof Draft)) {
                continue;
            }

            Draft draft = (Draft) item;
            if (TextUtils.equals(draft.id, draftId)) {
                selectedIds.add(draft.id);
                listeners.notifySelected(draftId);
                break;
            }
        }
    }

    public void selectAll() {
        // Clears first so the list ends with each loaded draft id once.
        selectedIds.clear();

        List<?> items = getItems2();
        for (Object item : items) {
            if (item instanceof Draft) {
                selectedIds.add(((Draft) item).id);
            }
        }

        selection.selecting = true;

        notifyDataSetChanged();
    }

    public boolean isSelecting() {
        return selection.selecting;
    }

    public void setSelecting(boolean selecting) {
        // Same mode means no change. Otherwise both entering and leaving drop the old selection
        // before every row rebinds.
        if (selection.selecting == selecting) {
            return;
        }

        selectedIds.clear();
        selection.selecting = selecting;

        notifyDataSetChanged();
    }

    @Override
    public void setItems(List items) {
        // Inserts the prompt resource id into the given list itself, at its head. An empty list
        // gets no prompt.
        if (!ObjectUtils.isEmpty(items)) {
            items.add(0, R.string.draft_prompt);
        }

        super.setItems(items);
    }

    public void removeDrafts(List<String> ids) {
        // Removes in place through the iterator and leaves the prompt row; ids not present are
        // ignored.
        Iterator<?> iterator = getItems2().iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof Draft && ids.contains(((Draft)o).id)) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    public void addSelectListener(OnDraftSelectListener h) {
        listeners.addSelectListener(h);
    }

    public void addDeselectListener(OnDraftDeselectListener h) {
        listeners.addDeselectListener(h);
    }
}
