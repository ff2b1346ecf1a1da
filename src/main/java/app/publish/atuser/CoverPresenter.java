/*
 * Shows and edits the post's cover thumbnail. When encodeMediaType is 2 and the draft carries
 * picItems, the cover is one of those picture files: it is picked in PhotoCoverFragment and shown
 * through setCoverPath. Otherwise the cover is rendered from the shared thumbnail generator at
 * model.coverProgress with the model's cover stickers, edited in CoverFragment and shown by
 * loadCoverImage. Choices are written back into the DraftInfo model (photosCoverPath, or
 * coverProgress, coverProgressChanged and coverStickers), which DraftPresenter saves.
 * updateCoverPrompt runs after each change to keep the prompt overlay in step.
 */
package app.publish.atuser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.PicItem;
import com.dalrario.kwik.publish.R;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.network.scheduler.RxSchedulers;
import app.log.StackTraceLogger;
import app.image.placeholder.ImageUtils;
import g.m.d.publish.cover.CoverFragment;
import g.m.d.publish.cover.PhotoCoverFragment;
import app.edit.draft2.StickerRenderer;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import publish.tracking.PublishTracker;
import sticker.model.Sticker;
import app.util2.KeyboardUtils;
import app.util2.TouchFeedback;
import base.app.util.retry.RetryWithDelay;
import com.facebook.drawee.drawable.ScalingUtils;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CoverPresenter extends BasePublishPresenter {
    /**
     * Pixel sizes converted once from dp. The radius rounds the prompt background; the width and
     * height size the decoded photo cover in setFileImage.
     */
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(4.0F);
    public static final int COVER_WIDTH = DensityUtils.dpToPx(75.0F);
    public static final int COVER_HEIGHT = DensityUtils.dpToPx(98.0F);
    public KwaiImageView coverView;
    public TextView coverPromptView;
    /**
     * Holds the last bitmap rendered by loadCoverImage, the same one set as the cover view's
     * placeholder.
     */
    public Bitmap coverBitmap;
    /**
     * Path of the photo currently shown as the cover; setCoverPath compares against it to detect a
     * change.
     */
    public String coverPath;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = (KwaiImageView) findChildView(R.id.cover_view);
        coverPromptView = (TextView) findChildView(R.id.cover_prompt_view);
    }

    /**
     * Releases the thumbnail generator that the cover editor and sticker rendering share. Both the
     * caller context and thumbnailGenerator can be null by now, so both are checked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getCallerContext() != null && getCallerContext().thumbnailGenerator != null) {
            getCallerContext().thumbnailGenerator.release();
        }
    }

    /**
     * Clones each sticker so the cover editor works on copies. The model's list is replaced only
     * in onConfirm, so a cancelled edit leaves it untouched. Returns null when the model has no
     * stickers.
     */
    public final List<Sticker<?>> copyCoverStickers() {
        final List<Sticker<?>> coverStickers = this.getModel().coverStickers;
        if (coverStickers == null) {
            return null;
        }
        final List<Sticker<?>> list = new ArrayList<Sticker<?>>(coverStickers.size());
        final Iterator<Sticker<?>> iterator = coverStickers.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().clone());
        }
        return list;
    }

    /**
     * encodeMediaType 1 is always selectable. Type 2 is selectable only with a non-null picItems
     * list whose size is not 1, and an empty list counts as selectable. Any other type is not
     * selectable. For example, 3 pictures give true and 1 picture gives false.
     */
    public final boolean isCoverSelectable(final DraftInfo draftInfo) {
        final int encodeMediaType = draftInfo.encodeMediaType;
        final boolean b = true;
        if (encodeMediaType == 1) {
            return true;
        }
        if (encodeMediaType != 2) {
            return false;
        }
        final List<PicItem> picItems = draftInfo.picItems;
        return picItems != null && picItems.size() != 1 && b;
    }

    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        this.getView().setEnabled(this.isCoverSelectable(draftInfo));
        // The click path uses the same test as the cover source below, so the chooser that opens
        // matches what is shown.
        this.getView().setOnClickListener(view -> {
            if (draftInfo.encodeMediaType == 2 && draftInfo.picItems != null) {
                this.openPhotoCoverChooser(coverPath);
            }
            else {
                this.openCoverEditor();
            }
            PublishTracker.trackCoverSelect();
        });
        TouchFeedback.applyAlphaOnTouch(this.getView(), 0.4f);
        this.updateCoverPrompt();
        if (draftInfo.encodeMediaType == 2 && draftInfo.picItems != null) {
            // Each picture's cached image is evicted so that files changed since the last load are
            // decoded afresh rather than served from the image cache.
            for (final PicItem picItem : draftInfo.picItems) {
                ImageUtils.evictFromCache(Uri.fromFile(new File(picItem.path)));
            }
            this.coverPath = draftInfo.photosCoverPath;
            // Without a saved photo cover, the first picture is used, so picItems must not be
            // empty here.
            if (TextUtils.isEmpty(this.coverPath)) {
                this.coverPath = draftInfo.picItems.get(0).path;
            }
            this.setCoverPath(this.coverPath);
        }
        else {
            this.loadCoverImage();
        }
    }

    public void openCoverEditor() {
        KeyboardUtils.hideKeyboard(this.getCallerContext().activity);
        final Rect rect = new Rect();
        this.getView().getGlobalVisibleRect(rect);
        final CoverFragment coverFragment = new CoverFragment();
        coverFragment.setPreviewRect(rect);
        coverFragment.setThumbnailGenerator(this.getCallerContext().thumbnailGenerator);
        // The editor starts from the current progress and a copy of the stickers.
        coverFragment.setProgress(this.getModel().coverProgress);
        coverFragment.setCoverItems(this.copyCoverStickers());
        coverFragment.setCallback(new CoverFragment.CoverListener() {
            @Override
            public void onProgress(final float n) {
                // Both callbacks track the project's computed duration scaled by n; for example, a
                // duration of 10 and n = 0.25 record 2.5.
                PublishTracker.trackCoverCancel(EditorSdk2Utils.getComputedDuration(CoverPresenter.this.getModel().editorSdkProject) * n);
            }

            @Override
            public void onConfirm(final float n, final List<Sticker<?>> coverItems) {
                PublishTracker.trackCoverConfirm(EditorSdk2Utils.getComputedDuration(CoverPresenter.this.getModel().editorSdkProject) * n);
                // coverProgressChanged records that a new position was confirmed; loadCoverImage
                // then re-renders from the updated model.
                CoverPresenter.this.getModel().coverProgress = n;
                CoverPresenter.this.getModel().coverProgressChanged = true;
                CoverPresenter.this.getModel().coverStickers = coverItems;
                CoverPresenter.this.loadCoverImage();
            }
        });
        coverFragment.showInContainer(this.getCallerContext().activity, R.id.cover_fragment_container);
    }

    public final void openPhotoCoverChooser(final String filePath) {
        KeyboardUtils.hideKeyboard(this.getCallerContext().activity);
        // Marks as selected only the item whose path equals filePath, so the chooser opens on the
        // current cover.
        for (final PicItem picItem : this.getModel().picItems) {
            picItem.isSelected = TextUtils.equals(filePath, picItem.path);
        }
        final Rect rect = new Rect();
        this.getView().getGlobalVisibleRect(rect);
        final PhotoCoverFragment photoCoverFragment = new PhotoCoverFragment();
        photoCoverFragment.setFilePath(filePath);
        photoCoverFragment.setPhotoItems(this.getModel().picItems);
        photoCoverFragment.setPreviewRectValue(rect);
        photoCoverFragment.setCallback(new PhotoCoverFragment.PhotoCoverCallback() {
            @Override
            public void onConfirm(final String coverPath) {
                CoverPresenter.this.setCoverPath(coverPath);
            }

            @Override
            public void onCancel() {
            }
        });
        photoCoverFragment.showInContainer(this.getCallerContext().activity, R.id.cover_fragment_container);
    }

    @SuppressLint({ "CheckResult" })
    public void loadCoverImage() {
        // Rendering runs on the IO scheduler and is retried through RetryWithDelay(2, 0). The
        // result is delivered on the app scheduler and dropped once the activity is destroyed.
        // Failures are only logged, which leaves the previous placeholder in place.
        Observable.fromCallable(() -> StickerRenderer.renderStickers(this.getCallerContext().thumbnailGenerator, this.getModel().coverProgress, this.getModel().coverStickers))
                .retryWhen(new RetryWithDelay(2, 0))
                .compose(this.getCallerContext().activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers)
                .subscribe(bitmap -> {
            this.coverBitmap = bitmap;
            this.coverView.getHierarchy().setPlaceholderImage(new BitmapDrawable(this.getViewContext().getResources(), bitmap), ScalingUtils.ScaleType.CENTER_CROP);
        }, StackTraceLogger::logStackTrace);
        // Runs right away, not after the bitmap arrives.
        this.updateCoverPrompt();
    }

    public final void updateCoverPrompt() {
        final DraftInfo draftInfo = this.getModel();
        // The model is null before the first bind.
        if (draftInfo == null) {
            return;
        }
        // GONE (8) when the draft has exactly one picture under encodeMediaType 2, VISIBLE (0)
        // otherwise.
        this.coverPromptView.setVisibility(draftInfo.encodeMediaType == 2 && draftInfo.picItems.size() == 1 ? 8 : 0);
        final TextView coverPromptView = this.coverPromptView;
        Drawable drawable;
        if (coverPromptView.getVisibility() == 0) {
            final GradientBuilder gradientBuilder = DrawableBuilder.gradient(R.color.color_66000000, 0.0f);
            // Only the last two corner radii are rounded, using CORNER_RADIUS.
            gradientBuilder.withCornerRadii(0.0f, 0.0f, CoverPresenter.CORNER_RADIUS, CoverPresenter.CORNER_RADIUS);
            drawable = gradientBuilder.build();
        }
        else {
            drawable = null;
        }
        coverPromptView.setBackground(drawable);
    }

    public void setCoverPath(final String coverPath) {
        // A changed path hides the prompt; updateCoverPrompt at the end then sets visibility again
        // from the model.
        if (!TextUtils.equals(this.coverPath, coverPath)) {
            this.coverPromptView.setVisibility(View.GONE);
        }
        this.coverPath = coverPath;
        // Written to the model so the chosen photo is saved with the draft and picked up again by
        // onBind.
        this.getModel().photosCoverPath = coverPath;
        this.coverView.setFileImage(new File(coverPath), CoverPresenter.COVER_WIDTH, CoverPresenter.COVER_HEIGHT);
        this.updateCoverPrompt();
    }
}
