/*
 * Editable poster text that can outline its glyphs and resize its font to match a target width.
 * onDraw sends TextView drawing through a reused DelegatingCanvas and, when a stroke is
 * configured, draws a second pass with the paint switched to stroke style and colour, then
 * restores the paint, colour and shadow. onMeasure, started by setInitialWidth, changes the pixel
 * text size by one step per pass until the size settles, then sets fitDone. From then on the
 * setTextSize override ignores every size change, so the fitted size stays fixed.
 */
package com.dalrario.kwik.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.widget.BackPressedEditText;

public class PosterTextView extends BackPressedEditText {
    /**
     * Set to true when the width fit ends; nothing here sets it back to false, so fitting runs at
     * most once per view, and afterwards setTextSize and setInitialWidth both do nothing.
     */
    public boolean fitDone;
    /**
     * Target width in pixels from setInitialWidth; a value of zero or less turns fitting off in
     * onMeasure.
     */
    public int maxWidth;
    /**
     * Outline colour; 0 turns the outline pass off in onDraw even when strokeWidth is positive.
     */
    public int strokeColor;
    /**
     * Outline width in pixels, passed to Paint.setStrokeWidth; the outline is drawn only for
     * values above 0.
     */
    public int strokeWidth;
    /**
     * Created on the first onDraw and reused for every later draw, with its target canvas swapped
     * on each call.
     */
    public DelegatingCanvas wrapperCanvas;

    public PosterTextView(Context context) {
        super(context);
    }

    public PosterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Forwards all drawing to the wrapped canvas, except that the float clipRect is ignored
     * and hardware acceleration is reported as off.
     */
    public static class DelegatingCanvas extends Canvas {
        /**
         * Receives every forwarded call; onDraw assigns it before each draw, so it is null until
         * the first draw and must be set before any forwarded method runs.
         */
        public Canvas canvas;

        /**
         * The wrapper's own Canvas state stays empty; only the methods overridden below reach the
         * wrapped canvas, and any Canvas method not overridden here acts on this empty wrapper
         * instead.
         */
        public DelegatingCanvas() {
        }

        @Override
        public boolean clipOutPath(Path path) {
            return this.canvas.clipOutPath(path);
        }

        @Override
        public boolean clipOutRect(float left, float top, float right, float bottom) {
            return this.canvas.clipOutRect(left, top, right, bottom);
        }

        @Override
        public boolean clipOutRect(int left, int top, int right, int bottom) {
            return this.canvas.clipOutRect(left, top, right, bottom);
        }

        @Override
        public boolean clipOutRect(Rect rect) {
            return this.canvas.clipOutRect(rect);
        }

        @Override
        public boolean clipOutRect(RectF rectF) {
            return this.canvas.clipOutRect(rectF);
        }

        @Override
        public boolean clipPath(Path path) {
            return this.canvas.clipPath(path);
        }

        @Override
        public boolean clipPath(Path path, Region.Op op) {
            return this.canvas.clipPath(path, op);
        }

        @Override
        public boolean clipRect(float left, float top, float right, float bottom) {
            // Returns false and leaves the wrapped canvas's clip unchanged, so drawing after a
            // four-float clipRect is not limited to that rectangle; the other clipRect overloads,
            // including the float one that takes a Region.Op, still clip.
            return false;
        }

        @Override
        public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
            return this.canvas.clipRect(left, top, right, bottom, op);
        }

        @Override
        public boolean clipRect(int left, int top, int right, int bottom) {
            return this.canvas.clipRect(left, top, right, bottom);
        }

        @Override
        public boolean clipRect(Rect rect) {
            return this.canvas.clipRect(rect);
        }

        @Override
        public boolean clipRect(Rect rect, Region.Op op) {
            return this.canvas.clipRect(rect, op);
        }

        @Override
        public boolean clipRect(RectF rectF) {
            return this.canvas.clipRect(rectF);
        }

        @Override
        public boolean clipRect(RectF rectF, Region.Op op) {
            return this.canvas.clipRect(rectF, op);
        }

        @Override
        public void concat(Matrix matrix) {
            // All matrix changes (concat, rotate, scale, skew, translate, setMatrix) go to the
            // wrapped canvas, so transforms applied during TextView drawing stay on it until a
            // restore.
            this.canvas.concat(matrix);
        }

        @Override
        public void drawARGB(int alpha, int red, int green, int blue) {
            this.canvas.drawARGB(alpha, red, green, blue);
        }

        @Override
        public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            this.canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        }

        @Override
        public void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha, Paint paint) {
            this.canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        }

        @Override
        public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) {
            this.canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            this.canvas.drawBitmap(bitmap, left, top, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            this.canvas.drawBitmap(bitmap, matrix, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            this.canvas.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            this.canvas.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, Paint paint) {
            this.canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            this.canvas.drawCircle(cx, cy, radius, paint);
        }

        @Override
        public void drawColor(int color) {
            this.canvas.drawColor(color);
        }

        @Override
        public void drawColor(int color, PorterDuff.Mode mode) {
            this.canvas.drawColor(color, mode);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            this.canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        @Override
        public void drawLines(float[] pts, int offset, int count, Paint paint) {
            this.canvas.drawLines(pts, offset, count, paint);
        }

        @Override
        public void drawLines(float[] pts, Paint paint) {
            this.canvas.drawLines(pts, paint);
        }

        @Override
        public void drawOval(float left, float top, float right, float bottom, Paint paint) {
            this.canvas.drawOval(left, top, right, bottom, paint);
        }

        @Override
        public void drawOval(RectF oval, Paint paint) {
            this.canvas.drawOval(oval, paint);
        }

        @Override
        public void drawPaint(Paint paint) {
            this.canvas.drawPaint(paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            this.canvas.drawPath(path, paint);
        }

        @Override
        public void drawPicture(Picture picture) {
            this.canvas.drawPicture(picture);
        }

        @Override
        public void drawPicture(Picture picture, Rect dst) {
            this.canvas.drawPicture(picture, dst);
        }

        @Override
        public void drawPicture(Picture picture, RectF dst) {
            this.canvas.drawPicture(picture, dst);
        }

        @Override
        public void drawPoint(float x, float y, Paint paint) {
            this.canvas.drawPoint(x, y, paint);
        }

        @Override
        public void drawPoints(float[] pts, int offset, int count, Paint paint) {
            this.canvas.drawPoints(pts, offset, count, paint);
        }

        @Override
        public void drawPoints(float[] pts, Paint paint) {
            this.canvas.drawPoints(pts, paint);
        }

        @Override
        public void drawPosText(String text, float[] pos, Paint paint) {
            this.canvas.drawPosText(text, pos, paint);
        }

        @Override
        public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
            this.canvas.drawPosText(text, index, count, pos, paint);
        }

        @Override
        public void drawRGB(int red, int green, int blue) {
            this.canvas.drawRGB(red, green, blue);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            this.canvas.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public void drawRect(Rect rect, Paint paint) {
            this.canvas.drawRect(rect, paint);
        }

        @Override
        public void drawRect(RectF rectF, Paint paint) {
            this.canvas.drawRect(rectF, paint);
        }

        @Override
        public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
            this.canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        }

        @Override
        public void drawRoundRect(RectF rectF, float rx, float ry, Paint paint) {
            this.canvas.drawRoundRect(rectF, rx, ry, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.canvas.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            this.canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            this.canvas.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            this.canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            this.canvas.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }

        @Override
        public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
            this.canvas.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            this.canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
            this.canvas.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
        }

        @Override
        public void drawVertices(Canvas.VertexMode vertexMode, int vertexCount, float[] verts, int vertOffset, float[] texs, int texOffset, int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount, Paint paint) {
            this.canvas.drawVertices(vertexMode, vertexCount, verts, vertOffset, texs, texOffset, colors, colorOffset, indices, indexOffset, indexCount, paint);
        }

        @Override
        public boolean getClipBounds(Rect rect) {
            // Clip queries read the wrapped canvas, so they reflect clips from the forwarded clip
            // methods but not the ignored four-float clipRect.
            return this.canvas.getClipBounds(rect);
        }

        @Override
        public int getDensity() {
            return this.canvas.getDensity();
        }

        @Override
        public DrawFilter getDrawFilter() {
            return this.canvas.getDrawFilter();
        }

        @Override
        public int getHeight() {
            return this.canvas.getHeight();
        }

        @Override
        public void getMatrix(Matrix matrix) {
            this.canvas.getMatrix(matrix);
        }

        @Override
        public int getMaximumBitmapHeight() {
            return this.canvas.getMaximumBitmapHeight();
        }

        @Override
        public int getMaximumBitmapWidth() {
            return this.canvas.getMaximumBitmapWidth();
        }

        @Override
        public int getSaveCount() {
            return this.canvas.getSaveCount();
        }

        @Override
        public int getWidth() {
            return this.canvas.getWidth();
        }

        @Override
        public boolean isHardwareAccelerated() {
            // Always reports false, whatever the wrapped canvas is, so drawing code that checks
            // this takes its non-hardware path.
            return false;
        }

        @Override
        public boolean isOpaque() {
            return this.canvas.isOpaque();
        }

        @Override
        public boolean quickReject(float left, float top, float right, float bottom, Canvas.EdgeType edgeType) {
            return this.canvas.quickReject(left, top, right, bottom, edgeType);
        }

        @Override
        public boolean quickReject(Path path, Canvas.EdgeType edgeType) {
            return this.canvas.quickReject(path, edgeType);
        }

        @Override
        public boolean quickReject(RectF rectF, Canvas.EdgeType edgeType) {
            return this.canvas.quickReject(rectF, edgeType);
        }

        @Override
        public void restore() {
            this.canvas.restore();
        }

        @Override
        public void restoreToCount(int saveCount) {
            this.canvas.restoreToCount(saveCount);
        }

        @Override
        public void rotate(float degrees) {
            this.canvas.rotate(degrees);
        }

        @Override
        public int save() {
            // save and restore both go to the wrapped canvas, so a save count returned here
            // matches what restoreToCount expects on that same canvas.
            return this.canvas.save();
        }

        @Override
        public int saveLayer(float left, float top, float right, float bottom, Paint paint) {
            return this.canvas.saveLayer(left, top, right, bottom, paint);
        }

        @Override
        public int saveLayer(float left, float top, float right, float bottom, Paint paint, int saveFlags) {
            return this.canvas.saveLayer(left, top, right, bottom, paint, saveFlags);
        }

        @Override
        public int saveLayer(RectF bounds, Paint paint) {
            return this.canvas.saveLayer(bounds, paint);
        }

        @Override
        public int saveLayer(RectF bounds, Paint paint, int saveFlags) {
            return this.canvas.saveLayer(bounds, paint, saveFlags);
        }

        @Override
        public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
            return this.canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }

        @Override
        public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
            return this.canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags);
        }

        @Override
        public int saveLayerAlpha(RectF bounds, int alpha) {
            return this.canvas.saveLayerAlpha(bounds, alpha);
        }

        @Override
        public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
            return this.canvas.saveLayerAlpha(bounds, alpha, saveFlags);
        }

        @Override
        public void scale(float sx, float sy) {
            this.canvas.scale(sx, sy);
        }

        @Override
        public void setBitmap(Bitmap bitmap) {
            // Retargets the wrapped canvas, not the wrapper, to the new bitmap.
            this.canvas.setBitmap(bitmap);
        }

        @Override
        public void setDensity(int density) {
            this.canvas.setDensity(density);
        }

        @Override
        public void setDrawFilter(DrawFilter drawFilter) {
            this.canvas.setDrawFilter(drawFilter);
        }

        @Override
        public void setMatrix(Matrix matrix) {
            this.canvas.setMatrix(matrix);
        }

        @Override
        public void skew(float sx, float sy) {
            this.canvas.skew(sx, sy);
        }

        @Override
        public void translate(float dx, float dy) {
            this.canvas.translate(dx, dy);
        }
    }

    @Override // android.widget.EditText, android.widget.TextView
    public void onDraw(Canvas canvas) {
        // Creating the wrapper only once keeps later frames from allocating a new canvas object.
        if (this.wrapperCanvas == null) {
            this.wrapperCanvas = new DelegatingCanvas();
        }
        DelegatingCanvas delegatingCanvas = this.wrapperCanvas;
        // Rebinding on every call makes the wrapper draw into the canvas passed to this call, not
        // one from an earlier frame.
        delegatingCanvas.canvas = canvas;
        // First pass: normal TextView drawing with the current paint style, text colour and
        // shadow.
        super.onDraw(delegatingCanvas);
        // The outline pass needs both a positive width and a non-zero colour; for example,
        // strokeWidth 4 with strokeColor 0 draws only the first pass.
        if (this.strokeWidth > 0 && this.strokeColor != 0) {
            // The shadow values are captured so the outline pass can run with no shadow and the
            // original shadow can be put back afterwards.
            float shadowRadius = getShadowRadius();
            float shadowDx = getShadowDx();
            float shadowDy = getShadowDy();
            int shadowColor = getShadowColor();
            setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            int currentTextColor = getCurrentTextColor();
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) this.strokeWidth);
            setTextColor(this.strokeColor);
            // Second pass draws the same text as a stroked outline in strokeColor, on top of the
            // filled text from the first pass.
            super.onDraw(delegatingCanvas);
            // Sets the style to FILL rather than to the value it had before this pass, so any
            // other earlier style is replaced by FILL.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(currentTextColor);
            // The shadow is reapplied last, using the values captured before the outline pass.
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }

    /**
     * Until the fit is done, steps the text size up or down by one pixel until the measured
     * width matches the initial width, the text no longer fits, or the width stops changing.
     */
    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once fitted, or when no target width is set, this is plain TextView measuring.
        if (this.fitDone || this.maxWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The target is the smaller of the available width and maxWidth; for example, a spec of
        // 1080 with maxWidth 600 gives 600.
        int size = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), this.maxWidth);
        // direction is 0 until the first mismatch, then +1 to grow or -1 to shrink the text size.
        int direction = 0;
        int lastWidth = 0;
        // Counts repeat measurements of one width; lastWidth starts at 0, so the first width w
        // only records w, and the count passes 3 on the fifth pass in a row that measures w.
        int sameWidthCount = 0;
        while (true) {
            // Each pass re-measures with the size set by the previous pass, so the measured
            // dimensions left on return belong to the final text size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth != size) {
                if (lastWidth == measuredWidth) {
                    sameWidthCount++;
                } else {
                    lastWidth = measuredWidth;
                    sameWidthCount = 0;
                }
                // Without this exit the loop would never end when size changes no longer move the
                // measured width.
                if (sameWidthCount > 3) {
                    this.fitDone = true;
                    return;
                }
                if (direction == 0) {
                    // The first mismatch picks the direction: narrower than the target grows the
                    // text, wider shrinks it.
                    direction = measuredWidth <= size ? 1 : -1;
                } else if (direction != 1) {
                    // While shrinking, the first pass narrower than the target ends the fit and
                    // leaves the text just under the target; for example, target 300 with widths
                    // 305, 302 and 298 stops at 298.
                    if (measuredWidth < size) {
                        this.fitDone = true;
                        return;
                    }
                } else if (measuredWidth > size) {
                    // Growing past the target turns the loop into shrinking; for example, widths
                    // 297, 299 and 301 then shrink until the width matches 300 or drops below it.
                    direction = -1;
                }
                float step = (float) direction;
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so each pass changes the size by one
                // pixel; the call reaches TextView because fitDone is still false, and the next
                // loop pass measures the result.
                setTextSize(0, getTextSize() + step);
            } else {
                // An exact match ends the fit; if the width spec is exact and equal to the target,
                // this happens on the first pass and the text size is left unchanged.
                this.fitDone = true;
                return;
            }
        }
    }

    public void setInitialWidth(int width) {
        // Ignored after the fit or when the width is unchanged, so repeated calls with the same
        // width do not cause extra layouts.
        if (!this.fitDone && this.maxWidth != width) {
            this.maxWidth = width;
            // requestLayout leads to a new measure pass, where onMeasure runs the fitting loop
            // against the new maxWidth.
            requestLayout();
        }
    }

    @Override // android.widget.TextView
    public void setTextSize(int unit, float size) {
        // Blocks every size change once fitted, including calls from outside this class;
        // TextView's one-argument setTextSize(float) also goes through this overload, so it is
        // blocked too.
        if (!this.fitDone) {
            super.setTextSize(unit, size);
        }
    }
}
