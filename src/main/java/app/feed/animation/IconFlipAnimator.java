/*
 * Flips a KwaiImageView around its Y axis to swap between a default drawable and a guide's icon.
 * bindIcon resets the view, then starts the flip at once if the icon is already in Fresco's bitmap
 * memory cache, or after a decode fetch returns a result. In flip, the hide animation ends
 * edge-on, the listener swaps the image and starts the show animation, and the show listener posts
 * another hide after three seconds until two flips have run. The animator and restartTask fields
 * are shared with reset, which cancels both animators and removes a pending restart.
 */
package app.feed.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.common.ui.ResourceUtils;
import app.media.util.ImageFlowUtils;
import app.model.content.GuideInfo;
import app.util2.ThreadUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.atomic.AtomicInteger;

public class IconFlipAnimator {
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;
    public Runnable restartTask;

    /**
     * Static entry point used by the fetch callback; it only forwards to flip.
     */
    public static void runFlip(IconFlipAnimator animator, KwaiImageView view, GuideInfo guide) {
        animator.flip(view, guide);
    }

    public final void flip(final KwaiImageView view, final GuideInfo guide) {
        // Ends at -90 degrees so the view is edge-on, and the image swap made at the end of this
        // animation cannot be seen.
        hideAnimator = ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, -90f);
        hideAnimator.setDuration(500);
        hideAnimator.setInterpolator(new AccelerateInterpolator());

        // Starts at +90 so the new image turns in from the opposite edge and lands flat at 0.
        showAnimator = ObjectAnimator.ofFloat(view, View.ROTATION_Y, 90f, 0f);
        showAnimator.setDuration(500);
        showAnimator.setInterpolator(new DecelerateInterpolator());

        // A fresh counter for each flip() call, shared by both listeners, so a new call starts
        // again from the icon.
        final AtomicInteger flipCount = new AtomicInteger();
        final Drawable drawable = ResourceUtils.getDrawable2(R.drawable.ic_shoot_28);

        // Alternates between the guide icon and the default drawable on every flip.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Trace: the first hide returns 0 and shows the icon (count 1); the second returns
                // 1 and restores the default drawable (count 2).
                if (flipCount.getAndIncrement() % 2 == 0) {
                    view.setUriImage(Uri.parse(guide.mIcon));
                } else {
                    view.setImageDrawable(drawable);
                }
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                view.setImageDrawable(drawable);
            }
        });

        // Kept in a field so reset can remove this exact Runnable from the pending callbacks.
        restartTask = hideAnimator::start;

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // After the first show the count is 1, so another hide is posted; after the second
                // it is 2 and the sequence reports that it has finished.
                if (flipCount.get() < 2) {
                    ThreadUtils.postDelayed(restartTask, 3 * 1000);
                } else {
                    ImageFlowUtils.onIconFlipFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                view.setImageDrawable(drawable);
            }
        });

        hideAnimator.start();
    }

    public void bindIcon(final KwaiImageView view, final GuideInfo guide) {
        // A null guide or one already marked as guided leaves the view untouched, not even reset.
        if (guide == null || guide.mIsGuided) {
            return;
        }
        // Cancels any earlier run so its listeners and posted restart cannot act on this view
        // during the new one.
        reset(view);
        Uri iconUri = Uri.parse(guide.mIcon);
        // A cached bitmap lets the flip start at once; otherwise it waits for the image to decode
        // so the swap does not show an empty icon.
        if (Fresco.getImagePipeline().isInBitmapMemoryCache(iconUri)) {
            flip(view, guide);
        } else {
            final DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(iconUri), null);
            // The source is closed in both callbacks; only a new result starts the flip.
            source.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    source.close();
                }

                @Override
                public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    runFlip(IconFlipAnimator.this, view, guide);
                    source.close();
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Cancelling triggers the onAnimationCancel listeners, which also restore the default
     * drawable.
     */
    public void reset(KwaiImageView iconView) {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (restartTask != null) {
            ThreadUtils.removeCallbacks(restartTask);
        }
        iconView.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.ic_shoot_28));
        // Undoes any rotation a cancelled animator left mid-turn.
        iconView.setRotationY(0f);
    }
}
