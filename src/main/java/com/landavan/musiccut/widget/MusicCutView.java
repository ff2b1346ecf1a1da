/*
 * A view that draws a bar waveform for a track of totalTime ms. Dragging it sideways chooses where
 * a cut window of cutDuration ms starts. The window is mapped onto the width between leftMargin
 * and rightMargin through pixelsPerMs. timeToX and indexToX turn times and bar indices into x
 * positions relative to cutStartTime. onDraw walks the bars, and drawColoredRange colors each part
 * by whether it lies outside the margins, before the playback cursor, or after it. A drag moves
 * cutStartTime within the track and notifies CutListener on each change and once at the end if the
 * start moved.
 */
package com.landavan.musiccut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.musiccut.R;

import app.common.ui.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐裁剪用的时间轴，负责时间轴的滑动并把回调传递给上层
 */
public class MusicCutView extends View {
  /**
   * Fixed relative bar heights, as fractions of the view height. They repeat by bar index and are
   * the only source of bar heights.
   */
  public static final float[] WAVE_HEIGHTS = {
      0.14F, 0.34F, 0.52F, 0.18F,
      0.32F, 0.10F, 0.28F, 0.86F,
      0.94F, 0.78F, 0.60F, 0.34F,
      0.28F, 0.56F, 0.22F, 0.10F,
      0.40F, 0.26F, 0.36F, 0.70F,
      0.78F, 0.60F, 0.32F, 0.18F,
      0.46F, 0.22F, 0.10F, 0.30F,
      0.18F, 0.54F, 0.86F, 0.40F,
      0.10F, 0.18F, 0.36F, 0.94F,
      0.78F, 0.88F, 0.42F, 0.12F,
      0.16F, 0.12F, 0.54F, 0.86F,
      0.10F, 0.22F, 0.10F, 0.16F,
      0.32F, 0.60F, 0.78F, 0.70F,
      0.36F, 0.26F, 0.40F, 0.10F,
      0.18F, 0.46F, 0.22F, 0.10F,
      0.30F, 0.18F, 0.28F, 0.86F,
      0.94F, 0.78F, 0.60F, 0.54F,
      0.86F, 0.40F, 0.10F, 0.40F,
      0.26F, 0.36F, 0.70F, 0.78F,
      0.60F, 0.32F, 0.18F, 0.46F,
      0.22F, 0.10F, 0.30F, 0.18F,
      0.54F, 0.86F, 0.40F, 0.10F,
      0.18F, 0.36F, 0.94F, 0.78F,
      0.88F, 0.42F, 0.12F, 0.16F,
      0.12F, 0.54F, 0.86F, 0.10F,
      0.22F, 0.10F, 0.16F, 0.32F,
      0.60F, 0.78F, 0.70F, 0.36F,
      0.26F, 0.40F, 0.10F, 0.18F,
      0.46F, 0.22F, 0.10F, 0.18F,
      0.46F, 0.22F, 0.10F, 0.30F,
      0.18F, 0.28F, 0.12F, 0.16F,
      0.12F
  };

  public static final int DEFAULT_LINE_WIDTH = DensityUtils.dpToPx(1.0F); // 默认的波形条宽度
  public static final int DEFAULT_LINE_GAP = DensityUtils.dpToPx(0.5F); // 默认的波形条之间的间距
  /**
   * The minimum view height is twice this value.
   */
  public static final int DEFAULT_MIN_HEIGHT_UNIT = DensityUtils.dpToPx(2.0F); // 默认的最小高度单位

  public int highlightColor; // 标记已选择片段的颜色
  public int normalColor; // 标记未选择片段的颜色
  /**
   * Color for bar parts that fall outside the left or right margin.
   */
  public int dimColor;
  public float lineWidth; // 波形条宽度 px
  public float lineGap; // 波形条之间的间距 px

  public int totalTime; // 总时间 ms
  /**
   * setCurrentTime keeps this inside [cutStartTime, cutStartTime + cutDuration], and a drag resets
   * it to cutStartTime.
   */
  public int currentTime; // 最后游标的位置 ms
  public int cutStartTime; // 当前截取的起点时间 ms
  public int cutDuration; // 当前截取的时间跨度 ms
  /**
   * 像素到时间的映射，比如如果 pixelsPerMs == 2，现且有两个时间分别为 1500ms 和 2000ms，
   * 则 1500ms 对应在时间轴上向左偏移 750 px，2000ms 对应在时间轴上向左偏移 1000 px。
   */
  public float pixelsPerMs; // 根据 cutDuration 和左右边距确定
  /**
   * Pixel widths on each side of the cut window; bars in them are drawn in dimColor.
   */
  public float leftMargin, rightMargin;

  /**
   * Compared with cutStartTime when the finger lifts, to decide whether onCutFinished fires.
   */
  public int dragStartTime; // 记录触屏点的开始时的位置（时间）
  public float lastTouchX; // 记录触屏点移动的最新位置（坐标）

  public Paint paint;
  public final RectF cutRect = new RectF();
  public final List<CutListener> listeners = new ArrayList<>();

  public MusicCutView(Context context) {
    this(context, null);
  }

  public MusicCutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MusicCutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MusicCutView, defStyleAttr, 0);
    // Margins are applied first, so the minimum width already covers them before any bars are
    // drawn.
    setSideMargins(a.getDimension(R.styleable.MusicCutView_leftMargin, 0.0F),
        a.getDimension(R.styleable.MusicCutView_rightMargin, 0.0F));
    lineWidth = a.getDimension(R.styleable.MusicCutView_lineWidth, DEFAULT_LINE_WIDTH);
    lineGap = a.getDimension(R.styleable.MusicCutView_lineGap, DEFAULT_LINE_GAP);
    highlightColor = a.getColor(R.styleable.MusicCutView_highlightColor, 0);
    normalColor = a.getColor(R.styleable.MusicCutView_normalColor, 0);
    dimColor = a.getColor(R.styleable.MusicCutView_dimColor, 0);
    a.recycle();
    setMinimumHeight(DEFAULT_MIN_HEIGHT_UNIT * 2);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  public void addCutListener(CutListener listener) {
    // A listener that is already registered (by equals) is not added twice, so it is notified once
    // per event.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public final void notifyCutFinished() {
    for (CutListener listener : listeners) {
      listener.onCutFinished(cutStartTime);
    }
  }

  public final void notifyCutChanging() {
    for (CutListener listener : listeners) {
      listener.onCutChanging(cutStartTime);
    }
  }

  public void setSideMargins(float leftMargin, float rightMargin) {
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    // Rounded up so both margins always fit, e.g. 10.5 + 10.2 gives a minimum width of 21.
    setMinimumWidth((int) Math.ceil(leftMargin + rightMargin));
  }

  /**
   * 获取给定 time 在时间轴中所处的 x 坐标
   *
   * @param time 给定的时间
   * @return 时间轴中的坐标
   */
  public final float timeToX(float time) {
    // Example: with leftMargin 20, cutStartTime 3000 and pixelsPerMs 50, time 4000 maps to x = 20
    // + 1000 / 50 = 40.
    return leftMargin + (time - cutStartTime) / pixelsPerMs;
  }

  /**
   * 获取 index 在时间轴中所处的 x 坐标
   *
   * @param index 每个波形的下标，或者说宽度的倍数
   * @return 时间轴中的坐标
   */
  public final float indexToX(int index) {
    // Bar i starts i * (lineWidth + lineGap) px from the track start, shifted left by cutStartTime
    // in pixels. With lineWidth 3 and gap 1.5, bar 10 starts 45 px into the track.
    return index * (lineWidth + lineGap) - cutStartTime / pixelsPerMs + leftMargin;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final float height = getHeight();
    final float width = getWidth();
    // Drawing always starts at bar 0, even when it is scrolled off to the left. It stops after the
    // view width or the end of the track, whichever comes first.
    int index = 0;
    float deltaX = indexToX(index);
    // x of the track end; the last bar is clipped there.
    float endX = timeToX(totalTime);
    while (deltaX <= width && deltaX <= endX) {
      // The index wraps with modulo so the height table repeats, and each bar is centered
      // vertically.
      final float lineHeight = WAVE_HEIGHTS[index % WAVE_HEIGHTS.length] * height;
      final float startY = (height - lineHeight) / 2;
      final float endY = startY + lineHeight;
      final float endX0 = (deltaX + lineWidth);
      // Bars that end left of x = 0 are skipped; the start of a partly visible bar is clamped to
      // 0.
      if (endX0 >= 0) {
        final float startX0 = Math.max(deltaX, 0);
        drawColoredRange(canvas, startX0, startY,
            Math.min(Math.min(width, endX0), endX), endY);
      }
      deltaX = indexToX(++index);
    }
  }

  /**
   * 按左右边距和当前游标的位置，把一段波形条分段染色
   *
   * @param canvas Canvas
   * @param startX 绘制的起点 X 坐标
   * @param startY 绘制的起点 Y 坐标
   * @param endX 绘制结束的 X 坐标
   * @param endY 绘制结束的 Y 坐标
   */
  public final void drawColoredRange(Canvas canvas, float startX, float startY, float endX, float endY) {
    float currTimeX = timeToX(currentTime);
    // The local leftMargin copies the field. The local rightMargin is the x of the right boundary,
    // width minus margin, not the margin itself.
    final float leftMargin = this.leftMargin;
    final float rightMargin = getWidth() - this.rightMargin;
    if (endX <= leftMargin) { // 全部在最左侧
      drawSegment(canvas, startX, startY, endX, endY, dimColor);
    } else if (endX <= rightMargin) {// 累加的波形宽度没出现在视图的右侧
      if (startX < leftMargin) {// 起始的波形宽度出现在视图的最左侧
        drawSegment(canvas, startX, startY, leftMargin, endY, dimColor); // 左侧边距线
        // currTimeX is never left of leftMargin while currentTime is at least cutStartTime, so a
        // split at the cursor falls inside this bar.
        if (endX <= currTimeX) {// 累加的宽度还未超出当前游标
          drawSegment(canvas, leftMargin, startY, endX, endY, highlightColor);
        } else {
          // 游标之前的部分
          drawSegment(canvas, leftMargin, startY, currTimeX, endY, highlightColor);
          // 游标之后的部分
          drawSegment(canvas, currTimeX, startY, endX, endY, normalColor);
        }
      } else {// 起始的波形宽度出现在正中央
        if (endX <= currTimeX) {// 累加的宽度还未超出当前游标
          drawSegment(canvas, startX, startY, endX, endY, highlightColor);
        } else if (startX >= currTimeX) {// 起始的宽度已经出现在当前游标之右
          drawSegment(canvas, startX, startY, endX, endY, normalColor);
        } else {// 横跨当前游标，前后半部分方法分别绘制
          drawSegment(canvas, startX, startY, currTimeX, endY, highlightColor);
          drawSegment(canvas, currTimeX, startY, endX, endY, normalColor);
        }
      }
    } else {// 累加的波形宽度达到了视图的右侧
      // Reached only when one bar spans the whole window, so it is drawn in four parts: dim,
      // highlight, normal, dim.
      if (startX < leftMargin) {// 已经达到了视图的左侧
        drawSegment(canvas, startX, startY, leftMargin, endY, dimColor);
        drawSegment(canvas, leftMargin, startY, currTimeX, endY, highlightColor);
        drawSegment(canvas, currTimeX, startY, rightMargin, endY, normalColor);
        drawSegment(canvas, rightMargin, startY, endX, endY, dimColor); // 右侧边距线
      } else if (startX < currTimeX) {// 需要分两段画，在当前播放的游标两侧染不同的颜色，需要分段绘制
        drawSegment(canvas, startX, startY, currTimeX, endY, highlightColor);
        drawSegment(canvas, currTimeX, startY, rightMargin, endY, normalColor);
        drawSegment(canvas, rightMargin, startY, endX, endY, dimColor);
      } else if (startX < rightMargin) {// 内容在当前播放游标之右，均需要染正常的颜色
        drawSegment(canvas, startX, startY, rightMargin, endY, normalColor);
        drawSegment(canvas, rightMargin, startY, endX, endY, dimColor);
      } else {// 内容完全在右侧，所有的都要染成淡颜色
        drawSegment(canvas, startX, startY, endX, endY, dimColor);
      }
    }
  }

  public final void drawSegment(Canvas canvas, float startX, float startY, float endX, float endY, int color) {
    cutRect.set(startX, startY, endX, endY);
    paint.setColor(color);
    // A corner radius of half the line width gives each bar rounded ends.
    canvas.drawRoundRect(cutRect, lineWidth / 2, lineWidth / 2, paint);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    float availableWidth = getWidth() - leftMargin - rightMargin;
    // The scale depends on the width, so it is recomputed here. If the width equals the margins,
    // the float division gives Infinity, or NaN when cutDuration is also 0.
    pixelsPerMs = cutDuration / availableWidth;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        dragStartTime = cutStartTime;
        // Keeps the parent from intercepting the move events of this drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        break;

      case MotionEvent.ACTION_MOVE:
        // Moving the finger left moves the start later. For example, 10 px left at 50 ms per pixel
        // adds 500 ms.
        int currCutStartTime = (int) (cutStartTime + (lastTouchX - x) * pixelsPerMs);
        // The upper clamp runs before the lower one, so a track shorter than cutDuration ends with
        // a start of 0.
        if (currCutStartTime > totalTime - cutDuration) {
          currCutStartTime = totalTime - cutDuration;
        }
        if (currCutStartTime < 0) {
          currCutStartTime = 0;
        }

        if (cutStartTime != currCutStartTime) {
          cutStartTime = currCutStartTime;
          // The cursor jumps to the new window start on every change.
          currentTime = currCutStartTime; // 强制同步

          notifyCutChanging();
          invalidate();
        }

        // Updated even when the clamp leaves the start unchanged, so each move applies only its
        // own delta.
        lastTouchX = x;
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // cutStartTime differs from dragStartTime only when the window moved.
        if (dragStartTime != cutStartTime) { // 发生过偏移才通知
          notifyCutFinished();
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    // Returning true keeps the rest of the gesture coming to this view.
    return true;
  }

  public void setCurrentTime(int currentTime) {
    // Example: with cutStartTime 3000 and cutDuration 15000, a value of 20000 is stored as 18000
    // and 1000 as 3000. Nothing is redrawn when the clamped value is unchanged.
    if (currentTime < cutStartTime) {
      currentTime = cutStartTime;
    } else if (currentTime > cutStartTime + cutDuration) {
      currentTime = cutStartTime + cutDuration;
    }
    if (this.currentTime != currentTime) {
      this.currentTime = currentTime;
      invalidate();
    }
  }

  public void setCutDuration(int cutDuration) {
    if (this.cutDuration != cutDuration) {
      this.cutDuration = cutDuration;
      // Before layout, getWidth() is 0, so this value only becomes meaningful once onSizeChanged
      // recomputes it.
      pixelsPerMs = cutDuration / (getWidth() - leftMargin - rightMargin);
      requestLayout();
      invalidate();
    }
  }

  public void setCutStartTime(int cutStartTime) {
    // Unlike a drag, this setter stores the value without clamping it to the track or notifying
    // listeners.
    if (this.cutStartTime != cutStartTime) {
      this.cutStartTime = cutStartTime;
      requestLayout();
      invalidate();
    }
  }

  public void setTotalTime(int totalTime) {
    if (this.totalTime != totalTime) {
      this.totalTime = totalTime;
      requestLayout();
      invalidate();
    }
  }

  public interface CutListener {
    /**
     * 通知当前的截取发生了偏移
     *
     * @param startTime 当前截取的开始时间
     */
    void onCutChanging(int startTime);

    /**
     * 新的截取开始时间确定了，可以真正地拿去显示了
     *
     * @param startTime 当前截取的开始时间
     */
    void onCutFinished(int startTime);
  }
}
