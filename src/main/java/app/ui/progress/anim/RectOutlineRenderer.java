/*
 * Draws a stroked rectangle around the view bounds. Up to progress 0.3, the left and right edges
 * retract while two paths grow around the perimeter, and after that the full outline is drawn.
 * setSize stores the corner points, the height and the path length that the animation uses.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import g.m.d.m0.b.text.EssayTextView;
import g.m.d.m0.b.text.TextConfig;

public class RectOutlineRenderer extends ClipFadeRenderer {
    /**
     * Stroke paint, 10dp wide from attach, with its color copied from the base paint on each draw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int strokeWidth;

    public final PointF startA = new PointF();
    public final PointF startB = new PointF();

    public final PointF startC = new PointF();
    public final PointF startD = new PointF();
    public final PointF startE = new PointF();

    public int height;
    /**
     * Width plus height, the length each growing path covers to trace half the perimeter.
     */
    public int span;

    public final PointF originPoint = new PointF();
    public final PointF pointO = new PointF();
    public final PointF pointP = new PointF();
    public final PointF pointQ = new PointF();

    public final PointF endA = new PointF();

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        paint.setColor(getPaint().getColor());
        // Progress outside 0 to 0.3, negative values included, draws the finished outline.
        if (getProgress() >= 0 && getProgress() <= 0.3f) {
            drawFill(canvas);
        } else {
            drawOutline(canvas);
        }
    }

    @Override
    public void attach(EssayTextView textView, TextConfig.RenderParams renderParams) {
        super.attach(textView, renderParams);
        strokeWidth = DensityUtils.dpToPx(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        originPoint.x = 0;
        originPoint.y = 0;
        pointO.x = width;
        pointO.y = 0;
        pointP.x = width;
        pointP.y = height;
        pointQ.x = 0;
        pointQ.y = height;
        this.height = height;
        span = width + height;
    }

    /**
     * 绘制两点之间的线段
     */
    public final void drawSegment(Canvas canvas, PointF pointStart, PointF pointEnd) {
        canvas.drawLine(
                pointStart.x,
                pointStart.y,
                pointEnd.x,
                pointEnd.y,
                paint
        );
    }

    /**
     * 绘制轮廓
     */
    public final void drawOutline(Canvas canvas) {
        paint.setAlpha(255);
        drawSegment(canvas, originPoint, pointO);
        drawSegment(canvas, pointO, pointP);
        drawSegment(canvas, pointP, pointQ);
        drawSegment(canvas, pointQ, originPoint);
    }

    /**
     * 按进度逐段绘制轮廓
     */
    public final void drawFill(@NonNull Canvas canvas) {
        paint.setAlpha(255);
        // progress1 rises from 0 to 1 over progress 0 to 0.3; progress2 falls from 1 to 0 over
        // progress 0 to 0.15 and then stays at 0.
        float progress1 = Math.min(
                ((getProgress() - 0) / 0.3f),
                1
        );
        float progress2 = Math.max(
                ((0.15f - getProgress()) / 0.15f),
                0
        );
        float progress1Span = progress1 * span;
        float progress2Span = progress2 * height;
        // D
        startD.x = pointP.x;
        // The right and left edges start at full length and shrink toward the bottom-right and
        // top-left corners as progress2 falls.
        startD.y = height - progress2Span;
        drawSegment(canvas, startD, pointP);
        // A
        endA.x = Math.max(getWidth() - progress1Span, 0);
        // One path runs left along the bottom from the bottom-right corner, then up the left edge
        // once progress1 times span passes the width. The other runs right along the top from the
        // top-left corner, then down the right edge. For example, with width 600, height 400 and
        // progress 0.15, 500px are drawn, so the top reaches x 500 and the bottom reaches x 100.
        endA.y = pointP.y;
        drawSegment(canvas, pointP, endA);
        // B
        startB.x = pointQ.x;
        startB.y = getHeight() - Math.max(progress1Span - getWidth(), 0);
        drawSegment(canvas, pointQ, startB);
        // A
        startA.x = originPoint.x;
        startA.y = progress2Span;
        drawSegment(canvas, startA, originPoint);
        // E
        startE.x = Math.min(progress1Span, getWidth());
        startE.y = originPoint.y;
        drawSegment(canvas, originPoint, startE);
        // C
        startC.x = pointO.x;
        startC.y = Math.max(progress1Span - getWidth(), 0);
        drawSegment(canvas, pointO, startC);
    }

}
