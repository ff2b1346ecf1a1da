/*
 * Linear layout manager that restyles its children by how far each child's centre lies from half
 * of r: nearer children scale toward full size, show more of their photo count view and take a
 * colour between normalColor and selectedColor. Overrides a and c rerun that styling; d, h and, on
 * the idle scroll state, f report a position through dispatchPositionChanged, which forwards only
 * changes to positionListener.
 */
package com.dalrario.kwik.mvpreview.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.app.mvpreview.MVPreviewDrawables;
import lib.core.resources.ResUtils;
import lib.core.util.DimenUtils;

import com.dalrario.kwik.mvpreview.R;

/**
 * 封装横向MV预览列表的LayoutManager
 */
public final class MVPreviewLayoutManager extends LinearLayoutManager {
  public float minScale = 0.8F;
  public int normalColor = ResUtils.getColor(R.color.color_ffffff);
  public int selectedColor = ResUtils.getColor(R.color.c_e6d827);
  public MVPreviewLayoutManager.OnPositionChangedListener positionListener;
  public int currentPosition = RecyclerView.NO_POSITION;

  public interface OnPositionChangedListener {
    void onPositionChanged(int position);
  }

  public MVPreviewLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(orientation, reverseLayout);
  }

  // Scales, fades and tints each child by its distance from the horizontal center.
  public final void updateItemScales() {
    float halfWidth = r / 2.0F;
    for (int i = 0; i < d(); i++) {
      View child = c(i);
      if (child != null) {
        float childCenter = (g(child) + d(child)) / 2.0F;
        // The factor is 1 when the child's centre sits on halfWidth and falls to 0 once the offset
        // reaches one measured width. Example: width 200 and offset 100 give 0.5, then 0.8 + 0.2 *
        // 0.5 = 0.9.
        float scale = Math.max(1 - Math.abs(halfWidth - childCenter) / child.getMeasuredWidth(), 0);
        scale = minScale + (1 - minScale) * scale;
        child.setScaleX(scale);
        child.setScaleY(scale);

        // The same unmapped factor drives alpha, so a child at least one width off centre hides
        // its photo count view entirely while its scale stays at minScale.
        float s = Math.max(1 - Math.abs(halfWidth - childCenter) / child.getMeasuredWidth(), 0);
        child.findViewById(R.id.photo_count_view).setAlpha(s);

        child.setBackground(ResUtils.tintDrawable(
                DimenUtils.evaluateColor(Math.max(1 - Math.abs(halfWidth - childCenter) / child.getMeasuredWidth(), 0), normalColor,
                        selectedColor), MVPreviewDrawables.itemBackground));

      }
    }
  }

  @Override
  public int a(int i, RecyclerView.s recycler, RecyclerView.w state) {
    // Styling is recomputed only when t is HORIZONTAL; otherwise super is skipped and 0 is
    // returned.
    if (this.t == RecyclerView.HORIZONTAL) {
      int ret = super.a(i, recycler, state);
      updateItemScales();
      return ret;
    } else {
      return 0;
    }
  }

  @Override
  public void c(RecyclerView.s recycler, RecyclerView.w state) {
    super.c(recycler, state);
    updateItemScales();
  }

  @Override
  public void d(int position, int offset) {
    super.d(position, offset);
    dispatchPositionChanged(position);
  }

  @Override
  public void f(int state) {
    // Picks the child with the largest scaleY; ties keep the earliest index, and index 0 is used
    // when no child's scaleY exceeds 0.
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      int idx = 0;
      float maxScale = 0;
      for (int i = 0; i < d(); i++) {
        View child = c(i);
        if (child != null && maxScale < child.getScaleY()) {
          maxScale = child.getScaleY();
          idx = i;
        }
      }

      dispatchPositionChanged(i(c(idx)));
    }
  }

  @Override
  public void h(int position) {
    super.h(position);
    dispatchPositionChanged(position);
  }

  public final void dispatchPositionChanged(int position) {
    // currentPosition starts at NO_POSITION, so the first real position always reaches the
    // listener and repeats are dropped.
    if (currentPosition == position) {
      return;
    }

    currentPosition = position;
    MVPreviewLayoutManager.OnPositionChangedListener listener = positionListener;
    if (listener != null) {
      listener.onPositionChanged(position);
    }
  }
}
