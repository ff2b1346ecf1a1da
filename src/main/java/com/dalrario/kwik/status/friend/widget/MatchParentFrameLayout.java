/*
 * FrameLayout that takes its size from its match-parent children and then measures those children
 * again at exactly that size. A first pass finds the first child with MATCH_PARENT width and the
 * first with MATCH_PARENT height, records the spec size for each of those axes, and collects those
 * children. After FrameLayout's normal measure, the recorded sizes replace the measured ones. Each
 * collected child is then measured again with an EXACTLY spec on its match-parent axes so that it
 * fills the final box.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class MatchParentFrameLayout extends FrameLayout {

  //  匹配父布局的View列表
  public final ArrayList<View> matchParentChildren = new ArrayList<>(1);

  public MatchParentFrameLayout(Context context) {
    super(context);
  }

  public MatchParentFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MatchParentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The list is cleared on each pass so that children found in an earlier measure are not
    // measured again.
    matchParentChildren.clear();

    int totalWidth = 0;
    int totalHeight = 0;
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);

      // Every child must carry FrameLayout.LayoutParams; any other type makes this cast throw.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();

      boolean matchLayout = false;
      // Only the first match on each axis sets the size. With child A (width MATCH_PARENT) and
      // child B (both MATCH_PARENT), A fixes the width, B fixes the height, and both are
      // collected. A spec size of 0 leaves the total at 0, so a later child can claim that axis
      // again.
      if (totalWidth == 0 && layoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT) {
        totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        matchLayout = true;
      }
      if (totalHeight == 0 && layoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT) {
        totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        matchLayout = true;
      }
      if (matchLayout) {
        matchParentChildren.add(child);
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // An axis still at 0 keeps FrameLayout's own measurement; otherwise the parent's spec size is
    // used whatever the spec mode.
    setMeasuredDimension(
        totalWidth == 0 ? getMeasuredWidth() : totalWidth,
        totalHeight == 0 ? getMeasuredHeight() : totalHeight);

    count = matchParentChildren.size();
    for (int i = 0; i < count; i++) {
      View child = matchParentChildren.get(i);

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
      // Axes that are not MATCH_PARENT reuse the incoming spec. Margins are subtracted by
      // measureChildWithMargins, and the used width and height are passed as 0.
      measureChildWithMargins(child,
          layoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT ?
              MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY) :
              widthMeasureSpec,
          0,
          layoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT ?
              MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY) :
              heightMeasureSpec,
          0);
    }
  }
}
