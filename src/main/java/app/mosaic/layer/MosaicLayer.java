/*
 * Defines a mosaic layer that draws itself and may consume touches, with two shared pixel margins
 * converted from 20dp and 8dp.
 */
package app.mosaic.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.common.ui.DensityUtils;
import app.mosaic.MosaicDrawable;

/**
 * 马赛克的功能层
 */
public interface MosaicLayer {
  int marginLarge = DensityUtils.dpToPx(20);
  int marginSmall = DensityUtils.dpToPx(8);

  /**
   * 事件处理
   */
  boolean onTouch(MosaicDrawable ctx, MotionEvent event);

  /**
   * 绘制内容
   */
  void draw(MosaicDrawable ctx, Canvas canvas);
}
