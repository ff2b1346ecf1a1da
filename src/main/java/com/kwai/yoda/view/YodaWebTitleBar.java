/*
 * A title bar that places button views in four slots, two on the left and two on the right, plus a
 * title view in the center. Each slot is identified by a view id from ButtonParams.PositionId and
 * positioned with RelativeLayout layout params. setButton sizes a view with createButtonParams and
 * puts it in its slot, replacing any view that holds that id. It then recomputes the center view's
 * anchors and margins in updateButtonMargins, so the title stays centered between unequal button
 * groups. A second slot is anchored to its first slot, so filling a second slot while the first is
 * empty inserts an empty placeholder there. The nested TitleBarBuilder builds image, icon and text
 * views from resource defaults.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.yoda.R;
import com.kwai.yoda.model.ButtonParams;

import app.ui.widget.DisabledAlphaImageView;
import app.ui.widget.SelectableUrlImageView;
import app.ui.widget.TitleBarLayout;

public class YodaWebTitleBar extends TitleBarLayout {
  /**
   * Bar height in pixels, used with imageHeight to center buttons vertically.
   */
  public int titleBarHeight;
  public int imageWidth;
  public int imageHeight;
  /**
   * Minimum width for every button and placeholder; setCustomView also forces it as the custom
   * view's width.
   */
  public int minIconWidth;
  public Context context;

  public YodaWebTitleBar(Context context) {
    this(context, null, 0);
  }

  public YodaWebTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YodaWebTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initDimens(context);
  }

  /**
   * Called from the constructor, so these pixel sizes stay fixed unless this method is called
   * again.
   */
  public final void initDimens(Context context) {
    titleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
    minIconWidth = context.getResources().getDimensionPixelOffset(R.dimen.titleIconMinWidth);
    imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.imageViewWidth);
    imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.imageViewHeight);
  }

  /**
   * The outermost left slot is aligned to the parent's left edge. Any view already holding the
   * LEFT1 id is removed first, so only one view ever carries that id.
   */
  public final void addLeft1Button(RelativeLayout.LayoutParams buttonLayoutParams, View view) {
    buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    View button = findViewById(ButtonParams.PositionId.LEFT1.mPositionId);
    if (button == null) {
      addView(view, buttonLayoutParams);
    } else {
      removeView(button);
      addView(view, buttonLayoutParams);
    }
    // The id is assigned after addView, which is why the previous occupant is looked up by id
    // before this point.
    view.setId(ButtonParams.PositionId.LEFT1.mPositionId);
  }

  public final void addLeft2Button(RelativeLayout.LayoutParams buttonLayoutParams, View view) {
    // LEFT2 is laid out RIGHT_OF LEFT1. If LEFT1 is empty, an empty View of at least minIconWidth
    // fills it, so LEFT2 keeps its inner position instead of sliding to the edge.
    if (findViewById(ButtonParams.PositionId.LEFT1.mPositionId) == null) {
      View button = new View(context);
      RelativeLayout.LayoutParams layoutParams = createButtonParams(button);
      button.setId(ButtonParams.PositionId.LEFT1.mPositionId);
      button.setMinimumWidth(minIconWidth);

      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      addView(button, layoutParams);
    }
    buttonLayoutParams.addRule(RelativeLayout.RIGHT_OF, ButtonParams.PositionId.LEFT1.mPositionId);
    View button = findViewById(ButtonParams.PositionId.LEFT2.mPositionId);
    if (button == null) {
      addView(view, buttonLayoutParams);
    } else {
      removeView(button);
      addView(view, buttonLayoutParams);
    }
    view.setId(ButtonParams.PositionId.LEFT2.mPositionId);
  }

  /**
   * Mirror of addLeft1Button for the right edge.
   */
  public final void addRight1Button(RelativeLayout.LayoutParams buttonLayoutParams, View view) {
    buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    View button = findViewById(ButtonParams.PositionId.RIGHT1.mPositionId);
    if (button == null) {
      addView(view, buttonLayoutParams);
    } else {
      removeView(button);
      addView(view, buttonLayoutParams);
    }
    view.setId(ButtonParams.PositionId.RIGHT1.mPositionId);
  }

  public final void addRight2Button(RelativeLayout.LayoutParams buttonLayoutParams, View view) {
    View button = findViewById(ButtonParams.PositionId.RIGHT2.mPositionId);
    // Same placeholder rule as on the left: RIGHT2 sits LEFT_OF RIGHT1, so an empty RIGHT1 gets an
    // empty View of minIconWidth.
    if (findViewById(ButtonParams.PositionId.RIGHT1.mPositionId) == null) {
      View rightView1 = new View(context);
      RelativeLayout.LayoutParams layoutParams = createButtonParams(rightView1);
      rightView1.setId(ButtonParams.PositionId.RIGHT1.mPositionId);
      rightView1.setMinimumWidth(minIconWidth);

      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      addView(rightView1, layoutParams);
    }
    buttonLayoutParams.addRule(RelativeLayout.LEFT_OF, ButtonParams.PositionId.RIGHT1.mPositionId);
    if (button == null) {
      addView(view, buttonLayoutParams);
    } else {
      removeView(button);
      addView(view, buttonLayoutParams);
    }
    view.setId(ButtonParams.PositionId.RIGHT2.mPositionId);
  }

  /**
   * TextView buttons wrap their text width; any other view gets a fixed imageWidth. Both kinds use
   * imageHeight.
   */
  public RelativeLayout.LayoutParams createButtonParams(View view) {
    RelativeLayout.LayoutParams buttonParams;
    if (view instanceof TextView) {
      buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, imageHeight);
    } else {
      buttonParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    }
    // Centers the button vertically. With titleBarHeight 48 and imageHeight 32, topMargin is 8. If
    // the image were taller than the bar, the max keeps the margin at 0 instead of negative.
    buttonParams.topMargin = Math.max(0, (titleBarHeight - imageHeight) / 2);
    return buttonParams;
  }

  /**
   * The view argument is not used. The title always fills the bar and is centered;
   * updateButtonMargins narrows it afterwards.
   */
  public RelativeLayout.LayoutParams createCenterParams(View view) {
    RelativeLayout.LayoutParams centerParams;
    centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    return centerParams;
  }

  /**
   * Anchors the center view to the innermost filled slot on each side. It then pads the side with
   * fewer buttons by imageWidth for each missing button, so the title's visible region stays
   * symmetric. The same params object is changed in place on each call, and the result is always
   * true.
   */
  public final boolean updateButtonMargins(RelativeLayout.LayoutParams centerParams) {
    // We must regard both the center and buttons(both side) as a whole.
    int leftButtonCount = 0;
    int rightButtonCount = 0;

    View leftView = findViewById(ButtonParams.PositionId.LEFT2.mPositionId);
    if (leftView != null) {
      centerParams.addRule(RelativeLayout.RIGHT_OF, ButtonParams.PositionId.LEFT2.mPositionId);
      leftButtonCount = 2;
    } else if (findViewById(ButtonParams.PositionId.LEFT1.mPositionId) != null) {
      centerParams.addRule(RelativeLayout.RIGHT_OF, ButtonParams.PositionId.LEFT1.mPositionId);
      leftButtonCount = 1;
    } else {
      // With no left button, the left anchor is removed so the center reaches the left edge. This
      // also clears a rule left over from an earlier call on the same params.
      centerParams.removeRule(RelativeLayout.RIGHT_OF);
    }

    View rightView = findViewById(ButtonParams.PositionId.RIGHT2.mPositionId);
    if (rightView != null) {
      centerParams.addRule(RelativeLayout.LEFT_OF, ButtonParams.PositionId.RIGHT2.mPositionId);
      rightButtonCount = 2;
    } else if (findViewById(ButtonParams.PositionId.RIGHT1.mPositionId) != null) {
      centerParams.addRule(RelativeLayout.LEFT_OF, ButtonParams.PositionId.RIGHT1.mPositionId);
      rightButtonCount = 1;
    } else {
      centerParams.removeRule(RelativeLayout.LEFT_OF);
    }

    // Example: with LEFT1 and LEFT2 filled and no right button, rightMargin is 2 * imageWidth and
    // leftMargin is 0.
    if (leftButtonCount > rightButtonCount) {
      centerParams.rightMargin = imageWidth * (leftButtonCount - rightButtonCount);
      centerParams.leftMargin = 0;
    } else if (leftButtonCount < rightButtonCount) {
      centerParams.leftMargin = imageWidth * (rightButtonCount - leftButtonCount);
      centerParams.rightMargin = 0;
    } else {
      centerParams.rightMargin = 0;
      centerParams.leftMargin = 0;
    }
    return true;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewParent viewParent = getParent();
    while (viewParent instanceof View) {
      viewParent = viewParent.getParent();
    }
  }

  @Override
  public void setButton(final ButtonParams.PositionId positionId, View view) {
    // Each button is made focusable and visible, and gets at least minIconWidth of width, before
    // it is placed in its slot.
    view.setFocusable(true);
    view.setVisibility(View.VISIBLE);
    view.setMinimumWidth(minIconWidth);
    RelativeLayout.LayoutParams buttonLayoutParams = createButtonParams(view);
    // With alignWithParent, a RIGHT_OF or LEFT_OF rule whose anchor view is missing falls back to
    // the parent's edge.
    buttonLayoutParams.alignWithParent = true;
    switch (positionId) {
      case LEFT1:
        addLeft1Button(buttonLayoutParams, view);
        break;

      case LEFT2:
        addLeft2Button(buttonLayoutParams, view);
        break;

      case RIGHT1:
        addRight1Button(buttonLayoutParams, view);
        break;

      case RIGHT2:
        addRight2Button(buttonLayoutParams, view);
        break;

      default:
        break;
    }
    // The center view is found by the CENTER position id, so a title added without that id is not
    // re-anchored here.
    View center = findViewById(ButtonParams.PositionId.CENTER.mPositionId);

    if (center != null) {
      if (center.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
        boolean changeRequired = updateButtonMargins((RelativeLayout.LayoutParams) center.getLayoutParams());
        if (changeRequired) {
          // Setting the same params object again makes the view lay out with the rules and margins
          // just changed in place.
          center.setLayoutParams(center.getLayoutParams());
        }
      }
    }
  }

  @Override
  public void setPageTitle(View view) {
    // The title is anchored to whatever buttons exist when this is called. Buttons set later
    // adjust it only if the view carries the CENTER id.
    RelativeLayout.LayoutParams centerParams = createCenterParams(view);
    updateButtonMargins(centerParams);
    addView(view, centerParams);
  }

  @Override
  public void setCustomView(View customView) {
    // A null view is ignored. Otherwise the view is hidden with INVISIBLE, so it still takes up
    // space, and its width is set to minIconWidth. Its current layout params must already be
    // RelativeLayout.LayoutParams, or the cast throws.
    if (customView != null) {
      customView.setVisibility(View.INVISIBLE);
      customView.setFocusable(false);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customView.getLayoutParams();
      params.width = minIconWidth;
      customView.setLayoutParams(params);
    }
  }

  /**
   * Holds defaults read from resources, and its setters can be chained. Each create method reads
   * the fields as they are when it is called, so set values first.
   */
  public static class TitleBarBuilder {
    public int titleTextSize;
    public int textPadding;
    public int titleTextColor;
    public int normalTextColor;
    public int buttonTextSize;
    public int iconId;
    public String text;
    public String selectedUrl;
    public String normalUrl;

    public Context context;

    public TitleBarBuilder(Context context) {
      this.context = context;
      titleTextSize = context.getResources()
          .getDimensionPixelSize(R.dimen.titleTextSize);
      textPadding = context.getResources()
          .getDimensionPixelOffset(R.dimen.textPadLeftRight);
      titleTextColor = context.getResources()
          .getColor(R.color.titleTextColor);
      normalTextColor = context.getResources()
          .getColor(R.color.title_text_color);
      buttonTextSize = context.getResources()
          .getDimensionPixelSize(R.dimen.buttonTextSize);
      // Image views show the back icon unless setIconId changes it.
      iconId = ButtonParams.Icon.BACK.mIconId;
    }

    /**
     * Shows normalUrl first and gives the view both the normal and the selected URL.
     */
    public View createIconView() {
      SelectableUrlImageView imageView = new SelectableUrlImageView(context);
      imageView.setImageUrl(normalUrl);
      imageView.setNormalUrl(normalUrl);
      imageView.setSelectedUrl(selectedUrl);
      imageView.setBackgroundColor(Color.TRANSPARENT);
      return imageView;
    }

    public View createImageView() {
      DisabledAlphaImageView imageView = new DisabledAlphaImageView(context);
      imageView.setBackgroundColor(Color.TRANSPARENT);
      imageView.setImageResource(iconId);
      return imageView;
    }

    public TextView createTextView() {
      TextView textButton = new TextView(context);
      textButton.setTextColor(normalTextColor);
      textButton.setGravity(Gravity.CENTER);
      textButton.setSingleLine(true);
      // buttonTextSize was read in pixels, so it is applied as COMPLEX_UNIT_PX. Using sp here
      // would scale it a second time.
      textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
      textButton.setPadding(textPadding, 0, textPadding, 0);
      textButton.setText(text);
      return textButton;
    }

    /**
     * Starts from a button text view, then switches to the title size and title color. Because the
     * view is single-line, long text is cut with an ellipsis at the end.
     */
    public TextView createEllipsizedTextView() {
      TextView textButton = createTextView();
      textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
      // setTitleTextColor can override this color; normalTextColor, used by plain text buttons,
      // has no setter.
      textButton.setTextColor(titleTextColor);
      textButton.setEllipsize(TextUtils.TruncateAt.END);
      return textButton;
    }

    public TitleBarBuilder setIconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    public TitleBarBuilder setNormalUrl(String normalUrl) {
      this.normalUrl = normalUrl;
      return this;
    }

    public TitleBarBuilder setSelectedUrl(String selectedUrl) {
      this.selectedUrl = selectedUrl;
      return this;
    }

    public TitleBarBuilder setText(String text) {
      this.text = text;
      return this;
    }

    public TitleBarBuilder setTitleTextColor(int titleTextColor) {
      this.titleTextColor = titleTextColor;
      return this;
    }
  }
}
