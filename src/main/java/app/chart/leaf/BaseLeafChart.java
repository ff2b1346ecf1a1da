/*
 * Abstract Android View that works out pixel positions for an X and Y axis, their ticks and the
 * chart items, and hands the drawing to a ChartRenderer. The constructor runs the subclass hooks
 * initChart and initView before it reads padding, start margins and coordinate mode from XML
 * attributes. On each size change it passes the measured size and padding to the renderer, places
 * ticks and axis end points, and then calls onChartSizeChanged. bindData turns item percentages
 * into pixels from the tick spans, so it needs laid-out, non-empty tick lists. renderer has to be
 * set before the first size change or draw.
 */
package app.chart.leaf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.video.kwaiplayer_debug_tools.R;

import app.chart.leaf.model.Axis;
import app.chart.leaf.model.AxisTick;
import app.chart.leaf.model.LeafItem;
import app.chart.leaf.model.LeafSeries;
import app.chart.leaf.render.ChartRenderer;
import app.chart.leaf.util.DisplayUtil;

import java.util.List;

/**
 * 图表抽象类
 */

public abstract class BaseLeafChart extends View {

    public Context context;

    /*-----------------------------------图表布局-------------------------------------*/

    // 图表内边距
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;

    // 图表宽度
    public float chartWidth;
    // 图表高度
    public float chartHeight;

    // X、Y轴
    public Axis axisX;
    public Axis axisY;

    /**
     * Pixel offset of the first X tick to the right of paddingLeft; startMarginY is the offset of
     * the first Y tick above the bottom padding.
     */
    public int startMarginX = 0;
    public int startMarginY = 0;


    // 图表渲染器
    public ChartRenderer renderer;
    // 坐标模式：1~4，决定X、Y轴起点的偏移
    public int coordinateMode;

    // ---------------------------------函数------------------------------------

    public BaseLeafChart(Context context) {
        this(context, null, 0);
    }

    public BaseLeafChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLeafChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The hooks run before loadAttributes, so the padding and margin fields are still 0 inside
        // them.
        initChart();
        initView();
        loadAttributes(attrs);
    }

    public void loadAttributes(AttributeSet attrs){
        // Defaults are 20dp left and bottom padding and 10dp top and right padding.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AbsLeafChart);
        try {
            paddingLeft = ta.getDimension(R.styleable.AbsLeafChart_lc_leftPadding,
                    DisplayUtil.dpToPx(context, 20));
            paddingTop = ta.getDimension(R.styleable.AbsLeafChart_lc_topPadding,
                    DisplayUtil.dpToPx(context, 10));
            paddingRight = ta.getDimension(R.styleable.AbsLeafChart_lc_rightPadding,
                    DisplayUtil.dpToPx(context, 10));
            paddingBottom = ta.getDimension(R.styleable.AbsLeafChart_lc_bottomPadding,
                    DisplayUtil.dpToPx(context, 20));
            startMarginX = (int)ta.getDimension(R.styleable.AbsLeafChart_lc_startMarginX, 0);
            startMarginY = (int)ta.getDimension(R.styleable.AbsLeafChart_lc_startMarginY, 0);
            // Default mode is 2; any value other than 1 to 4 leaves the axis start points
            // unchanged in layoutAxisX and layoutAxisY.
            coordinateMode = ta.getInteger(R.styleable.AbsLeafChart_lc_coordinateMode, 2);

        } finally {
            // Recycling in finally releases the TypedArray even if a getter throws.
            ta.recycle();
        }
    }

    public abstract void initChart();

    public abstract void initView();

    public void updateRendererSize() {
        // Uses the measured size, so it only gives real values after measurement, as when
        // onSizeChanged calls it.
        chartWidth = getMeasuredWidth();
        chartHeight = getMeasuredHeight();
        renderer.setChartSize(chartWidth, chartHeight);
        renderer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void layoutAxes() {
        layoutAxisX();
        layoutAxisY();
    }

    public void layoutAxisX() {
        if (axisX != null) {
            List<AxisTick> xTicks = axisX.getTicks();
            int tickCount = xTicks.size();
            // 一份的长度
            float spaceWidth = (chartWidth - paddingLeft - startMarginX) / tickCount;
            for (int i = 0; i < tickCount; i++) {
                AxisTick axisTick = xTicks.get(i);
                // Tick y is the bottom edge of the view, not the axis line at chartHeight -
                // paddingBottom.
                axisTick.setPointY(chartHeight);
                if (i == 0) {
                    axisTick.setPointX(paddingLeft + startMarginX);
                } else {
                    axisTick.setPointX(paddingLeft + startMarginX + spaceWidth * i);
                }
            }
            // axisX的起始点和终点
            switch (this.coordinateMode) {
                case 2:
                    axisX.setStartX(paddingLeft);
                    break;
                case 4:
                    axisX.setStartX(paddingLeft);
                    break;
                case 3:
                    axisX.setStartX(paddingLeft * 0.5f);
                    break;
                case 1:
                    axisX.setStartX(paddingLeft * 0.5f);
                    break;
            }
            axisX.setStartY(chartHeight - paddingBottom);
            axisX.setEndX(chartWidth);
            axisX.setEndY(chartHeight - paddingBottom);
        }
    }

    public void layoutAxisY() {
        if (axisY != null) {
            List<AxisTick> yTicks = axisY.getTicks();
            int tickCount = yTicks.size();
            // For example, height 400, paddingTop 10, paddingBottom 20, margin 0 and 4 ticks give
            // 92.5, so ticks sit at y 380, 287.5, 195 and 102.5. Screen y grows downward, so a
            // higher index places the tick higher up.
            float spaceHeight = (chartHeight - paddingTop - paddingBottom - startMarginY)
                    / tickCount;
            for (int i = 0; i < tickCount; i++) {
                AxisTick axisTick = yTicks.get(i);
                axisTick.setPointX(paddingLeft);
                if (i == 0) {
                    axisTick.setPointY(chartHeight - paddingBottom - startMarginY);
                } else {
                    axisTick.setPointY(chartHeight - paddingBottom
                            - startMarginY - spaceHeight * i);
                }
            }
            // axisY的起始点和终点
            switch (this.coordinateMode) {
                case 2:
                    axisY.setStartY(chartHeight - paddingBottom);
                    break;
                case 4:
                    axisY.setStartY(chartHeight - paddingBottom * 0.5f);
                    break;
                case 3:
                    axisY.setStartY(chartHeight - paddingBottom);
                    break;
                case 1:
                    axisY.setStartY(chartHeight - paddingBottom * 0.5f);
                    break;
            }
            axisY.setStartX(paddingLeft);
            axisY.setEndX(paddingLeft);
            axisY.setEndY(0);
        }
    }

    public Axis getAxisX() {
        return axisX;
    }

    public Axis getAxisY() {
        return axisY;
    }

    public void bindData(LeafSeries series) {
        if (series == null || axisX == null || axisY == null) {
            return;
        }
        List<LeafItem> items = series.getItems();
        int count = items.size();
        List<AxisTick> xTicks = axisX.getTicks();
        List<AxisTick> yTicks = axisY.getTicks();
        // Spans run from the first tick to the last. With the example ticks above, axisWidth is
        // 360 and axisHeight is 277.5.
        float axisWidth = Math.abs(xTicks.get(0).getPointX() - xTicks.get(xTicks.size() - 1).getPointX());
        float axisHeight = Math.abs(yTicks.get(0).getPointY() - yTicks.get(yTicks.size() - 1).getPointY());
        for (int i = 0; i < count; i++) {
            LeafItem item = items.get(i);
            float width = item.getPercentX() * axisWidth;
            item.setWidth(width);
            float height = item.getPercentY() * axisHeight;
            item.setHeight(height);
            // Continuing the example, percentX 0.5 gives width 180 and left 20 + 180 + 0 = 200,
            // and percentY 0.4 gives height 111 and top 400 - 20 - 111 - 0 = 269. The view is not
            // invalidated here.
            float left = paddingLeft + width + startMarginX;
            float top = chartHeight - paddingBottom - height - startMarginY;
            item.setLeft(left);
            item.setTop(top);
        }
    }

    public abstract void onChartSizeChanged();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn first, so the text is painted over them.
        renderer.drawCoordinateLines(canvas, axisX, axisY);
        renderer.drawCoordinateText(canvas, axisX, axisY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are AT_MOST the view is a fixed 300dp square. When only one side is,
        // that side takes the stored chartWidth or chartHeight from the last size change, which is
        // 0 before any. Otherwise the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                    (int) DisplayUtil.dpToPx(context, 300),
                    (int) DisplayUtil.dpToPx(context, 300));
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) chartWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, (int) chartHeight);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renderer gets its size first, then the axes are laid out, so that onChartSizeChanged
        // sees current ticks.
        updateRendererSize();
        layoutAxes();
        onChartSizeChanged();
    }

    /**
     * 设置X轴
     */
    public void setAxisX(Axis axisX) {
        this.axisX = axisX;
        // Layout uses the current chartWidth and chartHeight, which are 0 until the first size
        // change.
        layoutAxisX();
        invalidate();
    }

    /**
     * 设置Y轴
     */
    public void setAxisY(Axis axisY) {
        this.axisY = axisY;
        layoutAxisY();
        invalidate();
    }

    public void setRenderer(ChartRenderer renderer) {
        this.renderer = renderer;
    }

}
