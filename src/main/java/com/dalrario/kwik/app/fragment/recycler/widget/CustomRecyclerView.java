/*
 * RecyclerView that, when enabled, paints a soft shadow band across its top edge while the list
 * can still scroll up. The band is drawn after the children, so it lies over them, and
 * setTopShadowTranslateY can shift it down.
 */
package com.dalrario.kwik.app.fragment.recycler.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.SafeRecyclerView;

import app.common.ui.DensityUtils;

public class CustomRecyclerView extends SafeRecyclerView {
  public Paint shadowPaint;
  public Rect shadowRect;
  public boolean showTopShadow;
  public int topShadowTranslateY;

  public CustomRecyclerView(Context context) {
    this(context, null);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Draws a fading shadow at the top once the list is scrolled away from its start.
    if (this.showTopShadow && canScrollVertically(-1)) {
      // Built at the first draw with the full measured width and a height of 4dp, then reused
      // while it stays non-empty.
      if (this.shadowRect == null || this.shadowRect.isEmpty())
        this.shadowRect = new Rect(0, 0, getMeasuredWidth(), DensityUtils.dpToPx(4.0F));
      if (this.shadowPaint == null) {
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        // Vertical gradient from SHADOW_COLOR at the top of the band to fully transparent at its
        // bottom; CLAMP holds the end colours outside the band.
        LinearGradient shader = new LinearGradient(this.shadowRect.left, this.shadowRect.top, this.shadowRect.left, this.shadowRect.bottom, SHADOW_COLOR, 0, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(shader);
      }
      // save and restore stop the translation from affecting later drawing, and a negative
      // translateY leaves the band at the top.
      canvas.save();
      if (this.topShadowTranslateY >= 0)
        canvas.translate(0.0F, this.topShadowTranslateY);
      canvas.drawRect(this.shadowRect, this.shadowPaint);
      canvas.restore();
    }
  }

  public static final int SHADOW_COLOR = Color.parseColor("#1f000000");

  public void setShowTopShadowWhenScroll(boolean show) {
    if (this.showTopShadow != show)
      this.showTopShadow = show;
  }

  public void setTopShadowTranslateY(int translateY) {
    this.topShadowTranslateY = translateY;
  }
}
