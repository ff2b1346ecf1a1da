/*
 * Slides a view down by its measured height plus bottom padding (slideOut) or back to zero offset
 * (slideIn), over 300 ms with a fast-out-slow-in curve.
 */
package app.draft.anim;

import android.view.View;

public final class SlideAnimationUtil {


    public static void slideOut(View view) {
        // This exact float check only skips the call once an earlier slide has finished; partway
        // through a slide the offset differs, so a new animation starts.
        if (view.getTranslationY() == (view.getMeasuredHeight() + view.getPaddingBottom())) {
            return;
        } else {
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(view.getMeasuredHeight() + view.getPaddingBottom())
                    .setDuration(300)
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                    .start();
        }
    }

    public static void slideIn(View view) {
        if (view.getTranslationY() == 0) {
            return;
        } else {
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0)
                    .setDuration(300)
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                    .start();
        }
    }
}
