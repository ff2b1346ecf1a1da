/*
 * Second stage of the like icon animation: over 700 ms the icon grows to three times its size,
 * fades out and rises by the translation dimension, then FadeOutListener detaches it.
 */
package detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class ScaleAnimListener extends AnimatorListenerAdapter {
  public final ImageView iconImage;

  public ScaleAnimListener(LikeAnimPresenter outer, ImageView view) {
    this.iconImage = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    this.iconImage
        .animate()
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .scaleX(3.0f)
        .scaleY(3.0f)
        .alpha(0.0f)
        .translationY((float) (-LikeAnimPresenter.getLikeTranslationY()))
        .setDuration(700)
        .setListener(new FadeOutListener(this))
        .start();
  }
}
