/*
 * Draws an address as up to two bold, centered lines, shrunk to fit a region given as fractions of
 * the view. The constructor reads the style and region from XML attributes and sets up a detached
 * TextView that holds the text. onSizeChanged turns the fractions into pixels, and each onDraw
 * measures, lays out and draws that TextView onto this view's canvas, scaled into the region.
 * setAddress changes the inner text and asks for a redraw.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;

public class AddressStickerView3 extends View {

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF bounds = new RectF();
  /**
   * Left, top, right and bottom as fractions of the view's width and height; the default covers
   * the whole view.
   */
  public final RectF relativeBounds = new RectF(0, 0, 1, 1);

  public int textColor;
  public int textSize;
  public String text;

  public TextView textView;

  public AddressStickerView3(Context context) {
    this(context, null);
  }

  public AddressStickerView3(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddressStickerView3(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressStickerView3,
        defStyleAttr, 0);
    textColor = typedArray.getColor(R.styleable.AddressStickerView3_address_sticker3_text_color,
        Color.WHITE);
    textSize = typedArray.getDimensionPixelSize(
        R.styleable.AddressStickerView3_address_sticker3_text_size, 72);
    text = typedArray.getString(R.styleable.AddressStickerView3_address_sticker3_text);
    // Expected as four comma-separated floats such as "0.1,0.2,0.9,0.8", taken in order as left,
    // top, right, bottom. Fewer than four parts, or a part that is not a number, throws during
    // construction.
    String keyRect = typedArray.getString(R.styleable.AddressStickerView3_address_sticker3_text_bound);
    if (!TextUtils.isEmpty(keyRect)) {
      String[] rects = keyRect.split(",");
      relativeBounds.set(
          Float.parseFloat(rects[0]),
          Float.parseFloat(rects[1]),
          Float.parseFloat(rects[2]),
          Float.parseFloat(rects[3]));
    }
    // Every attribute is read before this point, because the TypedArray must not be used after
    // recycling.
    typedArray.recycle();

    // This TextView is never added to a parent, so it only gets a size through the manual measure
    // and layout in onDraw.
    textView = new TextView(context);
    textView.setTextColor(textColor);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    textView.setMaxLines(2);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setText(text);
    textView.setGravity(Gravity.CENTER);
    textView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ));
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For a 400x200 view with fractions 0.1,0.2,0.9,0.8, the region becomes (40,40)-(360,160).
    bounds.set(
        w * relativeBounds.left,
        h * relativeBounds.top,
        w * relativeBounds.right,
        h * relativeBounds.bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size comes only from the suggested minimums, such as minWidth or a background, and the
    // parent's specs are ignored; with neither set, the view measures 0x0.
    setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);
    paint.setStrokeWidth(0f);
    paint.setStyle(Paint.Style.FILL);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextSize(72);
    paint.setColor(textColor);
    paint.setTextAlign(Paint.Align.CENTER);

    // The width is capped at the region width and the height is left unbounded, so long text wraps
    // to two lines and then ellipsizes. Laying out at the origin makes getWidth and getHeight
    // equal the measured size.
    textView.measure(
        MeasureSpec.makeMeasureSpec((int) bounds.width(), MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

    // The smaller factor keeps the whole block inside the region. For example, a 320x120 region
    // and 300x160 text give 1.07 and 0.75, so 0.75 is used.
    float scaleX = bounds.width() / textView.getWidth();
    float scaleY = bounds.height() / textView.getHeight();
    float ratio = Math.min(scaleX, scaleY);
    float x = bounds.centerX();
    float y = bounds.top;
    float px = textView.getWidth() / 2f;
    float py = 0f;
    canvas.save();
    // This puts the text's horizontal center on the region's center and its top on the region's
    // top; scaling about (px, 0) keeps that anchor still.
    canvas.translate(x - px, y - py);
    canvas.scale(ratio, ratio, px, py);
    textView.draw(canvas);
    canvas.restore();
  }


  public void setAddress(String address) {
    textView.setText(address);
    invalidate();
  }
}
