/*
 * Draws a bitmap at its natural size in a parent ViewGroup, placed by translation instead of
 * layout. The origin fields name the bitmap point that should land on a given parent coordinate;
 * attachAt adds the view and places that point, and applyOffset moves it again with the extra
 * offset applied.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import app.util2.ColorUtils;

public class FloatingBitmapView extends View {

    public Bitmap bitmap;

    public int originY;
    public int originX;
    public float offsetX = 0f;
    public float offsetY = 0f;

    public Paint paint;

    public ViewGroup parent;

    public FloatingBitmapView(ViewGroup parent, Bitmap bitmap, int originX, int originY) {
        super(parent.getContext());
        this.parent = parent;
        this.bitmap = bitmap;
        this.originX = originX;
        this.originY = originY;

        // Measuring at construction fixes the size to the bitmap before any layout pass; onMeasure
        // ignores the specs it is given.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    public void applyOffset(int topX, int topY) {
        // Puts bitmap point (originX, originY) at (topX, topY) plus the truncated offset: originX
        // 20, topX 100, offsetX 5.7 gives 85.
        setTranslationX(topX - originX + (int) offsetX);
        setTranslationY(topY - originY + (int) offsetY);
    }

    public void attachAt(int topX, int topY) {
        parent.addView(this);
        // Unlike applyOffset, ignores offsetX and offsetY.
        setTranslationX(topX - originX);
        setTranslationY(topY - originY);
    }

    public float getOffsetY() {
        return offsetY;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Paint stays opaque; the view alpha alone fades the bitmap draw.
        paint.setAlpha(ColorUtils.alphaFromFraction(1f));
        invalidate();
    }
}
