/*
 * Keeps a target view visible inside a scrolling container whenever the container's bottom edge
 * moves. A layout listener calls scrollToView, which posts a scroll by the target's bottom offset
 * minus the container's height. It then rechecks after 100 ms and scrolls again until that offset
 * stops changing.
 */
package app.account.gms;

import android.view.View;

import androidx.annotation.NonNull;

import app.util2.ViewUtils;

public class KeyboardScroller {

  public final View view;

  public KeyboardScroller(@NonNull View view) {
    this.view = view;
  }

  public void watchLayoutChange(@NonNull View target) {
    view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      // Only a change of the bottom edge counts; moves of the other edges alone leave the scroll
      // untouched.
      if (bottom == oldBottom) {
        return;
      }
      scrollToView(target);
    });
  }

  public void scrollToView(View target) {
    // 通过 post 在布局完成后计算需要的偏移量。
    view.post(() -> {
      int offset = ViewUtils.getBottomOffset(target, view) - view.getMeasuredHeight();
      view.scrollTo(0, offset);
      // 100ms 后再检查一次位置，不一致则重新滚动。
      view.postDelayed(() -> {
        int bottomOffset = ViewUtils.getBottomOffset(target, view);
        int newOffset = bottomOffset - view.getMeasuredHeight();
        if (newOffset != offset) {
          // Repeats until the computed offset stops changing.
          scrollToView(target);
        }
      }, 100L);
    });
  }
}
