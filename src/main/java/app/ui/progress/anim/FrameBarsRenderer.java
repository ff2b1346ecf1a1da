/*
 * Draws an intro over the text view. While progress is between 0 and 0.4, lines grow from the four
 * corners along the view edges, diamond squares slide apart to reveal a bar near the top and the
 * bottom, and the text fades in. After that, the full frame, both bars and the opaque text are
 * drawn. setSize places every corner and bar point, and attach sets the pixel sizes and paint
 * styles.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import g.m.d.m0.b.text.EssayTextView;
import app.core.main.essay.config.text.anim.base.ProgressDrawer;
import g.m.d.m0.b.text.TextConfig;

/**
 * 绘制边框与上下横条装饰
 */
public final class FrameBarsRenderer extends ProgressDrawer {

    /**
     * Strokes the frame lines, with the width set in attach and the color copied from the base
     * paint on each draw.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the diamonds at alpha 255 and the bars at alpha 127, with the color copied from the
     * base paint on each draw.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Frame stroke width in pixels; the stroke is centered on the view edges, so half of it lies
     * outside the view bounds.
     */
    public int strokeWidth;
    /**
     * Side length in pixels of a full-size diamond before its 45 degree rotation.
     */
    public int dotSize;
    /**
     * Bar thickness in pixels; both bar methods use it as barHeight, while a local variable of the
     * same name holds the bar length.
     */
    public int barWidth;

    // 边框动画的端点
    public final PointF dotA = new PointF();
    public final PointF dotB = new PointF();
    public final PointF dotC = new PointF();
    public final PointF dotD = new PointF();
    public final PointF dotE = new PointF();
    public final PointF dotF = new PointF();
    public final PointF dotG = new PointF();
    public final PointF dotH = new PointF();

    // 四角框位置
    public final PointF frameTopLeft = new PointF();
    public final PointF frameTopRight = new PointF();
    public final PointF frameBottomRight = new PointF();
    public final PointF frameBottomLeft = new PointF();

    // 上下横条的端点与中心
    public final PointF barLeftTop = new PointF();
    public final PointF barRightTop = new PointF();
    public final PointF barCenterTop = new PointF();
    public final PointF barLeftBottom = new PointF();
    public final PointF barRightBottom = new PointF();
    public final PointF barCenterBottom = new PointF();

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        strokePaint.setColor(getPaint().getColor());
        fillPaint.setColor(getPaint().getColor());
        // 根据完成进度绘制各种内容
        if (getProgress() >= 0 && getProgress() <= 0.4f) {
            // Progress between 0 and 0.4 draws the three intro parts together; any other value,
            // negative ones included, draws the finished state.
            drawOrbit(canvas);
            drawRotatingBars(canvas);
            drawFadingPhase(canvas);
        } else {
            // Makes the text draw fully opaque in the finished state.
            getPaint().setAlpha(255);
            drawFrame(canvas);
            drawStaticBars(canvas);
            drawText(canvas);
        }
    }

    @Override
    public void attach(EssayTextView textView, TextConfig.RenderParams renderParams) {
        super.attach(textView, renderParams);
        // Sizes are converted from dp once here, and setSize and the draw methods read them as
        // pixels.
        strokeWidth = DensityUtils.dpToPx(5);
        dotSize = DensityUtils.dpToPx(8);
        barWidth = DensityUtils.dpToPx(1.5f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // 规划横条位置
        // 跨度
        int barSpan = DensityUtils.dpToPx(86);
        // The bars span 86dp, are centered horizontally and sit 32dp inside the top and bottom
        // edges; for example, a 1080px width with a 258px span puts each bar from x 411 to 669.
        int barStart = DensityUtils.dpToPx(32);
        // 框架
        frameTopLeft.x = 0;
        frameTopLeft.y = 0;
        frameTopRight.x = width;
        frameTopRight.y = 0;
        frameBottomRight.x = width;
        frameBottomRight.y = height;
        frameBottomLeft.x = 0;
        frameBottomLeft.y = height;
        // 横条-上
        barLeftTop.x = width / 2 - barSpan / 2;
        barLeftTop.y = barStart;
        barCenterTop.x = width / 2;
        barCenterTop.y = barStart;
        barRightTop.x = width / 2 + barSpan / 2;
        barRightTop.y = barStart;
        // 横条-下
        barLeftBottom.x = width / 2 - barSpan / 2;
        barLeftBottom.y = height - barStart;
        barCenterBottom.x = width / 2;
        barCenterBottom.y = height - barStart;
        barRightBottom.x = width / 2 + barSpan / 2;
        barRightBottom.y = height - barStart;
    }

    /**
     * Rotates the canvas 45 degrees about the given center so the square shows as a diamond; save
     * and restore keep the translate and rotate from affecting later drawing, and a size of 0
     * draws nothing.
     */
    public final void drawSquare(Canvas canvas, int centerX, int centerY, int size) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(45);
        canvas.drawRect(-size / 2, -size / 2, size / 2, size / 2, fillPaint);
        canvas.restore();
    }

    public final void drawLine(Canvas canvas, PointF pointA, PointF pointB) {
        canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, strokePaint);
    }

    /**
     * 方块向两侧展开、横条显现的阶段
     */
    public final void drawRotatingBars(@NonNull Canvas canvas) {
        fillPaint.setAlpha(255);
        // Rescales the 0 to 0.4 intro range to 0 to 1; for example, progress 0.2 becomes 0.5.
        float progress = ((getProgress() - 0) / 0.4f);
        // 中心方块与横条在后半段显现
        float progressFadeIn = Math.max((progress - 0.5f) * 2, 0);
        // 计算
        int dotTouchL = (int) (barCenterTop.x - (barCenterTop.x - barLeftTop.x) * progress);
        // The side diamonds start at the bar center, reach the bar ends at progress 1 and shrink
        // from dotSize to 0, while the center diamond grows only in the second half. At 0.75,
        // fadeIn is 0.5, the side diamonds are a quarter size and three quarters of the way out.
        int dotTouchR = (int) (barCenterTop.x + (barRightTop.x - barCenterTop.x) * progress);
        int dotSideSize = (int) (dotSize * (1.0f - progress));
        int dotCurrentSize = (int) (dotSize * progressFadeIn);
        // 横条尺寸
        float barHeight = barWidth * progressFadeIn;
        // This local shadows the field: here barWidth is the bar length scaled by fadeIn.
        float barWidth = (barRightTop.x - barLeftTop.x) * progressFadeIn;
        // 绘制移动的元素
        // 上面
        drawSquare(canvas, dotTouchL, (int) barCenterTop.y, dotSideSize);
        drawSquare(canvas, (int) barCenterTop.x, (int) barCenterTop.y, dotCurrentSize);
        drawSquare(canvas, dotTouchR, (int) barCenterTop.y, dotSideSize);
        // 下面
        drawSquare(canvas, dotTouchL, (int) barCenterBottom.y, dotSideSize);
        drawSquare(canvas, (int) barCenterBottom.x, (int) barCenterBottom.y, dotCurrentSize);
        drawSquare(canvas, dotTouchR, (int) barCenterBottom.y, dotSideSize);
        // 绘制移动的元素运行轨迹
        fillPaint.setAlpha(127);
        // 上
        canvas.drawRect(
                barCenterTop.x - barWidth / 2,
                barCenterTop.y - barHeight / 2,
                barCenterTop.x + barWidth / 2,
                barCenterTop.y + barHeight / 2,
                fillPaint);
        // 下
        canvas.drawRect(
                barCenterBottom.x - barWidth / 2,
                barCenterBottom.y - barHeight / 2,
                barCenterBottom.x + barWidth / 2,
                barCenterBottom.y + barHeight / 2,
                fillPaint);
    }

    /**
     * 正文渐入显示的阶段
     */
    public final void drawFadingPhase(@NonNull Canvas canvas) {
        // Alpha ramps from 0 at progress 0 to 255 at progress 0.4; for example, 0.2 gives 127. It
        // is reset afterwards so the base paint stays opaque.
        float backgroundProgress = Math.min(Math.max((getProgress() - 0f) / 0.4f, 0), 1);
        int backgroundAlpha = Math.max(Math.min((int) (backgroundProgress * 255), 255), 0);
        getPaint().setAlpha(backgroundAlpha);
        drawText(canvas);
        getPaint().setAlpha(255);
    }

    /**
     * 矩形框架部分
     */
    public final void drawFrame(Canvas canvas) {
        strokePaint.setAlpha(255);
        drawLine(canvas, frameTopLeft, frameTopRight);
        drawLine(canvas, frameTopRight, frameBottomRight);
        drawLine(canvas, frameBottomRight, frameBottomLeft);
        drawLine(canvas, frameBottomLeft, frameTopLeft);
    }

    /**
     * 横条静止绘制
     */
    public final void drawStaticBars(@NonNull Canvas canvas) {
        // Matches the end of drawRotatingBars: center diamonds at full size, side diamonds gone
        // and bars at full length at half alpha.
        fillPaint.setAlpha(255);
        // 上
        drawSquare(canvas, (int) barCenterTop.x, (int) barCenterTop.y, dotSize);
        // 下
        drawSquare(canvas, (int) barCenterBottom.x, (int) barCenterBottom.y, dotSize);
        // 绘制移动的元素运行轨迹
        fillPaint.setAlpha(127);
        float barHeight = barWidth;
        float barWidth = barRightTop.x - barLeftTop.x;
        // 上
        canvas.drawRect(
                barCenterTop.x - barWidth / 2f,
                barCenterTop.y - barHeight / 2f,
                barCenterTop.x + barWidth / 2f,
                barCenterTop.y + barHeight / 2f,
                fillPaint);
        // 下
        canvas.drawRect(
                barCenterBottom.x - barWidth / 2f,
                barCenterBottom.y - barHeight / 2f,
                barCenterBottom.x + barWidth / 2f,
                barCenterBottom.y + barHeight / 2f,
                fillPaint);
    }

    /**
     * 沿四角框轨道延伸的阶段
     */
    public final void drawOrbit(@NonNull Canvas canvas) {
        strokePaint.setAlpha(255);
        // Each corner extends two segments along its adjacent edges, the horizontal ones by width
        // times progress and the vertical ones by height times progress. They meet at mid-edge at
        // 0.5 and each covers a whole edge at 1; for example, with a 1000px width at 0.25, 250px
        // show from each top corner.
        float progress = ((getProgress() - 0) / 0.4f);
        // 目标变量
        float progress2 = getWidth() * progress;
        float progress3 = getHeight() * progress;
        // 计算
        // 上
        dotE.x = frameTopLeft.x + progress2;
        dotE.y = frameTopLeft.y;
        drawLine(canvas, frameTopLeft, dotE);
        dotF.x = frameTopRight.x - progress2;
        dotF.y = frameTopRight.y;
        drawLine(canvas, frameTopRight, dotF);
        // 右
        dotC.x = frameTopRight.x;
        dotC.y = frameTopRight.y + progress3;
        drawLine(canvas, frameTopRight, dotC);
        dotD.x = frameBottomRight.x;
        dotD.y = frameBottomRight.y - progress3;
        drawLine(canvas, dotD, frameBottomRight);
        // 下
        dotH.x = frameBottomRight.x - progress2;
        dotH.y = frameBottomRight.y;
        drawLine(canvas, frameBottomRight, dotH);
        dotG.x = frameBottomLeft.x + progress2;
        dotG.y = frameBottomLeft.y;
        drawLine(canvas, frameBottomLeft, dotG);
        // 左
        dotB.x = frameBottomLeft.x;
        dotB.y = frameBottomLeft.y - progress3;
        drawLine(canvas, frameBottomLeft, dotB);
        dotA.x = frameTopLeft.x;
        dotA.y = frameTopLeft.y + progress3;
        drawLine(canvas, dotA, frameTopLeft);
    }

}
