/*
 * A centered, single-line, bold 16dp label with 8dp side padding that fills its parent's height in
 * a LinearLayout. It can show a small filled dot near its top-right corner. setDotColor stores the
 * color and redraws, onSizeChanged works out the dot's center and a 3dp radius, and onDraw paints
 * the dot over the text whenever the color is nonzero.
 */
package app.ui.dot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ui.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class DotTextView extends TextView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int x, y, radius, color;

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int padding = DensityUtils.dpToPx(8.0f);
        final int fontsize = DensityUtils.dpToPx(16.0f);

        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(padding, 0, padding, 0);
        setAllCaps(false);
        setTypeface(null, Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color != 0) {
            canvas.save(); // 坐标系的偏移
            // Shifting by the horizontal scroll keeps the dot fixed to the view while the text
            // scrolls.
            canvas.translate(getScrollX(), 0);
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);

            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int padding = DensityUtils.dpToPx(8.0f);
        float base = 1.85f;
        // At a scale of 1 or less, or 1.85 and up, x uses the right padding times the scale; in
        // between, that product is divided by (1.85 - scale). With width 200, padding 24 and scale
        // 1.2: 28.8 / 0.65 ≈ 44, so x = 156.
        if (getScaleX() <= 1 || base - getScaleX() <= 0) {
            x = w - (int) (getPaddingRight() * getScaleX());
        } else {
            x = w - (int) (getPaddingRight() * getScaleX() / (base - getScaleX()));
        }
        y = padding;
        radius = DensityUtils.dpToPx(3.0f);
    }

    public void setDotColor(int color) {
        this.color = color;
        invalidate();
    }

}
