/*
 * Shows the picked media as a strip of slots, each drawn from store.pickedMedias by adapter
 * position. When the pick option has a limit, the adapter always shows that many slots, and
 * positions past the end of the picked list become empty slots with a dark background and an add
 * icon. Without a limit, there is one slot per picked media. While a RecyclerView is attached, the
 * listeners are registered on eventHub.callbackRegistry and turn store events into RecyclerView
 * notifications. Each row is bound by five child holders, one per view id, and all of them read
 * the shared store.
 */
package app.talrolia.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.Priority;
import com.dalrario.kwik.image.CropImageView;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.core.presenter.event.EventListener;
import g.m.d.h1.model.AlbumHolder;
import g.m.d.h1.model.EmptyTag;
import g.m.d.h1.model.IntPair;
import g.m.d.h1.model.PickedMediaHolder;
import g.m.d.h1.model.PickedMediaIndex;
import g.m.d.h1.model.PickedMediaResult;
import app.talrolia.ui2.MediaGridCell;
import app.talrolia.action.TalroLiaNavigator;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.crop.state.CropState;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.ViewUtils;

import java.io.File;

public class PickPreviewAdapter extends BaseItemAdapter<PickedMedia> {
    /**
     * Despite its name, this is the corner radius used for the cover, foreground, cover background
     * and one corner of the delete button. It is 4dp, converted to pixels once when the class
     * loads.
     */
    public static final int MARGIN = DensityUtils.dpToPx(4.0F);
    /**
     * Used only for one corner of the delete button background.
     */
    public static final int RADIUS = DensityUtils.dpToPx(10.0F);
    /**
     * Width of the border drawn by ForegroundHolder, in DIM_COLOR.
     */
    public static final int STROKE_WIDTH = DensityUtils.dpToPx(1.0F);
    public static final int DIM_COLOR = ResourceUtils.getColor(R.color.color_1a222222);

    /**
     * With a limit, the item count stays fixed at the limit, so inserting a row would not match
     * the count. Instead every slot is rebound. For example, with limit 4 and 2 picked, slots 2
     * and 3 are empty; after an add, slot 2 shows the new cover and only slot 3 stays empty.
     */
    public final EventListener<PickedMediaResult> itemAddedListener = new EventListener<PickedMediaResult>() {
        @Override
        public void onEvent(@NonNull PickedMediaResult result) {
            // Without a limit, the inserted row's position is found by looking up the media in the
            // picked list.
            if (store.pickOption.getLimit() != null)
                notifyItemRangeChanged(0, getItemCount());
            else
                notifyItemInserted(store.pickedMedias.indexOf(result.media));
        }
    };

    /**
     * The same reasoning as for adds applies: with a limit, removing a row would shrink the
     * visible count below the limit, so all slots are rebound and the gap fills from the right.
     */
    public final EventListener<PickedMediaIndex> itemRemovedListener = new EventListener<PickedMediaIndex>() {
        @Override
        public void onEvent(@NonNull PickedMediaIndex index) {
            if (store.pickOption.getLimit() != null)
                notifyItemRangeChanged(0, getItemCount());
            else
                notifyItemRemoved(index.index);
        }
    };

    /**
     * No limit branch is needed, because a change never alters the item count.
     */
    public final EventListener<PickedMediaHolder> itemChangedListener = new EventListener<PickedMediaHolder>() {
        @Override
        public void onEvent(@NonNull PickedMediaHolder holder) {
            notifyItemChanged(store.pickedMedias.indexOf(holder.media));
        }
    };

    /**
     * Moves are reported as a single row move in both modes, from the first index to the second.
     */
    public final EventListener<IntPair> itemMovedListener = new EventListener<IntPair>() {
        @Override
        public void onEvent(@NonNull IntPair indexPair) {
            notifyItemMoved(indexPair.first, indexPair.second);
        }
    };

    public final EventListener<EmptyTag> listChangedListener = new EventListener<EmptyTag>() {
        @Override
        public void onEvent(@NonNull EmptyTag tag) {
            // Keeps the fixed count under a limit. Otherwise the whole data set is redrawn, since
            // the change has no single position.
            if (store.pickOption.getLimit() != null)
                notifyItemRangeChanged(0, getItemCount());
            else
                notifyDataSetChanged();
        }
    };

    /**
     * Rebinds every slot. PlaceholderHolder picks its icon from store.selectedAlbum, so empty
     * slots must be redrawn when the album changes.
     */
    public final EventListener<AlbumHolder> refreshListener = new EventListener<AlbumHolder>() {
        @Override
        public void onEvent(@NonNull AlbumHolder albumHolder) {
            notifyItemRangeChanged(0, getItemCount());
        }
    };

    @NonNull
    public final TalroLiaState store;
    @NonNull
    public final CropState eventHub;

    public PickPreviewAdapter(@NonNull TalroLiaState store, @NonNull CropState eventHub) {
        this.store = store;
        this.eventHub = eventHub;
    }

    /**
     * The limit, when present, always wins, even if fewer media are picked. For example, limit 9
     * with 3 picked gives 9 rows, of which 6 are empty slots.
     */
    @Override
    public int getItemCount() {
        if (store.pickOption.getLimit() != null)
            return store.pickOption.getLimit();
        else
            return store.pickedMedias.size();
    }

    /**
     * Registration is paired with the unregistration on detach, so events only produce
     * notifications while a RecyclerView observes this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        eventHub.callbackRegistry.register(itemAddedListener);
        eventHub.callbackRegistry.register(itemRemovedListener);
        eventHub.callbackRegistry.register(itemChangedListener);
        eventHub.callbackRegistry.register(itemMovedListener);
        eventHub.callbackRegistry.register(listChangedListener);
        eventHub.callbackRegistry.register(refreshListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        eventHub.callbackRegistry.unregister(itemAddedListener);
        eventHub.callbackRegistry.unregister(itemRemovedListener);
        eventHub.callbackRegistry.unregister(itemChangedListener);
        eventHub.callbackRegistry.unregister(itemMovedListener);
        eventHub.callbackRegistry.unregister(listChangedListener);
        eventHub.callbackRegistry.unregister(refreshListener);
    }

    /**
     * Every row uses the same five children keyed by view id. Each child finds its own view when
     * attached and decides on each bind whether its slot is filled or empty.
     */
    @Override
    public ItemPresenter<PickedMedia> createPresenter(int viewType) {
        ItemPresenter<PickedMedia> presenter = new ItemPresenter<>();
        presenter.addChild(R.id.cover_bg, new CoverBgHolder());
        presenter.addChild(R.id.foreground, new ForegroundHolder());
        presenter.addChild(R.id.cover, new CoverHolder());
        presenter.addChild(R.id.delete, new DeleteHolder());
        presenter.addChild(R.id.placeholder, new PlaceholderHolder());
        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // The layout must contain the ids cover_bg, foreground, cover, delete and placeholder,
        // because the children look up these views.
        return ViewUtils.inflate(parent, R.layout.image_pick_preview_item);
    }

    public class CoverHolder extends ItemPresenter<PickedMedia> {
        public CropImageView coverView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // The cast requires the cover view in the layout to be a CropImageView.
            coverView = (CropImageView) findChildView(R.id.cover);
        }

        @Override
        public void onBind2(@NonNull final PickedMedia data, @NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind2(data, holderContext);
            // The corner rounding is set only while isModelBound() reports false, not on every
            // bind.
            if (!isModelBound())
                coverView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(MARGIN));
            // A position at or beyond the picked list size can only occur under a limit, and it
            // marks an empty slot.
            final int pos = getPosition();
            if (pos < store.pickedMedias.size()) {
                final PickedMedia pickedMedia = store.pickedMedias.get(pos);
                coverView.setCropInfo(pickedMedia.cropInfo);
                // Loads the local file as a square thumbnail sized by MediaGridCell.thumbSize, at
                // medium fetch priority.
                coverView.setUriImageWithPriority(Uri.fromFile(new File(pickedMedia.path)), MediaGridCell.thumbSize, MediaGridCell.thumbSize, Priority.MEDIUM, null);
                coverView.setOnClickListener(v -> {
                    TalroLiaNavigator.selectMedia(eventHub.activity, pickedMedia);
                });
            } else {
                // Crop, image and click are all cleared, so a recycled view does not keep showing
                // or opening the media it showed before.
                coverView.setCropInfo(null);
                coverView.setImageUrl(null);
                coverView.setOnClickListener(null);
            }
        }
    }

    public class DeleteHolder extends ItemPresenter<PickedMedia> {
        public ImageView deleteView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            deleteView = (ImageView) findChildView(R.id.delete);
        }

        @Override
        public void onBind2(@NonNull final PickedMedia data, @NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind2(data, holderContext);
            final int position = getPosition();
            // The background is built with four corner values, two of them zero. It is set only
            // while isModelBound() reports false.
            if (!isModelBound()) {
                GradientBuilder builder = DrawableBuilder.ofColor(ResourceUtils.getColor(R.color.color_33222222));
                builder.withCornerRadii(0.0F, MARGIN, RADIUS, 0.0F);
                deleteView.setBackground(builder.build());
                deleteView.setImageResource(R.drawable.ic_close);
            }

            if (position < store.pickedMedias.size()) {
                final PickedMedia pickedMedia = store.pickedMedias.get(position);
                deleteView.setVisibility(View.VISIBLE);
                // The listener captures the media at this bind, and the next bind replaces it.
                deleteView.setOnClickListener(v -> TalroLiaNavigator.removeMedia(eventHub.activity, pickedMedia));
            } else {
                // Empty slots have nothing to delete, so the button is removed from the layout.
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    public class PlaceholderHolder extends ItemPresenter<PickedMedia> {
        public ImageView placeholderView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            placeholderView = (ImageView) findChildView(R.id.placeholder);
        }

        @Override
        public void onBind2(@NonNull final PickedMedia data, @NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind2(data, holderContext);
            final int position = getPosition();
            // The placeholder is the inverse of the cover: hidden on filled slots and shown on
            // empty ones.
            if (position < store.pickedMedias.size()) {
                placeholderView.setVisibility(View.GONE);
            } else {
                // The icon is chosen on every bind because the selected album can switch between
                // video and images (video albums are type 0, the default type).
                if (store.selectedAlbum.isDefaultType())
                    placeholderView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_shoot_import_addvideo, R.color.color_555555).build());
                else
                    placeholderView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_shoot_import_addpic, R.color.color_555555).build());
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws a transparent rounded rectangle with a thin border over every slot, filled or empty.
     * This is why its bind ignores the position.
     */
    public class ForegroundHolder extends ItemPresenter<PickedMedia> {
        public View foregroundView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            foregroundView = findChildView(R.id.foreground);
        }

        @Override
        public void onBind2(@NonNull final PickedMedia data, @NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind2(data, holderContext);
            if (!isModelBound()) {
                GradientBuilder builder = DrawableBuilder.ofColorRes(R.color.color_transparent);
                builder.withCornerRadius(MARGIN);
                // The border width and colour come from STROKE_WIDTH and DIM_COLOR.
                builder.withStrokeColorWidth(DIM_COLOR, STROKE_WIDTH);
                foregroundView.setBackground(builder.build());
            }
        }
    }

    public class CoverBgHolder extends ItemPresenter<PickedMedia> {
        public View coverBgView;
        /**
         * Built once per holder while isModelBound() reports false, then reused for each empty
         * slot. It stays null until that first bind.
         */
        public Drawable background;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            coverBgView = findChildView(R.id.cover_bg);
        }

        @Override
        public void onBind2(@NonNull final PickedMedia data, @NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind2(data, holderContext);
            if (!isModelBound()) {
                background = DrawableBuilder.ofRoundedColorRes(R.color.color_303030, MARGIN).build();
            }
            final int pos = getPosition();
            if (pos < store.pickedMedias.size()) {
                // Filled slots drop the dark background, so only the cover image shows.
                coverBgView.setBackground(null);
            } else {
                coverBgView.setBackground(background);
            }
        }
    }
}
