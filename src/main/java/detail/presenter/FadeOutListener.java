/*
 * Final stage of the like icon animation: when the fade ends, it removes the icon image held by
 * the scale listener from that image's parent.
 */
package detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class FadeOutListener extends AnimatorListenerAdapter {
  public final ScaleAnimListener what;

  public FadeOutListener(ScaleAnimListener scaleListener) {
    this.what = scaleListener;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    ((ViewGroup) this.what.iconImage.getParent()).removeView(this.what.iconImage);
  }
}
