/*
 * An immutable width and height pair, plus a helper that computes where content of one size sits
 * when scaled to fit, centered, inside another.
 */
package app.util2;

import android.graphics.Rect;

public final class Dimension {
   public final int width;
   public final int height;

   public Dimension(int width, int height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Aspect ratios are compared by cross-multiplying longs, with no floating point. For example,
    * 1920x1080 content in a 1000x1000 area fills the width: h = 562 and top = 219, giving Rect(0,
    * 219, 1000, 781). A zero content side returns the whole area.
    */
   public static Rect getFitRect(long opWidth, long opHeight, long width, long height) {
      long rectLeft = 0;
      long rectTop = 0;
      long rectRight = 0;
      long rectBottom = 0;
      if (opWidth == 0 || opHeight == 0) {
         return new Rect(0, 0, (int)width, (int)height);
      } else {
         if (opWidth * height > width * opHeight) {//按照宽度撑满，计算高度的偏移量
            rectRight = width;
            long h = width * opHeight / opWidth;
            rectTop = (height - h) / 2;
            rectBottom = h + rectTop;
         } else {
            rectBottom = height;
            long w = height * opWidth / opHeight;
            rectLeft = (width - w) / 2;
            rectRight = w + rectLeft;
         }
      }
      return new Rect((int)rectLeft, (int)rectTop, (int)rectRight, (int)rectBottom);
   }

   @Override
   public String toString() {
      return String.format("Dimension[width=%d,height=%d]", width, height);
   }
}
