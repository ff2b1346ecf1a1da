/*
 * Shows the edit screen's bottom bar over a gradient background and sizes its buttons to the
 * scroll view's width. onViewBound looks up the three views, and onModelBound then uses them, so
 * view binding has to come first. Binding the model adds a one-shot layout listener that passes
 * the scroll view's first laid-out width to resizeButtons. That method splits the width among the
 * visible buttons and only relayouts buttons whose width actually changes.
 */
package app.edit.filter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.config.DrawableBuilder;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;

import com.dalrario.kwik.edit.R;

import drawable.state.GradientBuilder;

import java.util.ArrayList;
import java.util.List;

public final class BottomBarPresenter extends BasePresenter {
  public ViewGroup bottomBar;
  public View scrollView;
  public ViewGroup buttonContainer;

  /**
   * Static accessor the anonymous layout listener uses to reach scrollView.
   */
  public static View getScrollView(BottomBarPresenter bottomBarPresenter) {
    return bottomBarPresenter.scrollView;
  }

  @Override
  public void onModelBound(@androidx.annotation.NonNull EditProject model, @androidx.annotation.NonNull EditContext context) {
    super.onModelBound(model, context);
    bottomBar.setVisibility(View.VISIBLE);

    // The gradient runs from color_000000_alpha_20 at the bottom to color_transparent at the top,
    // because BOTTOM_TOP puts the first color at the bottom.
    GradientBuilder gradientBuilder = DrawableBuilder.createGradient(0);
    gradientBuilder.withGradientRes(
        new int[] {R.color.color_000000_alpha_20, R.color.color_transparent},
        GradientDrawable.Orientation.BOTTOM_TOP);
    bottomBar.setBackground(gradientBuilder.build());

    scrollView.addOnLayoutChangeListener(
        new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(
              View view,
              int left,
              int top,
              int right,
              int bottom,
              int oldLeft,
              int oldTop,
              int oldRight,
              int oldBottom) {
            // The width comes from the new bounds, e.g. 1080 for a view laid out from 0 to 1080.
            // The listener then removes itself, so buttons are sized only on the first layout
            // after binding.
            BottomBarPresenter.this.resizeButtons(right - left);
            BottomBarPresenter.getScrollView(BottomBarPresenter.this)
                .removeOnLayoutChangeListener(this);
          }
        });
  }

  public void resizeButtons(int width) {
    List<View> buttons = new ArrayList<>();
    for (int i = 0; i < buttonContainer.getChildCount(); i++) {
      View child = buttonContainer.getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        buttons.add(child);
      }
    }
    // Only visible children count. Up to 4 buttons share the width evenly, e.g. 1080 / 4 = 270
    // each. With 5 or more, 4.5 of them fill the width (1080 / 4.5 = 240 each) and the rest are
    // scrolled to.
    int size = buttons.size();
    int buttonWidth;
    // Because size is an int, the threshold splits counts of 0 to 4 into the first branch and 5 or
    // more into the second.
    if (((float) size) < 4.5f) {
      buttonWidth = width / size;
    } else {
      buttonWidth = (int) (width / 4.5f);
    }
    for (View item : buttons) {
      ViewGroup.LayoutParams params = item.getLayoutParams();
      // Skipping buttons whose width already matches avoids requestLayout calls that would start
      // another layout pass.
      if (params.width != buttonWidth) {
        params.width = buttonWidth;
        item.requestLayout();
      }
    }
  }

  @Override
  public void onViewBound() {
    super.onViewBound();
    this.bottomBar = (ViewGroup) findView(R.id.bottom_bar_layout);
    this.scrollView = findView(R.id.scrollView);
    this.buttonContainer = (ViewGroup) findView(R.id.btn_container);
  }
}
