/*
 * Loads a sticker's image into its cover with Fresco. On bind, the same circular progress drawable
 * is installed as both the progress and the placeholder image, with a translucent white failure
 * image, and the cover's image-set tag is marked false. A controller built from the previous one
 * loads the image URI, with animations playing automatically. When the final image is set, the tag
 * becomes true, the three placeholders are cleared, and the sticker download is scheduled on the
 * IO scheduler. DownloadedStickerPresenter reads that tag before acting on a tap.
 */
package app.sticker.icon.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.main.module.design.drawable2.shape.CircleProgressDrawable;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.log.StackTraceLogger;
import app.network.scheduler.RxSchedulers;
import app.sticker.cache.StickerCache;
import drawable.state.GradientBuilder;

public class StickerCoverPresenter extends ItemPresenter<StickerInfo> {
    public KwaiImageView coverView;

    static {
        DensityUtils.dpToPx(12.0F);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = (KwaiImageView) findChildView(R.id.sticker_cover);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(StickerInfo info, ItemViewHolder.HolderContext context) {
        super.onBind(info, context);
        setupPlaceholder();
        // Reset on every bind, so a recycled view does not report the previous sticker's image as
        // ready.
        coverView.setTag(R.id.is_image_set_tag, false);
        loadImage(getModel(), Uri.parse(info.imageUri));
    }

    public final void loadImage(StickerInfo stickerInfo, Uri imageUri) {
        // Passing the old controller lets Fresco reuse it for the recycled view, and auto-play
        // makes GIF stickers animate.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
            .setOldController(coverView.getController())
            .setUri(imageUri).setAutoPlayAnimations(true);
        builder.setControllerListener(new BaseControllerListener<Object>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load is only logged, and the image-set tag stays false.
                StackTraceLogger.logStackTrace(throwable);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onFinalImageSet(String s, Object o, Animatable animatable) {
                super.onFinalImageSet(s, o, animatable);
                // Marks the cover as ready before anything else, so taps on a downloaded cover can
                // proceed.
                coverView.setTag(R.id.is_image_set_tag, true);
                resetCoverFromLoad();
                // The download runs off the main thread on the IO scheduler and nothing waits for
                // its result.
                RxSchedulers.IoScheduler.scheduleDirect(() -> StickerCache.getInstance().downloadSticker(stickerInfo));
            }
        });

        AbstractDraweeController controller = builder.build();
        coverView.setController(controller);
    }

    // progress drawable and translucent background shown while the image loads
    public final void setupPlaceholder() {
        CircleProgressDrawable progressDrawable = new CircleProgressDrawable();
        coverView.getHierarchy().setProgressBarImage(progressDrawable, ScalingUtils.ScaleType.FIT_CENTER);
        coverView.getHierarchy().setPlaceholderImage(progressDrawable, ScalingUtils.ScaleType.FIT_CENTER);

        // A gradient from the 12% alpha white color, built with the selected state off, is used
        // only as the failure image.
        GradientBuilder builder = DrawableBuilder.gradient(R.color.color_ffffff_alpha_12);
        builder.withSelectedState(false);
        Drawable bgDrawable = builder.build();
        coverView.getHierarchy().setFailureImage(bgDrawable, ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * Called after success so the placeholder, progress and failure drawables do not linger on the
     * loaded cover.
     */
    public final void resetCoverFromLoad() {
        coverView.getHierarchy().setPlaceholderImage((Drawable) null);
        coverView.getHierarchy().setProgressBarImage((Drawable) null);
        coverView.getHierarchy().setFailureImage((Drawable) null);
    }
}
