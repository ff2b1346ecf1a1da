package app.util2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

public final class AnimatorUtil {

    /**
     * Provides a hardware layer solution for views that need to be animated and ensures
     * that at the end, it restores the layer solution to the default solution.
     *
     * @param animator `animator`
     * @param targets  The targets of views
     * @return animator
     */
    public static Animator withHardwareLayer(@NonNull Animator animator,
                                             @NonNull final View... targets) {
        // With no targets, the animator is returned unchanged and no listener is added.
        if (targets == null || targets.length == 0) {
            return animator;
        }
        for (View view : targets) {
            // Layers are switched on before the animation starts. On end, which also fires on
            // cancel, they are set to none rather than to their earlier type.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : targets) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
        return animator;
    }
}
