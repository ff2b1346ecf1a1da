/*
 * Shows a like icon inside a frame and animates each change of state. The view is its own click
 * listener. onClick flips liked, swaps the drawable through updateIcon, then starts a fresh
 * animator set in which both scale animators and the ring progress run together for
 * ANIMATION_DURATION ms. onDraw paints the ring from circleProgress, which the value animator
 * advances and the end listener resets to 0. setLiked changes the icon with no animation, and
 * touchable stops taps from reaching onClick.
 */
package app.like.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A like button: an icon that shows the liked or the unliked drawable. A click toggles it and plays
 * a burst: the icon grows to the scale factor and settles back while a ring spreads around it (when
 * the circle is visible); the end listener hears when the burst is over.
 */
public class LikeListener extends FrameLayout implements View.OnClickListener {

    public interface OnAnimationEndListener {
        void onAnimationEnd(LikeListener likeView);
    }

    public static final long ANIMATION_DURATION = 400;

    public final ImageView iconView;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable likeDrawable;
    public Drawable unlikeDrawable;
    public boolean liked;
    public boolean touchable = true;
    public boolean circleVisible = true;
    public float animationScaleFactor = 1.5f;
    public int iconSizePx;
    /** 0 to 1 while the ring spreads; 0 draws nothing. */
    public float circleProgress;
    public OnAnimationEndListener onAnimationEndListener;
    public AnimatorSet animatorSet;

    public LikeListener(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the ring would never be painted.
        setWillNotDraw(false);
        iconView = new ImageView(context);
        // Centred at its drawable's own size until setIconSizePx fixes a square size.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        setOnClickListener(this);
    }

    public void setLikeDrawable(Drawable drawable) {
        likeDrawable = drawable;
        updateIcon();
    }

    public void setUnlikeDrawable(Drawable drawable) {
        unlikeDrawable = drawable;
        updateIcon();
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        updateIcon();
    }

    public void setIconSizePx(int sizePx) {
        iconSizePx = sizePx;
        // The cast holds because the constructor added the icon with FrameLayout params.
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = sizePx;
        params.height = sizePx;
        iconView.setLayoutParams(params);
    }

    /**
     * The peak scale of the next burst; with 1.5 the icon goes 0.2 to 1.5 and settles at 1.
     */
    public void setAnimationScaleFactor(float factor) {
        animationScaleFactor = factor;
    }

    public void setCircleVisible(boolean visible) {
        circleVisible = visible;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        onAnimationEndListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not touchable the gesture is not consumed, so no click is performed and the state
        // stays unchanged.
        return touchable && super.onTouchEvent(event);
    }

    /**
     * Toggles the state and plays the burst; a burst still running is cut short.
     */
    @Override
    public void onClick(View view) {
        // The state flips before the burst, so the new drawable is the one that grows.
        setLiked(!liked);
        if (animatorSet != null) {
            // Cancelling also runs the old set's end listener, which clears the ring and tells the
            // end listener before the new burst starts.
            animatorSet.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.2f, animationScaleFactor, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.2f, animationScaleFactor, 1f);
        ValueAnimator circle = ValueAnimator.ofFloat(0f, 1f);
        circle.addUpdateListener(animation -> {
            circleProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, circle);
        animatorSet.setDuration(ANIMATION_DURATION);
        // Only the scale animators overshoot past their keyframes; the ring keeps the default
        // interpolator.
        OvershootInterpolator overshoot = new OvershootInterpolator();
        scaleX.setInterpolator(overshoot);
        scaleY.setInterpolator(overshoot);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing progress makes onDraw stop painting the ring once the burst ends or is
                // cut short.
                circleProgress = 0;
                invalidate();
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.onAnimationEnd(LikeListener.this);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the circle hidden the ring animator still runs; only the painting is skipped.
        if (!circleVisible || circleProgress <= 0) {
            return;
        }
        // The ring spreads to half the smaller side while it thins and fades. For a 100 by 100
        // view at progress 0.5, the radius is 25, the stroke is 50 × 0.5 / 2 + 1 = 13.5 and the
        // alpha is 127. At progress 1 the ring has radius 50, stroke 1 and alpha 0.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        circlePaint.setStrokeWidth(maxRadius * (1 - circleProgress) / 2 + 1);
        circlePaint.setAlpha((int) (255 * (1 - circleProgress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * circleProgress, circlePaint);
    }

    /**
     * A null drawable for the current state leaves the icon empty.
     */
    public void updateIcon() {
        iconView.setImageDrawable(liked ? likeDrawable : unlikeDrawable);
    }
}
