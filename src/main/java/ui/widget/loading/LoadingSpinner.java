/*
 * Circular image view whose background is a ShapeDrawable oval filled with the given color. On API
 * 21 and up, the shadow comes from platform elevation. Below that, a ShadowOval draws a
 * radial-gradient ring, the view is software-rendered, and padding and measured size grow by
 * shadowRadius on each side. Animation start and end are passed on to one optional listener.
 */
package ui.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.ViewCompat;

public final class LoadingSpinner extends AppCompatImageView {

    public Animation.AnimationListener animationListener;

    public int shadowRadius;

    public LoadingSpinner(Context context, int color) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // dp values are converted to pixels and truncated; at density 2 this gives yOffset 3,
        // xOffset 0 and shadowRadius 7.
        final int yOffset = (int) (1.75f * density);
        final int xOffset = (int) (0.0f * density);
        shadowRadius = (int) (3.5f * density);

        ShapeDrawable circle;
        if (supportsShadow()) {
            // api 21 以上支持阴影
            circle = new ShapeDrawable(new OvalShape());
            // Elevation of 4dp, for example 8px at density 2, makes the platform draw the shadow.
            ViewCompat.setElevation(this, 4 * density);
        } else {
            // api 21 以下不支持阴影
            ShadowOval oval = new ShadowOval(shadowRadius);
            circle = new ShapeDrawable(oval);
            // A shadow layer on a shape paint needs software rendering on these versions, so the
            // view's layer is switched to software using the circle's paint.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset, KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // Padding by shadowRadius on every side keeps the image inside the shadow ring.
            setPadding(padding, padding, padding, padding);

        }
        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this, circle);
    }

    public final boolean supportsShadow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static final int KEY_SHADOW_COLOR = 0x1E000000;

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            // Called after super, with the view's current animation.
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Below API 21, each dimension grows by twice shadowRadius; for example, 40px measured
        // becomes 54px when shadowRadius is 7.
        if (!supportsShadow()) {
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the oval's paint instead of replacing the background, so the shape and shadow
        // stay. Any other background is left unchanged, and super is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    /**
     * Inner class, so draw can read the spinner's size and shadowRadius.
     */
    public class ShadowOval extends OvalShape {

        public Paint paint;

        public RadialGradient gradient;

        public ShadowOval(int radius) {
            paint = new Paint();
            // Writes the outer view's shadowRadius field; ShadowOval has no radius field of its
            // own.
            shadowRadius = radius;
            // Uses whatever width rect() holds at construction; onResize rebuilds the gradient
            // once the real size is known.
            updateGradient((int) rect().width());
        }

        public final void updateGradient(int width) {
            final int[] color = {1023410176, 0};
            // Integer division: width 5 puts the centre at 2.0, not 2.5.
            float halfWidth = width / 2, halfHeight = width / 2;
            gradient = new RadialGradient(
                    halfWidth, halfHeight, shadowRadius,
                    color, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = LoadingSpinner.this.getWidth();
            final int viewHeight = LoadingSpinner.this.getHeight();
            // The full-radius circle uses the gradient paint, this.paint. The second, shadowRadius
            // smaller, uses the paint passed in by the drawable, which carries the fill color.
            // Example: width 54 and shadowRadius 7 give radii 27 and 20.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2 - shadowRadius), paint);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            // Each resize rebuilds the gradient around the centre for the new width.
            updateGradient((int) width);
        }
    }
}
