package app.text.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text view that lays its text out in one {@link StaticLayout} and draws that layout itself.
 * Subclasses read the layout ({@link #mLayout}) to measure lines, and override {@link #setText}
 * to follow each change of the text. The layout keeps every line of the text; at most
 * {@link #getMaxLines()} of them are shown.
 * A touch on a {@link ClickableSpan} of the text clicks the span when the finger lifts; any other
 * touch is handled as by a plain View.
 * Reads android:textSize, android:textColor, android:text and android:maxLines.
 */
public class RichTextView extends View {

  // sorted by attribute id, as obtainStyledAttributes needs them
  private static final int[] ATTRS = {
      android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, android.R.attr.maxLines};

  /** The layout of the whole text at the current width; null until the view is measured. */
  protected Layout mLayout;
  private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private CharSequence mText = "";
  private int mMaxLines = Integer.MAX_VALUE;
  private int mLayoutWidth = -1;

  public RichTextView(Context context) {
    this(context, null);
  }

  public RichTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
    mPaint.setTextSize(a.getDimension(0, defaultSize));
    mPaint.setColor(a.getColor(1, Color.BLACK));
    CharSequence text = a.getText(2);
    mMaxLines = a.getInt(3, Integer.MAX_VALUE);
    a.recycle();
    mPaint.density = getResources().getDisplayMetrics().density;
    if (text != null) {
      mText = text;
    }
  }

  public void setText(CharSequence text) {
    mText = text == null ? "" : text;
    if (mLayoutWidth >= 0) {
      makeLayout(mLayoutWidth);
    }
    requestLayout();
    invalidate();
  }

  public CharSequence getText() {
    return mText;
  }

  public void setMaxLines(int maxLines) {
    if (mMaxLines == maxLines) {
      return;
    }
    mMaxLines = maxLines;
    requestLayout();
    invalidate();
  }

  public int getMaxLines() {
    return mMaxLines;
  }

  public float getTextSize() {
    return mPaint.getTextSize();
  }

  public TextPaint getPaint() {
    return mPaint;
  }

  private void makeLayout(int width) {
    mLayoutWidth = width;
    mLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mPaint, width).build();
  }

  /** Height of the lines shown: all of them, or the first maxLines. */
  private int shownTextHeight() {
    if (mLayout == null || mLayout.getLineCount() == 0) {
      return 0;
    }
    return mLayout.getLineTop(Math.min(mLayout.getLineCount(), Math.max(mMaxLines, 0)));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int padding = getPaddingLeft() + getPaddingRight();
    int width;
    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else {
      int desired = (int) Math.ceil(Layout.getDesiredWidth(mText, mPaint)) + padding;
      width = widthMode == MeasureSpec.AT_MOST ? Math.min(desired, widthSize) : desired;
    }
    width = Math.max(width, getSuggestedMinimumWidth());
    makeLayout(Math.max(width - padding, 0));
    int height = shownTextHeight() + getPaddingTop() + getPaddingBottom();
    height = Math.max(height, getSuggestedMinimumHeight());
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    ClickableSpan span = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? spanAt(event) : null;
    if (span == null) {
      return super.onTouchEvent(event);
    }
    if (action == MotionEvent.ACTION_UP) {
      span.onClick(this);
    }
    return true;
  }

  /** The clickable span of the shown text under the touch, or null. */
  private ClickableSpan spanAt(MotionEvent event) {
    int x = (int) event.getX() - getPaddingLeft();
    int y = (int) event.getY() - getPaddingTop();
    if (mLayout == null || !(mText instanceof Spanned) || y < 0 || y >= shownTextHeight()) {
      return null;
    }
    int line = mLayout.getLineForVertical(y);
    if (x < mLayout.getLineLeft(line) || x > mLayout.getLineRight(line)) {
      return null;
    }
    int offset = mLayout.getOffsetForHorizontal(line, x);
    ClickableSpan[] spans = ((Spanned) mText).getSpans(offset, offset, ClickableSpan.class);
    return spans.length == 0 ? null : spans[0];
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mLayout == null) {
      return;
    }
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    canvas.clipRect(0, 0, mLayout.getWidth(), shownTextHeight());
    mLayout.draw(canvas);
    canvas.restore();
  }
}
