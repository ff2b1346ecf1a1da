/*
 * Renders a list of mosaic layers as an Android Drawable and routes touch input to them. draw
 * visits the layers from the end of the list to the start, so the layer at index 0 is painted last
 * and sits on top. dispatchTouchEvent walks the list from the start and stops at the first layer
 * that consumes the event, so the topmost layer is asked first. Repaints go through the external
 * callback field, and the time getters read from the shared action.
 */
package app.mosaic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import app.mosaic.layer.MosaicLayer;

import com.dalrario.kwik.mosaic.MosaicAction;

import java.util.List;

/**
 * 马赛克视图控制器
 */
public final class MosaicDrawable extends Drawable implements Cloneable {
  // 计算结果未被使用
  static {
    DensityUtils.dpToPx(160.0F);
    DensityUtils.dpToPx(80.0F);
    DensityUtils.dpToPx(16.0F);
    int marginLarge = MosaicLayer.marginLarge;
    int marginSmall = MosaicLayer.marginSmall;
  }

  public Callback callback;

  // 马赛克运行数据
  public MosaicAction action;

  // 数据层
  public List<MosaicLayer> layers;

  @Override
  public void draw(@NonNull Canvas canvas) {
    // save and restore keep canvas changes made by any layer from reaching the caller's canvas.
    canvas.save();
    for (int i = layers.size() - 1; i >= 0; --i) {
      layers.get(i).draw(this, canvas);
    }
    canvas.restore();
  }

  /**
   * 触发重绘
   */
  @Override
  public void invalidateSelf() {
    // With no callback set, a repaint request is dropped.
    if (callback != null) {
      callback.invalidateDrawable(this);
    }
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    // TRANSLUCENT tells the framework that the drawn pixels may be partly transparent.
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * 事件处理
   */
  public void dispatchTouchEvent(MotionEvent event) {
    for (final MosaicLayer layer : layers) {
      if (layer.onTouch(this, event)) {
        break;
      }
    }
  }

  /**
   * 设置强度
   */
  public void setIntensity(float intensity) {
  }

  /**
   * 获取开始时间
   */
  public double getStartTime() {
    // action must be set before this is called, or it throws NullPointerException.
    return action.startTime;
  }

  /**
   * 获取结束时间
   */
  public double getEndTime() {
    return action.endTime;
  }

  public interface Callback {
    void invalidateDrawable(@NonNull final Drawable drawable);
  }
}
