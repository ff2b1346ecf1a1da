/*
 * Draws a row of rounded vertical bars whose heights come from one of four tables in multiples of
 * unit, and animates them by stretching and squashing each bar about its centre. The constructor
 * picks the table and sets every scale to 1. start builds two looping scale animators on first use
 * and runs them in animatorSet; their update listeners write into scales and invalidate, and draw
 * reads scales on each frame. stop ends the set and returns every bar to full height.
 */
package app.loading;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;

import java.util.Arrays;

public class BouncingDotsDrawable extends Drawable implements Animatable {
    
    public static final int[] defaultHeights = new int[] {1, 3, 5, 4, 6, 4, 5, 3, 1};
    public static final int[] waveHeights = new int[] {2, 3, 5, 4, 2, 1, 2, 3, 6, 9, 8, 5, 3, 2};
    public static final int[] extraHeights = new int[] {1, 4, 6, 3, 4, 5, 7, 5, 4, 3, 2};
    public static final int[] tailHeights = new int[] {1, 3, 4, 5, 4, 7, 6, 4, 3, 2};
    
    public static final int dotWidth;
    public static final int dotGap;
    public static final int unit;
    public static final int totalHeight;
    
    static {
        // totalHeight of nine units matches the tallest table entry, 9.
        dotWidth = DensityUtils.dpToPx(2F);
        dotGap = DensityUtils.dpToPx(2F);
        unit = DensityUtils.dpToPx(2.5F);
        totalHeight = unit * 9;
    }
    
    public final RectF bounds = new RectF();
    
    public Paint paint = new Paint();
    
    public int[] heights;
    public float[] scales;
    public AnimatorSet animatorSet;
    
    public int gap = dotGap;
    
    public BouncingDotsDrawable() {
        this(1);
    }
    
    public BouncingDotsDrawable(int type) {
        
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        
        // Type 1, also used by the no-argument constructor, gives waveHeights with 14 bars; 2
        // appends extraHeights for 25; 3 appends extraHeights and tailHeights for 35; any other
        // value gives defaultHeights with 9.
        switch (type) {
            case 1:
                this.heights = waveHeights;
                break;
            case 2:
                this.heights = concatArrays(waveHeights, extraHeights);
                break;
            case 3:
                this.heights = concatArrays(waveHeights, extraHeights, tailHeights);
                break;
            default:
                this.heights = defaultHeights;
        }
        this.scales = new float[heights.length];
        this.animatorSet = new AnimatorSet();
        
        resetScales();
    }
    
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The drawable replaces whatever bounds it is given with its content size; setBounds calls
        // onBoundsChange again only when the rectangle changes, so the repeat call stops there.
        this.setBounds(0, 0, getTotalWidth(), getTotalHeight());
    }
    
    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
    
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    public final int[] concatArrays(int[] arr0, int[]... arrs) {
        int length = arr0.length;
        for (int[] arr : arrs) {
            length += arr.length;
        }
        // The result is sized to the total length with arr0 copied first, and each further array
        // is appended at the running offset.
        int[] newArr = Arrays.copyOf(arr0, length);
        int offset = arr0.length;
        for (int[] arr : arrs) {
            System.arraycopy(arr, 0, newArr, offset, arr.length);
            offset += arr.length;
        }
        return newArr;
    }
    
    @Override
    public void draw(@NonNull Canvas canvas) {
        float cy = totalHeight / 2;
        for (int i = 0, size = this.heights.length; i < size; i++) {
            canvas.save();
            // Each bar is centred at x = dotWidth/2 + i * (gap + dotWidth) and at half the total
            // height, so the vertical scale stretches it equally up and down about that centre.
            canvas.translate(dotWidth / 2F + (gap + dotWidth) * i, cy);
            canvas.scale(1, this.scales[i]);
            this.bounds.set(-dotWidth / 2, -(heights[i] * unit) / 2, dotWidth / 2, (heights[i] * unit) / 2);
            canvas.drawRoundRect(this.bounds, 10, 10, this.paint);
            canvas.restore();
        }
    }
    
    public int getTotalHeight() {
        return totalHeight;
    }
    
    public int getTotalWidth() {
        // With dotWidth and dotGap both d, the 14 bars of type 1 take 14d + 13d = 27d.
        return this.heights.length * dotWidth + (this.heights.length - 1) * dotGap;
    }
    
    /**
     * 重置缩放
     */
    public final void resetScales() {
        for (int i = 0, size = this.heights.length; i < size; i++) {
            this.scales[i] = 1F;
        }
        redraw();
    }
    
    public void createAnimators() {
        ValueAnimator animator1 = this.createScaleAnimator(true);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (int i = 0, size = heights.length; i < size; i++) {
                    // Bars are paired by i / 2. Pairs 0-1, 4-5, 8-9 and so on with height up to 6
                    // follow this growing animator, while the other pairs and bars of height 6 or
                    // more follow the shrinking one; a height-6 bar in an even pair is written by
                    // both.
                    if (i / 2 % 2 == 0 && heights[i] <= 6) {
                        scales[i] = (float) animation.getAnimatedValue();
                        redraw();
                    }
                }
            }
        });
        // A repeat count of -1 is ValueAnimator.INFINITE, so both animators loop until the set is
        // ended.
        animator1.setRepeatCount(-1);
        ValueAnimator animator2 = this.createScaleAnimator(false);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (int i = 0, size = heights.length; i < size; i++) {
                    if (i / 2 % 2 == 1 || heights[i] >= 6) {
                        scales[i] = (float) animation.getAnimatedValue();
                        redraw();
                    }
                }
            }
        });
        animator2.setRepeatCount(-1);
        // The set's 1000 ms duration is applied to each child, so both cycles run in step.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animator2, animator1);
    }
    
    /**
     * 创建高度缩放属性动画
     *
     * @param up 向上跳
     */
    public final ValueAnimator createScaleAnimator(boolean up) {
        // Each cycle runs from 1 to the peak (1.5 going up, 0.5 going down) and back to 1, so a
        // bar ends each loop at full height.
        return ValueAnimator.ofFloat(1, up ? 1.5F : 0.5F, 1);
    }
    
    public void redraw() {
        this.invalidateSelf();
    }
    
    @Override
    public void start() {
        // A running set is ended and its listeners dropped before it is started again; the
        // animators are attached only once.
        if (this.animatorSet.isRunning()) {
            this.animatorSet.end();
            this.animatorSet.removeAllListeners();
        }
        if (this.animatorSet.getChildAnimations().isEmpty()) {
            this.createAnimators();
        }
        this.animatorSet.start();
    }
    
    @Override
    public void stop() {
        this.stopAnimators(true);
    }
    
    @Override
    public boolean isRunning() {
        return this.animatorSet.isRunning();
    }
    
    public void reset() {
        this.resetScales();
    }
    
    public void setColor(int color) {
        this.paint.setColor(color);
        this.redraw();
    }
    
    public void stopAnimators(boolean reset) {
        // Ending the set jumps the animators to their final value of 1; when reset is true,
        // resetScales also sets every scale back to 1 and redraws.
        this.animatorSet.end();
        this.animatorSet.removeAllListeners();
        if (reset) {
            this.reset();
            this.redraw();
        }
    }
}
