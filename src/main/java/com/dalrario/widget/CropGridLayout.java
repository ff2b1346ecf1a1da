/*
 * A FrameLayout that overlays an adjustable crop frame on one child view and lets the user drag,
 * resize and pinch it. The frame is stored as cropLeft, cropTop, cropWidth and cropHeight,
 * fractions of the child's rectangle in bounds, which onLayout refreshes after onMeasure has
 * picked the child. Touch events pick one of nine handle zones and route pixel deltas to the
 * resize and move methods, which clamp the frame to the aspect range, the minimum size and the
 * 0..1 range. dispatchDraw then dims everything outside the frame and draws its border, corner
 * ticks and thirds guides, whose color is recomputed on a Scroller-driven timer after each touch
 * ends.
 */
package com.dalrario.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.util2.ColorUtils;

import java.util.Objects;

public class CropGridLayout extends FrameLayout {
   /**
    * Screen density, used to turn the dp sizes below into pixels; each adds 0.5 before the int
    * cast to round, so at density 2.0 tickLength is (int)(20.5) = 20 px.
    */
   public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
   public static final int tickLength = (int)(10.0F * displayDensity + 0.5F);
   public static final int handleStrokeWidth = (int)(3.0F * displayDensity + 0.5F);
   public static final int gridLineWidth = (int)(1.0F * displayDensity + 0.5F);
   public static final int guideStrokeWidth = (int)(1.0F * displayDensity + 0.5F);
   /**
    * Held as a float but rounded through an int like the others; at density 3.0 it is 144. It
    * seeds both minCropWidth and minCropHeight.
    */
   public static final float minCropSize = (int)(48.0F * displayDensity + 0.5F);
   /**
    * Base color for the guide lines; resetGuideState restores it and scrollRunnable passes it to
    * ColorUtils.fadeColor on each frame.
    */
   private static final int SHADOW_COLOR = -1241513985;
   /**
    * Normalized rectangle last given to setCropInfo; while non-null, fitCropToAspect starts from
    * it instead of the live fields, and handleDrag sets it to null once the user drags.
    */
   public RectF cropRectF;
   /**
    * When true, the dim overlay cuts out a circle and no border, ticks or guides are drawn;
    * setCropCircle also locks the aspect to 1.
    */
   public boolean cropCircle;
   /**
    * Linear Scroller used only as a clock running x from 10000 down to 0; its current x over 10000
    * is the fraction handed to the guide color.
    */
   public Scroller scroller;
   /**
    * True while the thirds guides are drawn; set on touch down, cleared when scrollRunnable sees
    * the scroller finish.
    */
   public boolean scrolling;
   public int guideColor;
   /**
    * Index 0..8 of the handle zone under the finger, or -1 for none; -1 makes handleDrag do
    * nothing.
    */
   public int activeHandle;
   /**
    * Animator currently moving overlayAlpha, kept so a new enable or disable change can cancel it
    * first.
    */
   public ValueAnimator alphaAnimator;
   /**
    * Child being cropped, chosen on each onMeasure; when null, nothing is drawn and touches are
    * not consumed.
    */
   public View cropTarget;
   /**
    * ratioX divided by the bounds width gives ratioScale, which converts the frame's size into the
    * units of minCropWidth and minCropHeight.
    */
   public float ratioX;
   public float ratioY;
   /**
    * Set by onLayout when a target exists; drawing, touch handling and fitCropToAspect all return
    * early while it is false.
    */
   public boolean hasTarget;
   /**
    * Last position of the tracked pointer in this view's coordinates; each move event's delta is
    * measured from it.
    */
   public float touchX;
   public float touchY;
   /**
    * Id of the pointer whose motion drives drags, so extra fingers in a pinch do not move the
    * frame on their own.
    */
   public int pointerId;
   public ScaleGestureDetector scaleDetector;
   /**
    * Handler on the creating thread that runs the guide timer callbacks.
    */
   public Handler handler = new Handler();
   /**
    * One frame of the guide timer: while the scroller runs it recomputes guideColor and posts
    * itself again 16 ms later, about 60 times a second; once finished it clears scrolling. Either
    * way it invalidates so the latest state is drawn.
    */
   public Runnable scrollRunnable = new Runnable() {
      @Override
      public void run() {
         if (CropGridLayout.this.scroller.computeScrollOffset()) {
            // getCurrX() falls from 10000 to 0, so the fraction goes from 1.0 to 0.0; halfway
            // through it is 5000 / 10000 = 0.5.
            CropGridLayout.this.guideColor = ColorUtils.fadeColor((float)CropGridLayout.this.scroller.getCurrX() / 10000.0F, CropGridLayout.SHADOW_COLOR);
            CropGridLayout.this.handler.postDelayed(this, 16L);
         } else {
            CropGridLayout.this.scrolling = false;
         }

         CropGridLayout.this.invalidate();
      }
   };
   /**
    * Single Paint shared by all draw methods; each sets the color, width, cap and antialiasing it
    * needs before drawing.
    */
   public Paint paint = new Paint();
   /**
    * Restarts the guide timer from the beginning; aborting any running scroll first makes every
    * restart begin again at x = 10000.
    */
   public Runnable scrollStartRunnable = () -> {
      if (!CropGridLayout.this.scroller.isFinished()) {
         CropGridLayout.this.scroller.abortAnimation();
      }

      CropGridLayout.this.scroller.startScroll(10000, 0, -10000, 0);
      CropGridLayout.this.handler.post(CropGridLayout.this.scrollRunnable);
   };
   /**
    * Opacity factor 0..1 for everything the overlay draws; setEnabledAnimated moves it to 1 when
    * enabled and 0 when disabled.
    */
   public float overlayAlpha = 1.0F;
   /**
    * dimRect and dimPath are reused on every draw by getDimRect and getDimCircle, so dispatchDraw
    * allocates nothing for them.
    */
   public Rect dimRect = new Rect();
   public Path dimPath = new Path();
   /**
    * Target child's rectangle in this layout's coordinates, set in onLayout; every crop fraction
    * is relative to it.
    */
   public Rect bounds = new Rect();
   // Ratio between ratioX and the laid-out width of the crop target
   public float ratioScale = 1.0F;
   /**
    * Limits on the frame's pixel width over pixel height; the defaults allow 0.4 (taller than
    * wide) to 2.5 (wider than tall). When the two are equal the aspect is locked and resizes keep
    * the ratio.
    */
   public float minAspect = 0.4F;
   public float maxAspect = 2.5F;
   /**
    * Minimum frame size, compared with fraction times bounds size times ratioScale rather than
    * with raw on-screen pixels.
    */
   public float minCropWidth = minCropSize;
   public float minCropHeight = minCropSize;
   /**
    * The frame as fractions of bounds, 0..1 each; the default 0, 0, 1, 1 covers the whole target.
    */
   public float cropLeft = 0.0F;
   public float cropTop = 0.0F;
   public float cropWidth = 1.0F;
   public float cropHeight = 1.0F;

   /**
    * Code-only constructor; all constructors end in the three-argument one, which calls setup.
    */
   public CropGridLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   /**
    * Builds the circular hole for circle mode: centered on the frame, inset by half a line width,
    * with radius half the inset frame width. In circle mode the aspect is locked to 1, so the
    * frame's pixel width and height agree.
    */
   private Path getDimCircle() {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      int left = bounds.left;
      float widthF = (float)width;
      float cropLeft = this.cropLeft;
      int lineWidth = gridLineWidth;
      float circleLeft = left + widthF * cropLeft + lineWidth / 2.0F;
      int top = bounds.top;
      float heightF = (float)height;
      float cropTop = this.cropTop;
      float circleRight = left + widthF * (cropLeft + this.cropWidth) - lineWidth / 2.0F;
      float circleBottom = top + heightF * (cropTop + this.cropHeight) - lineWidth / 2.0F;
      this.dimPath.reset();
      // The reset above clears the previous draw's circle, since the same Path object is reused.
      this.dimPath.addCircle((circleLeft + circleRight) / 2.0F, (top + heightF * cropTop + lineWidth / 2.0F + circleBottom) / 2.0F, (circleRight - circleLeft) / 2.0F, Path.Direction.CCW);
      return this.dimPath;
   }

   /**
    * Converts the frame to whole pixels for clipRect; fractions are truncated, and right and
    * bottom are measured from the already truncated left and top.
    */
   private Rect getDimRect() {
      Rect bounds = this.bounds;
      int left = (int)((float)bounds.left + (float)bounds.width() * this.cropLeft);
      int top = (int)((float)bounds.top + (float)bounds.height() * this.cropTop);
      int right = (int)((float)left + (float)bounds.width() * this.cropWidth);
      this.dimRect.set(left, top, right, (int)((float)top + (float)bounds.height() * this.cropHeight));
      return this.dimRect;
   }

   /**
    * Sums getLeft and getTop from child up through each ancestor until parent is reached, giving
    * the child's rectangle in parent's coordinates. Example: a child at left 10 inside a group at
    * left 30 gives x = 40.
    */
   public static void computeRelativeRect(View parent, View child, Rect outRect) {
      int x = 0;
      int y = 0;

      // The loop stops on reaching parent, so parent's own offset is not added.
      for(View view = child; view != null && view != parent; view = (View)view.getParent()) {
         x += view.getLeft();
         y += view.getTop();
      }

      outRect.set(x, y, child.getWidth() + x, child.getHeight() + y);
   }

   /**
    * Called once from the constructor; builds the linear scroller for the guide timer and the
    * pinch detector that scales the frame.
    */
   private void setup(Context context) {
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.scroller = new Scroller(context, new LinearInterpolator());
      this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
         // Each pinch step multiplies the frame size by the step's scale factor, so 1.05 grows it
         // by 5 percent around its center.
         @Override
         public boolean onScale(ScaleGestureDetector detector) {
            CropGridLayout.this.scaleCrop(detector.getScaleFactor());
            CropGridLayout.this.invalidate();
            return true;
         }

         // Clearing activeHandle stops handleDrag from also dragging during and after the pinch,
         // until the next ACTION_DOWN picks a handle again.
         @Override
         public boolean onScaleBegin(ScaleGestureDetector detector) {
            CropGridLayout.this.activeHandle = -1;
            return true;
         }

         @Override
         public void onScaleEnd(ScaleGestureDetector detector) {
         }
      });
   }

   /**
    * The target is marked by the tag "crop_target"; Objects.equals lets a view with no tag simply
    * fail the match.
    */
   public static boolean isCropTarget(View view) {
      return Objects.equals("crop_target", view.getTag());
   }

   /**
    * Hit zone for handle 0: a box centered on the top-left corner reaching a third of the frame
    * width and height each way. The nine zones split the frame into a 3 by 3 grid of thirds, the
    * outer ones reaching a third beyond the edges; a 300 px wide frame at L gives this box x from
    * L-100 to L+100.
    */
   public final boolean isOverTopLeftHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * this.cropLeft;
      float centerY = bounds.top + bounds.height() * this.cropTop;
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Same box shape as the top-left zone, centered on the bottom-right corner.
    */
   public final boolean isOverBottomRightHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth);
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight);
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Centered on the middle of the right edge; it reaches a third of the width across the edge but
    * only a sixth of the height along it, so it covers the middle third of that column.
    */
   public final boolean isOverRightHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth);
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight / 2.0F);
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F / 2.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Top-right corner zone, a third of the frame size each way.
    */
   public final boolean isOverTopRightHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth);
      float centerY = bounds.top + bounds.height() * this.cropTop;
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Moves the frame by a pixel delta without resizing, then clamps it inside 0..1; dx = 50 on 500
    * px wide bounds shifts cropLeft by 0.1, but only until the right edge reaches 1.
    */
   public final void moveCropBy(float dx, float dy) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      this.cropLeft += dx / (float)width;
      this.cropTop += dy / (float)height;
      if (this.cropLeft < 0.0F) {
         this.cropLeft = 0.0F;
      }

      if (this.cropTop < 0.0F) {
         this.cropTop = 0.0F;
      }

      if (this.cropLeft + this.cropWidth > 1.0F) {
         this.cropLeft = 1.0F - this.cropWidth;
      }

      if (this.cropTop + this.cropHeight > 1.0F) {
         this.cropTop = 1.0F - this.cropHeight;
      }

   }

   /**
    * Depth-first, preorder search for the first view tagged as crop target, starting with view
    * itself; returns null when no view in the tree matches.
    */
   public final View findCropTarget(View view) {
      if (isCropTarget(view)) {
         return view;
      } else {
         if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();

            for(int index = 0; index < childCount; ++index) {
               View found = this.findCropTarget(group.getChildAt(index));
               if (found != null) {
                  return found;
               }
            }
         }

         return null;
      }
   }

   // Handles: 0..2 left column, 3..5 middle column, 6..8 right column (top to bottom)
   public final void selectHandle(float x, float y) {
      // Zones share their borders, so the check order decides: the first match wins, left column
      // before middle before right, top before bottom within each.
      if (this.isOverTopLeftHandle(x, y)) {
         this.activeHandle = 0;
      } else if (this.isOverLeftHandle(x, y)) {
         this.activeHandle = 1;
      } else if (this.isOverBottomLeftHandle(x, y)) {
         this.activeHandle = 2;
      } else if (this.isOverTopHandle(x, y)) {
         this.activeHandle = 3;
      } else if (this.isOverCenterHandle(x, y)) {
         this.activeHandle = 4;
      } else if (this.isOverBottomHandle(x, y)) {
         this.activeHandle = 5;
      } else if (this.isOverTopRightHandle(x, y)) {
         this.activeHandle = 6;
      } else if (this.isOverRightHandle(x, y)) {
         this.activeHandle = 7;
      } else if (this.isOverBottomRightHandle(x, y)) {
         this.activeHandle = 8;
      } else {
         // A touch outside all nine zones selects nothing, so the following drag is ignored.
         this.activeHandle = -1;
      }

   }

   /**
    * Entry for pinch scaling: with a locked aspect both sides scale together, otherwise width and
    * height are scaled by separate methods, each clamped to the aspect range on its own.
    */
   public void scaleCrop(float scale) {
      if (this.isAspectLocked()) {
         this.scaleCropProportionally(scale);
      } else {
         this.scaleCropWidth(scale);
         this.scaleCropHeight(scale);
      }

   }

   /**
    * Scales the frame about its center, then corrects it in order: minimum width, minimum height,
    * then left, right, top and bottom overflow. Each correction changes one side and rebuilds the
    * other from minAspect; this only runs with the aspect locked, so minAspect equals maxAspect.
    */
   public final void scaleCropProportionally(float scale) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float startLeft = this.cropLeft;
      float startWidth = this.cropWidth;
      float centerX = startLeft + startWidth / 2.0F;
      float startTop = this.cropTop;
      float startHeight = this.cropHeight;
      float centerY = startTop + startHeight / 2.0F;
      float scaledWidth = startWidth * scale;
      this.cropWidth = scaledWidth;
      float scaledHeight = this.cropHeight = startHeight * scale;
      float scaledLeft = this.cropLeft = centerX - scaledWidth / 2.0F;
      this.cropTop = centerY - scaledHeight / 2.0F;
      float minAspect = this.minAspect;
      float widthF = (float)width;
      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * scaledWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         // Example: with 1000 px wide bounds, ratioScale 1 and minCropWidth 96, a scaled width of
         // 0.08 gives 80 px; the correction is (80 - 96) / 1000 = -0.016, so the width becomes
         // 0.096 and the left edge moves 0.008 left to keep the center.
         float widthCorrection = (pixelWidth - minCropWidth) / ratioScale / widthF;
         this.cropLeft = scaledLeft + widthCorrection / 2.0F;
         // Height is rebuilt from the new width as pixel width over minAspect, centered on the
         // original center.
         this.cropTop = centerY - (this.cropHeight = (this.cropWidth = scaledWidth - widthCorrection) * widthF / (height * minAspect)) / 2.0F;
      }

      float heightF = (float)height;
      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         float heightCorrection = (pixelHeight - minCropHeight) / ratioScale / heightF;
         this.cropTop += heightCorrection / 2.0F;
         this.cropLeft = centerX - (this.cropWidth = (this.cropHeight = currentHeight - heightCorrection) * heightF * minAspect / widthF) / 2.0F;
      }

      // The overflow corrections shrink the frame by twice the overflow so it stays centered on
      // centerX or centerY while touching the edge.
      float left = this.cropLeft;
      if (left < 0.0F) {
         float overflow = -left;
         this.cropLeft = left + overflow;
         this.cropTop = centerY - (this.cropHeight = (this.cropWidth -= overflow * 2.0F) * widthF / (heightF * minAspect)) / 2.0F;
      }

      float currentLeft = this.cropLeft;
      float currentWidth = this.cropWidth;
      if (currentLeft + currentWidth > 1.0F) {
         float overflow = currentLeft + currentWidth - 1.0F;
         this.cropLeft = currentLeft + overflow;
         this.cropTop = centerY - (this.cropHeight = (this.cropWidth = currentWidth - overflow * 2.0F) * widthF / (heightF * minAspect)) / 2.0F;
      }

      float top = this.cropTop;
      if (top < 0.0F) {
         float overflow = -top;
         this.cropTop = top + overflow;
         this.cropLeft = centerX - (this.cropWidth = (this.cropHeight -= overflow * 2.0F) * heightF * minAspect / widthF) / 2.0F;
      }

      float currentTop = this.cropTop;
      float clampedHeight = this.cropHeight;
      if (currentTop + clampedHeight > 1.0F) {
         float overflow = currentTop + clampedHeight - 1.0F;
         this.cropTop = currentTop + overflow;
         this.cropLeft = centerX - (this.cropWidth = heightF * (this.cropHeight = clampedHeight - overflow * 2.0F) * minAspect / widthF) / 2.0F;
      }
   }

   /**
    * Scales width about the frame's center in pixel coordinates: clamp to the aspect range using
    * the current height, raise to the minimum width, then clip each side to bounds and convert
    * back to fractions. Clipping only one side shifts the center.
    */
   public final void scaleCropWidth(float scale) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float boundsLeft = (float)bounds.left;
      float widthF = (float)width;
      float cropLeft = this.cropLeft;
      float cropWidth = this.cropWidth;
      float centerX = boundsLeft + (cropLeft + cropWidth / 2.0F) * widthF;
      // Pixel width is widthF times the new fraction; 0.5 of 800 px scaled by 1.2 gives 480 px.
      float scaledPixelWidth = (this.cropWidth = cropWidth * scale) * widthF;
      float heightF = (float)height;
      float cropHeight = this.cropHeight;
      float aspect = scaledPixelWidth / (heightF * cropHeight);
      float minAspect = this.minAspect;
      if (aspect < minAspect) {
         this.cropWidth = heightF * cropHeight * minAspect / widthF;
      } else {
         float maxAspect = this.maxAspect;
         if (aspect > maxAspect) {
            this.cropWidth = heightF * cropHeight * maxAspect / widthF;
         }
      }

      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * this.cropWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         this.cropWidth = minCropWidth / ratioScale / widthF;
      }

      // Edges are placed symmetrically around the old center, then each is clipped to bounds
      // independently.
      float newLeft = centerX - this.cropWidth * widthF / 2.0F;
      int left = bounds.left;
      if (newLeft < (float)left) {
         newLeft = (float)left;
      }

      float newRight = centerX + this.cropWidth * widthF / 2.0F;
      int right = bounds.right;
      float clampedRight = newRight > (float)right ? (float)right : newRight;
      this.cropLeft = (newLeft - (float)bounds.left) / widthF;
      this.cropWidth = (clampedRight - newLeft) / widthF;
   }

   /**
    * Height counterpart of scaleCropWidth, with the aspect computed from the current width.
    */
   public final void scaleCropHeight(float scale) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float boundsTop = (float)bounds.top;
      float heightF = (float)height;
      float cropTop = this.cropTop;
      float cropHeight = this.cropHeight;
      float centerY = boundsTop + (cropTop + cropHeight / 2.0F) * heightF;
      float scaledHeight = this.cropHeight = cropHeight * scale;
      float widthF = (float)width;
      float cropWidth = this.cropWidth;
      float aspect = widthF * cropWidth / (scaledHeight * heightF);
      float minAspect = this.minAspect;
      if (aspect < minAspect) {
         this.cropHeight = widthF * cropWidth / minAspect / heightF;
      } else {
         float maxAspect = this.maxAspect;
         if (aspect > maxAspect) {
            this.cropHeight = widthF * cropWidth / maxAspect / heightF;
         }
      }

      float ratioScale = this.ratioScale;
      float pixelHeight = heightF * ratioScale * this.cropHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         this.cropHeight = minCropHeight / ratioScale / heightF;
      }

      float newTop = centerY - this.cropHeight * heightF / 2.0F;
      int top = bounds.top;
      if (newTop < (float)top) {
         newTop = (float)top;
      }

      float newBottom = centerY + this.cropHeight * heightF / 2.0F;
      int bottom = bounds.bottom;
      float clampedBottom = newBottom > (float)bottom ? (float)bottom : newBottom;
      this.cropTop = (newTop - (float)bounds.top) / heightF;
      this.cropHeight = (clampedBottom - newTop) / heightF;
   }

   /**
    * Sets the allowed aspect range and refits the frame at once; passing equal values locks the
    * aspect.
    */
   public void setAspectRange(float minAspect, float maxAspect) {
      this.minAspect = minAspect;
      this.maxAspect = maxAspect;
      this.fitCropToAspect();
   }

   /**
    * Changes the enabled state and moves overlayAlpha toward 1 or 0, animated or at once; calling
    * with the current state does nothing. It calls super.setEnabled because this class's
    * setEnabled routes back here and would recurse.
    */
   public void setEnabledAnimated(boolean enabled, boolean animate) {
      if (this.isEnabled() != enabled) {
         super.setEnabled(enabled);
         ValueAnimator animator = this.alphaAnimator;
         if (animator != null) {
            animator.cancel();
         }

         if (animate) {
            float startAlpha = this.overlayAlpha;
            float endAlpha;
            if (enabled) {
               endAlpha = 1.0F;
            } else {
               endAlpha = 0.0F;
            }

            animator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            this.alphaAnimator = animator;
            // A new ValueAnimator reports its default duration; scaling it by the remaining
            // distance means reversing halfway, from alpha 0.5 to 1, takes half as long.
            animator.setDuration((long)((float)animator.getDuration() * Math.abs(endAlpha - startAlpha)));
            animator.addUpdateListener((animation) -> {
               this.overlayAlpha = (Float)animation.getAnimatedValue();
               this.invalidate();
            });
            animator.start();
         } else if (enabled) {
            this.overlayAlpha = 1.0F;
         } else {
            this.overlayAlpha = 0.0F;
         }

      }
   }

   /**
    * Stores the reference size; only a change triggers requestLayout, whose onLayout recomputes
    * ratioScale from ratioX and refits the frame.
    */
   public void setAspectRatio(float ratioX, float ratioY) {
      if (this.ratioX != ratioX || this.ratioY != ratioY) {
         this.ratioX = ratioX;
         this.ratioY = ratioY;
         this.requestLayout();
      }

   }

   /**
    * Called on touch down: cancels any pending timer step, restores the guide color and turns the
    * guides on.
    */
   public final void resetGuideState() {
      this.handler.removeCallbacks(this.scrollRunnable);
      this.handler.removeCallbacks(this.scrollStartRunnable);
      this.guideColor = SHADOW_COLOR;
      this.scrolling = true;
      this.invalidate();
   }

   /**
    * Shrinks the frame along one axis to bring its pixel aspect into minAspect..maxAspect, keeping
    * it centered on that axis; it never grows the frame. Starting from cropRectF when set means
    * repeated layouts refit the caller's rectangle, not an already fitted one.
    */
   public final void fitCropToAspect() {
      if (this.hasTarget) {
         float minAspect = this.minAspect;
         float maxAspect = this.maxAspect;
         Rect bounds = this.bounds;
         int width = bounds.width();
         int height = bounds.height();
         RectF cropRectF = this.cropRectF;
         float left;
         float top;
         float cropWidth;
         float cropHeight;
         if (cropRectF == null) {
            left = this.cropLeft;
            top = this.cropTop;
            cropWidth = this.cropWidth;
            cropHeight = this.cropHeight;
         } else {
            left = cropRectF.left;
            top = cropRectF.top;
            cropWidth = cropRectF.width();
            cropHeight = this.cropRectF.height();
         }

         float widthF = (float)width;
         float pixelWidth = widthF * cropWidth;
         float heightF = (float)height;
         float pixelHeight = heightF * cropHeight;
         float aspect = pixelWidth / pixelHeight;
         // Example: 1000 x 500 bounds with a full frame give aspect 2.0; with maxAspect 1 the
         // width becomes 500 / 1000 = 0.5 and left moves by 0.25, a centered 500 px square.
         if (aspect < minAspect) {
            float fittedHeight = pixelWidth / minAspect / heightF;
            top += (cropHeight - fittedHeight) / 2.0F;
            cropHeight = fittedHeight;
         } else if (aspect > maxAspect) {
            float fittedWidth = pixelHeight * maxAspect / widthF;
            left += (cropWidth - fittedWidth) / 2.0F;
            cropWidth = fittedWidth;
         }

         this.cropLeft = left;
         this.cropTop = top;
         this.cropWidth = cropWidth;
         this.cropHeight = cropHeight;
         this.invalidate();
      }
   }

   /**
    * Moves the bottom edge by delta pixels with the top fixed: clamp the height to the aspect
    * range for the current width, raise it to the minimum, then cut any part past bounds.bottom.
    * Because the bounds cut comes last, it wins over the minimum.
    */
   public final void resizeBottom(float delta) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float cropHeight = this.cropHeight;
      float heightF = (float)height;
      float newHeight = cropHeight + delta / heightF;
      this.cropHeight = newHeight;
      float widthF = (float)width;
      float cropWidth = this.cropWidth;
      float minAspect = this.minAspect;
      if (widthF * cropWidth < heightF * newHeight * minAspect) {
         this.cropHeight = widthF * cropWidth / minAspect / heightF;
      } else {
         float maxAspect = this.maxAspect;
         if (widthF * cropWidth > newHeight * heightF * maxAspect) {
            this.cropHeight = widthF * cropWidth / maxAspect / heightF;
         }
      }

      float ratioScale = this.ratioScale;
      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      // The correction is negative, so subtracting it raises the height to exactly minCropHeight /
      // ratioScale / heightF.
      if (pixelHeight < minCropHeight) {
         this.cropHeight = currentHeight - (pixelHeight - minCropHeight) / ratioScale / heightF;
      }

      float boundsTop = (float)bounds.top;
      float cropTop = this.cropTop;
      float clampedHeight = this.cropHeight;
      float bottomEdge = boundsTop + (cropTop + clampedHeight) * heightF;
      int bottom = bounds.bottom;
      if (bottomEdge > (float)bottom) {
         this.cropHeight = clampedHeight - (bottomEdge - (float)bottom) / heightF;
      }

   }

   /**
    * Locked-aspect drag of the bottom-left corner, driven by dx only: the left edge moves by delta
    * and the height changes by delta / minAspect pixels, keeping top and right fixed. Each later
    * correction shifts both dimensions by matching amounts so the ratio holds.
    */
   public final void resizeBottomLeft(float delta) {
      int width = this.bounds.width();
      int height = this.bounds.height();
      float widthF = (float)width;
      float deltaX = delta / widthF;
      float newLeft = this.cropLeft += deltaX;
      float newWidth = this.cropWidth - deltaX;
      this.cropWidth = newWidth;
      float minAspect = this.minAspect;
      float heightF = (float)height;
      // Example: minAspect 0.5 and delta -20 px widen the frame by 20 px and lengthen it by 40 px.
      float newHeight = this.cropHeight -= delta / minAspect / heightF;
      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * newWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         float widthCorrection = (pixelWidth - minCropWidth) / ratioScale / widthF;
         this.cropLeft = newLeft + widthCorrection;
         this.cropWidth = newWidth - widthCorrection;
         this.cropHeight = newHeight - (pixelWidth - minCropWidth) / minAspect / ratioScale / heightF;
      }

      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         this.cropHeight = currentHeight - (pixelHeight - minCropHeight) / ratioScale / heightF;
         float widthCorrection = (pixelHeight - minCropHeight) * minAspect / ratioScale / widthF;
         this.cropLeft += widthCorrection;
         this.cropWidth -= widthCorrection;
      }

      // Past the left bound: snap to 0 and take the matching height off the bottom.
      float left = this.cropLeft;
      if (left < 0.0F) {
         float overflow = -left;
         this.cropLeft = left + overflow;
         this.cropWidth -= overflow;
         this.cropHeight -= widthF * overflow / minAspect / heightF;
      }

      // Past the bottom: cut the height back to 1 - top and move the left edge in by the matching
      // width.
      float top = this.cropTop;
      float clampedHeight = this.cropHeight;
      if (top + clampedHeight > 1.0F) {
         float overflow = top + clampedHeight - 1.0F;
         float widthCorrection = heightF * overflow * minAspect / widthF;
         this.cropHeight = clampedHeight - overflow;
         this.cropLeft += widthCorrection;
         this.cropWidth -= widthCorrection;
      }

   }

   /**
    * Locked-aspect drag of the top-left corner with dx only; left and top move together while
    * right and bottom stay fixed.
    */
   public final void resizeTopLeft(float delta) {
      int width = this.bounds.width();
      int height = this.bounds.height();
      float widthF = (float)width;
      float deltaX = delta / widthF;
      float newLeft = this.cropLeft += deltaX;
      float newWidth = this.cropWidth - deltaX;
      this.cropWidth = newWidth;
      float minAspect = this.minAspect;
      float heightF = (float)height;
      // The top moves delta / minAspect pixels for delta pixels of width; minAspect 2 and delta 40
      // move the top down by 20 px.
      float deltaY = delta / minAspect / heightF;
      float newTop = this.cropTop += deltaY;
      float newHeight = this.cropHeight -= deltaY;
      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * newWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         float widthCorrection = (pixelWidth - minCropWidth) / ratioScale / widthF;
         this.cropLeft = newLeft + widthCorrection;
         this.cropWidth = newWidth - widthCorrection;
         float heightCorrection = (pixelWidth - minCropWidth) / minAspect / ratioScale / heightF;
         this.cropTop = newTop + heightCorrection;
         this.cropHeight = newHeight - heightCorrection;
      }

      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         float heightCorrection = (pixelHeight - minCropHeight) / ratioScale / heightF;
         this.cropTop += heightCorrection;
         this.cropHeight = currentHeight - heightCorrection;
         float widthCorrection = (pixelHeight - minCropHeight) * minAspect / ratioScale / widthF;
         this.cropLeft += widthCorrection;
         this.cropWidth -= widthCorrection;
      }

      float left = this.cropLeft;
      if (left < 0.0F) {
         float overflow = -left;
         float heightCorrection = widthF * overflow / minAspect / heightF;
         this.cropLeft = left + overflow;
         this.cropWidth -= overflow;
         this.cropTop += heightCorrection;
         this.cropHeight -= heightCorrection;
      }

      float top = this.cropTop;
      if (top < 0.0F) {
         float overflow = -top;
         float widthCorrection = heightF * overflow * minAspect / widthF;
         this.cropTop = top + overflow;
         this.cropHeight -= overflow;
         this.cropLeft += widthCorrection;
         this.cropWidth -= widthCorrection;
      }

   }

   /**
    * Children draw first so the overlay lands over them; nothing is added until a target exists,
    * and circle mode shows only the dim.
    */
   @Override
   public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if (!this.hasTarget) {
         return;
      }

      this.drawDimOverlay(canvas);
      if (!this.cropCircle) {
         this.drawGridLines(canvas);
         this.drawHandles(canvas);
         this.drawGuideLines(canvas);
      }
   }

   /**
    * Moves the left edge with the right edge fixed, for the unlocked case: aspect clamp, then
    * minimum width, then clipping at 0. The aspect and minimum steps move the left edge so that
    * left plus width stays where the drag put it.
    */
   public final void resizeLeft(float delta) {
      int width = this.bounds.width();
      int height = this.bounds.height();
      float widthF = (float)width;
      float deltaX = delta / widthF;
      float newLeft = this.cropLeft + deltaX;
      this.cropLeft = newLeft;
      float newWidth = this.cropWidth - deltaX;
      this.cropWidth = newWidth;
      float heightF = (float)height;
      float cropHeight = this.cropHeight;
      float aspect = widthF * newWidth / (heightF * cropHeight);
      float minAspect = this.minAspect;
      if (aspect < minAspect) {
         float fittedWidth = heightF * cropHeight * minAspect / widthF;
         // newLeft + newWidth is the right edge; subtracting the extra width from newLeft keeps it
         // in place.
         this.cropLeft = newLeft - (fittedWidth - newWidth);
         this.cropWidth = fittedWidth;
      } else {
         float maxAspect = this.maxAspect;
         if (aspect > maxAspect) {
            float fittedWidth = heightF * cropHeight * maxAspect / widthF;
            this.cropLeft = newLeft - (fittedWidth - newWidth);
            this.cropWidth = fittedWidth;
         }
      }

      float ratioScale = this.ratioScale;
      float currentWidth = this.cropWidth;
      float pixelWidth = widthF * ratioScale * currentWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         float widthCorrection = (pixelWidth - minCropWidth) / ratioScale / widthF;
         this.cropLeft += widthCorrection;
         this.cropWidth = currentWidth - widthCorrection;
      }

      float left = this.cropLeft;
      // Clipping at 0 trims the width by the overflow, so the right edge still stays put.
      if (left < 0.0F) {
         this.cropWidth += left;
         this.cropLeft = left - left;
      }

   }

   /**
    * Locked-aspect drag of the bottom-right corner with dx only; the top-left corner stays fixed
    * while the width grows by delta pixels and the height by delta / minAspect.
    */
   public final void resizeBottomRight(float delta) {
      int width = this.bounds.width();
      int height = this.bounds.height();
      float widthF = (float)width;
      float newWidth = this.cropWidth + delta / widthF;
      this.cropWidth = newWidth;
      float minAspect = this.minAspect;
      float heightF = (float)height;
      float newHeight = this.cropHeight += delta / minAspect / heightF;
      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * newWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         this.cropWidth = newWidth - (pixelWidth - minCropWidth) / ratioScale / widthF;
         this.cropHeight = newHeight - (pixelWidth - minCropWidth) / minAspect / ratioScale / heightF;
      }

      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         this.cropHeight = currentHeight - (pixelHeight - minCropHeight) / ratioScale / heightF;
         this.cropWidth -= (pixelHeight - minCropHeight) * minAspect / ratioScale / widthF;
      }

      float left = this.cropLeft;
      float currentWidth = this.cropWidth;
      if (left + currentWidth > 1.0F) {
         float overflow = left + currentWidth - 1.0F;
         this.cropWidth = currentWidth - overflow;
         this.cropHeight -= widthF * overflow / minAspect / heightF;
      }

      float top = this.cropTop;
      float clampedHeight = this.cropHeight;
      if (top + clampedHeight > 1.0F) {
         float overflow = top + clampedHeight - 1.0F;
         this.cropHeight = clampedHeight - overflow;
         this.cropWidth -= heightF * overflow * minAspect / widthF;
      }

   }

   /**
    * Locked-aspect drag of the top-right corner with dx only; the left and bottom edges stay
    * fixed, so a positive delta moves the top upward.
    */
   public final void resizeTopRight(float delta) {
      int width = this.bounds.width();
      int height = this.bounds.height();
      float widthF = (float)width;
      float newWidth = this.cropWidth + delta / widthF;
      this.cropWidth = newWidth;
      float minAspect = this.minAspect;
      float heightF = (float)height;
      float deltaY = delta / minAspect / heightF;
      float newTop = this.cropTop -= deltaY;
      float newHeight = this.cropHeight += deltaY;
      float ratioScale = this.ratioScale;
      float pixelWidth = widthF * ratioScale * newWidth;
      float minCropWidth = this.minCropWidth;
      if (pixelWidth < minCropWidth) {
         this.cropWidth = newWidth - (pixelWidth - minCropWidth) / ratioScale / widthF;
         float heightCorrection = (pixelWidth - minCropWidth) / minAspect / ratioScale / heightF;
         this.cropTop = newTop + heightCorrection;
         this.cropHeight = newHeight - heightCorrection;
      }

      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         float heightCorrection = (pixelHeight - minCropHeight) / ratioScale / heightF;
         this.cropTop += heightCorrection;
         this.cropHeight = currentHeight - heightCorrection;
         this.cropWidth -= (pixelHeight - minCropHeight) * minAspect / ratioScale / widthF;
      }

      float left = this.cropLeft;
      float currentWidth = this.cropWidth;
      if (left + currentWidth > 1.0F) {
         float overflow = left + currentWidth - 1.0F;
         float heightCorrection = widthF * overflow / minAspect / heightF;
         this.cropWidth = currentWidth - overflow;
         this.cropTop += heightCorrection;
         this.cropHeight -= heightCorrection;
      }

      float top = this.cropTop;
      if (top < 0.0F) {
         float overflow = -top;
         this.cropTop = top + overflow;
         this.cropHeight -= overflow;
         this.cropWidth -= heightF * overflow * minAspect / widthF;
      }

   }

   /**
    * Returns the frame as a new normalized RectF, each side a fraction 0..1 of the target;
    * setCropInfo accepts the same form.
    */
   public RectF getCropInfo() {
      float left = this.cropLeft;
      float top = this.cropTop;
      return new RectF(left, top, this.cropWidth + left, this.cropHeight + top);
   }

   /**
    * Moves the right edge with the left fixed: aspect clamp using the current height, minimum
    * width, then trim any part past bounds.right.
    */
   public final void resizeRight(float delta) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float cropWidth = this.cropWidth;
      float widthF = (float)width;
      float pixelWidth = (this.cropWidth = cropWidth + delta / widthF) * widthF;
      float heightF = (float)height;
      float cropHeight = this.cropHeight;
      float aspect = pixelWidth / (heightF * cropHeight);
      float minAspect = this.minAspect;
      if (aspect < minAspect) {
         this.cropWidth = heightF * cropHeight * minAspect / widthF;
      } else {
         float maxAspect = this.maxAspect;
         if (aspect > maxAspect) {
            this.cropWidth = heightF * cropHeight * maxAspect / widthF;
         }
      }

      float ratioScale = this.ratioScale;
      float currentWidth = this.cropWidth;
      float scaledPixelWidth = widthF * ratioScale * currentWidth;
      float minCropWidth = this.minCropWidth;
      if (scaledPixelWidth < minCropWidth) {
         this.cropWidth = currentWidth - (scaledPixelWidth - minCropWidth) / ratioScale / widthF;
      }

      float boundsLeft = (float)bounds.left;
      float cropLeft = this.cropLeft;
      float clampedWidth = this.cropWidth;
      float rightEdge = boundsLeft + (cropLeft + clampedWidth) * widthF;
      int right = bounds.right;
      if (rightEdge > (float)right) {
         this.cropWidth = clampedWidth - (rightEdge - (float)right) / widthF;
      }

   }

   /**
    * Moves the top edge with the bottom fixed, mirroring resizeLeft vertically: whenever the
    * aspect or minimum step changes the height, the top moves to absorb it.
    */
   public final void resizeTop(float delta) {
      int width = this.bounds.width();
      float heightF = (float)this.bounds.height();
      float deltaY = delta / heightF;
      float newTop = this.cropTop + deltaY;
      this.cropTop = newTop;
      float newHeight = this.cropHeight - deltaY;
      this.cropHeight = newHeight;
      float widthF = (float)width;
      float cropWidth = this.cropWidth;
      float aspect = widthF * cropWidth / (heightF * newHeight);
      float minAspect = this.minAspect;
      if (aspect < minAspect) {
         float fittedHeight = widthF * cropWidth / minAspect / heightF;
         this.cropTop = newTop - (fittedHeight - newHeight);
         this.cropHeight = fittedHeight;
      } else {
         float maxAspect = this.maxAspect;
         if (aspect > maxAspect) {
            float fittedHeight = widthF * cropWidth / maxAspect / heightF;
            this.cropTop = newTop - (fittedHeight - newHeight);
            this.cropHeight = fittedHeight;
         }
      }

      float ratioScale = this.ratioScale;
      float currentHeight = this.cropHeight;
      float pixelHeight = heightF * ratioScale * currentHeight;
      float minCropHeight = this.minCropHeight;
      if (pixelHeight < minCropHeight) {
         float heightCorrection = (pixelHeight - minCropHeight) / ratioScale / heightF;
         this.cropTop += heightCorrection;
         this.cropHeight = currentHeight - heightCorrection;
      }

      float top = this.cropTop;
      if (top < 0.0F) {
         this.cropHeight += top;
         this.cropTop = top - top;
      }

   }

   /**
    * On touch up, waits 1000 ms before restarting the guide timer; clearing both callbacks first
    * means only the last release's timer runs. Does nothing once the guides are already off.
    */
   public final void scheduleScrollRestart() {
      if (this.scrolling) {
         this.handler.removeCallbacks(this.scrollRunnable);
         this.handler.removeCallbacks(this.scrollStartRunnable);
         this.handler.postDelayed(this.scrollStartRunnable, 1000L);
      }

   }

   /**
    * Draws the frame border as four lines one grid line wide, placed half a line width inside the
    * frame edges so the strokes stay within it.
    */
   public final void drawGridLines(Canvas canvas) {
      this.paint.setColor(ColorUtils.fadeColor(this.overlayAlpha, -1));
      this.paint.setAntiAlias(false);
      this.paint.setStrokeCap(Paint.Cap.SQUARE);
      this.paint.setStrokeWidth((float)gridLineWidth);
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float boundsLeft = (float)bounds.left;
      float widthF = (float)width;
      int lineWidth = gridLineWidth;
      float leftX = boundsLeft + this.cropLeft * widthF + lineWidth / 2.0F;
      int top = bounds.top;
      float heightF = (float)height;
      float cropTop = this.cropTop;
      // The vertical sides are kept a line width away from the top and bottom, where the
      // horizontal sides run.
      canvas.drawLine(leftX, top + heightF * cropTop + lineWidth, leftX, top + (cropTop + this.cropHeight) * heightF - lineWidth, this.paint);
      float rightX = bounds.left + (this.cropLeft + this.cropWidth) * widthF - lineWidth / 2.0F;
      canvas.drawLine(rightX, bounds.top + heightF * this.cropTop + lineWidth, rightX, bounds.top + (this.cropTop + this.cropHeight) * heightF - lineWidth, this.paint);
      float topY = bounds.top + this.cropTop * heightF + lineWidth / 2.0F;
      int left = bounds.left;
      canvas.drawLine(lineWidth / 2.0F + (left + widthF * this.cropLeft), topY, left + (this.cropLeft + this.cropWidth) * widthF - lineWidth / 2.0F, topY, this.paint);
      float bottomY = bounds.top + heightF * (this.cropTop + this.cropHeight) - lineWidth / 2.0F;
      canvas.drawLine(bounds.left + widthF * this.cropLeft + lineWidth / 2.0F, bottomY, bounds.left + widthF * (this.cropLeft + this.cropWidth) - lineWidth / 2.0F, bottomY, this.paint);
   }

   /**
    * Draws the rule-of-thirds grid inside the border while scrolling is true, in guideColor
    * combined with overlayAlpha through ColorUtils.fadeColor.
    */
   public final void drawGuideLines(Canvas canvas) {
      if (this.scrolling) {
         this.paint.setColor(ColorUtils.fadeColor(this.overlayAlpha, this.guideColor));
         this.paint.setAntiAlias(false);
         this.paint.setStrokeCap(Paint.Cap.SQUARE);
         this.paint.setStrokeWidth((float)guideStrokeWidth);
         Rect bounds = this.bounds;
         int width = bounds.width();
         int height = bounds.height();
         int left = bounds.left;
         float widthF = (float)width;
         float cropLeft = this.cropLeft;
         int lineWidth = gridLineWidth;
         float startX = left + widthF * cropLeft + lineWidth;
         int top = bounds.top;
         float heightF = (float)height;
         float cropTop = this.cropTop;
         float startY = top + heightF * cropTop + lineWidth;
         float endX = left + widthF * (cropLeft + this.cropWidth) - lineWidth;
         float endY = top + heightF * (cropTop + this.cropHeight) - lineWidth;
         // Example: an inner span of 300 px gives thirds of 100, so the lines sit 100 px in from
         // each side.
         float thirdX = (endX - startX) / 3.0F;
         float thirdY = (endY - startY) / 3.0F;
         float firstRowY = startY + thirdY;
         canvas.drawLine(startX, firstRowY, endX, firstRowY, this.paint);
         float secondRowY = endY - thirdY;
         canvas.drawLine(startX, secondRowY, endX, secondRowY, this.paint);
         float firstColumnX = startX + thirdX;
         canvas.drawLine(firstColumnX, startY, firstColumnX, endY, this.paint);
         float secondColumnX = endX - thirdX;
         canvas.drawLine(secondColumnX, startY, secondColumnX, endY, this.paint);
      }
   }

   /**
    * Draws the corner ticks: each vertical call marks the top and bottom ends of one side, each
    * horizontal call the left and right ends of one side, so every corner gets an L of two
    * tickLength strokes.
    */
   public final void drawHandles(Canvas canvas) {
      this.paint.setColor(ColorUtils.fadeColor(this.overlayAlpha, -1));
      this.paint.setAntiAlias(true);
      this.paint.setStrokeCap(Paint.Cap.SQUARE);
      this.paint.setStrokeWidth((float)handleStrokeWidth);
      Rect bounds = this.bounds;
      int width = bounds.width();
      int height = bounds.height();
      float widthF = (float)width;
      this.drawVerticalHandle(canvas, this.paint, (float)bounds.left + this.cropLeft * widthF);
      this.drawVerticalHandle(canvas, this.paint, bounds.left + widthF * (this.cropLeft + this.cropWidth));
      float heightF = (float)height;
      this.drawHorizontalHandle(canvas, this.paint, (float)bounds.top + this.cropTop * heightF);
      this.drawHorizontalHandle(canvas, this.paint, bounds.top + heightF * (this.cropTop + this.cropHeight));
   }

   /**
    * Dims the area outside the frame: clip out the frame, or the circle in circle mode, then fill
    * the whole target rectangle. save and restore limit the clip to this fill so the border and
    * ticks drawn next are not cut away.
    */
   public final void drawDimOverlay(Canvas canvas) {
      int color = ColorUtils.fadeColor(this.overlayAlpha, Integer.MIN_VALUE);
      this.paint.setColor(color);
      this.paint.setAntiAlias(false);
      this.paint.setStrokeWidth(0.0F);
      this.paint.setStyle(Paint.Style.FILL);
      canvas.save();
      if (this.cropCircle) {
         canvas.clipPath(this.getDimCircle(), Region.Op.DIFFERENCE);
      } else {
         canvas.clipRect(this.getDimRect(), Region.Op.DIFFERENCE);
      }

      canvas.drawRect(this.bounds, this.paint);
      canvas.restore();
   }

   /**
    * Draws two tickLength segments along y, one inward from the frame's left edge and one inward
    * from its right edge.
    */
   public final void drawHorizontalHandle(Canvas canvas, Paint paint, float y) {
      Rect bounds = this.bounds;
      int width = bounds.width();
      float widthF = (float)width;
      float startX = (float)bounds.left + this.cropLeft * widthF;
      canvas.drawLine(startX, y, startX + (float)tickLength, y, paint);
      float endX = bounds.left + widthF * (this.cropLeft + this.cropWidth);
      canvas.drawLine(endX - (float)tickLength, y, endX, y, paint);
   }

   /**
    * After children are laid out, measures the target's rectangle relative to this view, derives
    * ratioScale from ratioX, and refits the frame; without a target, drawing and touches are
    * switched off.
    */
   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      View cropTarget = this.cropTarget;
      if (cropTarget != null) {
         computeRelativeRect(this, cropTarget, this.bounds);
         this.hasTarget = true;
         // ratioX 2000 over a 1000 px wide target gives ratioScale 2, so a frame half as wide
         // counts as 1000 against minCropWidth.
         this.ratioScale = this.ratioX / (float)this.bounds.width();
         this.fitCropToAspect();
      } else {
         this.hasTarget = false;
      }

   }

   /**
    * The target is looked up on every measure, ready for the onLayout that follows.
    */
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.cropTarget = this.findTargetView();
   }

   /**
    * Consumes every event while enabled with a target, and declines them otherwise so they reach
    * other handlers.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean enabled = this.isEnabled();
      if (enabled && this.hasTarget) {
         switch(event.getActionMasked()) {
         // Touch down records the start point and pointer, shows the guides and picks the handle
         // zone under the finger.
         case MotionEvent.ACTION_DOWN:
            this.touchX = event.getX();
            this.touchY = event.getY();
            this.pointerId = event.getPointerId(0);
            this.resetGuideState();
            this.selectHandle(event.getX(), event.getY());
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            this.scheduleScrollRestart();
            break;
         case MotionEvent.ACTION_MOVE: {
            int pointerCount = event.getPointerCount();

            // Only the tracked pointer is used; with more fingers down the frame is not dragged,
            // but the position still updates so returning to one finger does not jump.
            for(int index = 0; index < pointerCount; ++index) {
               if (this.pointerId == event.getPointerId(index)) {
                  float x = event.getX(index);
                  float y = event.getY(index);
                  if (pointerCount == 1) {
                     this.handleDrag(x, y);
                  }

                  this.touchX = x;
                  this.touchY = y;
               }
            }
            break;
         }
         case MotionEvent.ACTION_POINTER_UP:
            // Hand over only when the finger lifted is the tracked one.
            if (this.pointerId == event.getPointerId(event.getActionIndex())) {
               int pointerCount = event.getPointerCount();

               // Hand tracking over to another pointer that is still down
               for(int index = 0; index < pointerCount; ++index) {
                  int otherId = event.getPointerId(index);
                  if (this.pointerId != otherId) {
                     this.pointerId = otherId;
                     this.touchX = event.getX(index);
                     this.touchY = event.getY(index);
                     break;
                  }
               }
            }
            break;
         default:
            break;
         }

         // Every event also reaches the pinch detector, which scales the frame while two fingers
         // spread or close.
         this.scaleDetector.onTouchEvent(event);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Draws two tickLength segments on x, one down from the frame's top and one up from its bottom.
    */
   public final void drawVerticalHandle(Canvas canvas, Paint paint, float x) {
      Rect bounds = this.bounds;
      int height = bounds.height();
      float heightF = (float)height;
      float startY = (float)bounds.top + this.cropTop * heightF;
      canvas.drawLine(x, startY, x, startY + (float)tickLength, paint);
      float endY = bounds.top + heightF * (this.cropTop + this.cropHeight);
      canvas.drawLine(x, endY - (float)tickLength, x, endY, paint);
   }

   /**
    * Uses the tagged view if the tree has one, else the first child, else null.
    */
   public final View findTargetView() {
      View target = this.findCropTarget(this);
      return target == null && this.getChildCount() > 0 ? this.getChildAt(0) : target;
   }

   /**
    * Applies one move step for the selected handle using pixel offsets since the last event.
    * Unlocked corners combine one horizontal and one vertical edge resize; locked corners call the
    * proportional corner methods with dx only, and locked side handles move the frame instead of
    * resizing it.
    */
   public final void handleDrag(float x, float y) {
      if (this.activeHandle != -1) {
         // Dropping the supplied rectangle makes later refits start from the dragged frame.
         this.cropRectF = null;
         float dx = x - this.touchX;
         float dy = y - this.touchY;
         boolean aspectLocked = this.isAspectLocked();
         switch(this.activeHandle) {
         case 0:
            if (aspectLocked) {
               this.resizeTopLeft(dx);
               break;
            }
            this.resizeLeft(dx);
            this.resizeTop(dy);
            break;
         case 1:
            if (aspectLocked) {
               this.moveCropBy(dx, dy);
               break;
            }
            this.resizeLeft(dx);
            break;
         case 2:
            if (aspectLocked) {
               this.resizeBottomLeft(dx);
               break;
            }
            this.resizeLeft(dx);
            this.resizeBottom(dy);
            break;
         case 3:
            if (aspectLocked) {
               this.moveCropBy(dx, dy);
               break;
            }
            this.resizeTop(dy);
            break;
         case 4:
            this.moveCropBy(dx, dy);
            break;
         case 5:
            if (aspectLocked) {
               this.moveCropBy(dx, dy);
               break;
            }
            this.resizeBottom(dy);
            break;
         case 6:
            if (aspectLocked) {
               this.resizeTopRight(dx);
               break;
            }
            this.resizeRight(dx);
            this.resizeTop(dy);
            break;
         case 7:
            if (aspectLocked) {
               this.moveCropBy(dx, dy);
               break;
            }
            this.resizeRight(dx);
            break;
         case 8:
            if (aspectLocked) {
               this.resizeBottomRight(dx);
               break;
            }
            this.resizeRight(dx);
            this.resizeBottom(dy);
            break;
         default:
            break;
         }

         this.invalidate();
      }

   }

   /**
    * Circle mode locks the aspect to 1 but does not refit now; fitting happens at the next layout
    * or setCropInfo. Turning it off leaves both limits at 1 until setAspectRange changes them.
    */
   public void setCropCircle(boolean cropCircle) {
      this.cropCircle = cropCircle;
      if (cropCircle) {
         this.maxAspect = 1.0F;
         this.minAspect = 1.0F;
      }

   }

   /**
    * Sets the frame from a normalized rectangle, or the whole target for null, keeps a copy for
    * later refits, then fits it to the aspect range. Without a target yet, fitting waits until
    * onLayout.
    */
   public void setCropInfo(RectF cropInfo) {
      if (cropInfo == null) {
         this.cropLeft = 0.0F;
         this.cropTop = 0.0F;
         this.cropWidth = 1.0F;
         this.cropHeight = 1.0F;
      } else {
         this.cropLeft = cropInfo.left;
         this.cropTop = cropInfo.top;
         this.cropWidth = cropInfo.width();
         this.cropHeight = cropInfo.height();
      }

      this.cropRectF = new RectF(this.cropLeft, this.cropTop, this.cropLeft + this.cropWidth, this.cropTop + this.cropHeight);
      this.fitCropToAspect();
      this.invalidate();
   }

   /**
    * Routes the standard call through the animated path, so plain setEnabled always animates the
    * overlay.
    */
   @Override
   public void setEnabled(boolean enabled) {
      this.setEnabledAnimated(enabled, true);
   }

   /**
    * In the same units as ratioScale-scaled sizes, not raw pixels; both minimums default to
    * minCropSize.
    */
   public void setMinCropHeight(int minCropHeight) {
      this.minCropHeight = (float)minCropHeight;
   }

   public void setMinCropWidth(int minCropWidth) {
      this.minCropWidth = (float)minCropWidth;
   }

   /**
    * Exact float equality; setCropCircle, or setAspectRange with equal values, makes it true.
    */
   public final boolean isAspectLocked() {
      return this.minAspect == this.maxAspect;
   }

   /**
    * Middle zone: a box a sixth of the frame each way around the center, covering the middle
    * third; dragging it moves the frame.
    */
   public final boolean isOverCenterHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth / 2.0F);
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight / 2.0F);
      float rangeX = bounds.width() * this.cropWidth / 3.0F / 2.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F / 2.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Bottom-middle zone: a sixth of the width along the edge, a third of the height across it.
    */
   public final boolean isOverBottomHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth / 2.0F);
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight);
      float rangeX = bounds.width() * this.cropWidth / 3.0F / 2.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Top-middle zone, the same shape as the bottom one.
    */
   public final boolean isOverTopHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * (this.cropLeft + this.cropWidth / 2.0F);
      float centerY = bounds.top + bounds.height() * this.cropTop;
      float rangeX = bounds.width() * this.cropWidth / 3.0F / 2.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Bottom-left corner zone, a third of the frame each way.
    */
   public final boolean isOverBottomLeftHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * this.cropLeft;
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight);
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Left-middle zone: a third of the width across the edge, a sixth of the height along it.
    */
   public final boolean isOverLeftHandle(float x, float y) {
      Rect bounds = this.bounds;
      float centerX = bounds.left + bounds.width() * this.cropLeft;
      float centerY = bounds.top + bounds.height() * (this.cropTop + this.cropHeight / 2.0F);
      float rangeX = bounds.width() * this.cropWidth / 3.0F;
      float rangeY = bounds.height() * this.cropHeight / 3.0F / 2.0F;
      return x >= centerX - rangeX && x <= centerX + rangeX && y >= centerY - rangeY && y <= centerY + rangeY;
   }

   /**
    * Constructor used for layout inflation.
    */
   public CropGridLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Runs setup once the FrameLayout is built.
    */
   public CropGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setup(context);
   }
}
