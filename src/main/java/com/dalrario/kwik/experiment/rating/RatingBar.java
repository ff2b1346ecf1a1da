/*
 * Draws a row of five tappable stars and plays a repeating animation until the user picks a
 * rating. Each star is a FrameLayout stacking a gray-tinted outline image under a filled image,
 * and every visual state comes from setting the alpha and scale of those two layers. The first
 * draw starts an AnimatorSet that lights the stars left to right and restarts itself when it ends;
 * a tap, or detaching from the window, cancels it. A tap then shows that many filled stars and
 * reports the count to the OnRatingListener.
 */
package com.dalrario.kwik.experiment.rating;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.a.a.s.e.b.DrawableTinter;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.R;

import java.util.ArrayList;

public class RatingBar extends LinearLayout {
    /**
     * Stars are 40dp square with an 11dp gap before every star but the first, so the row is 5 × 40
     * + 4 × 11 = 244dp wide.
     */
    public static final int defaultStarSize = DensityUtils.dpToPx(40.0f);
    public static final int starSpacing = DensityUtils.dpToPx(11.0f);
    /**
     * Pulse keyframes, which ObjectAnimator spaces evenly: over 400ms the scale reaches 1.08 at
     * 80ms, 1.2 at 160ms, 1.0 at 240ms, 0.9 at 320ms and 1.0 at 400ms.
     */
    public static final float[] pulseScales = new float[]{1.0f, 1.08f, 1.2f, 1.0f, 0.9f, 1.0f};
    /**
     * Set once the loop is started from dispatchDraw so later redraws don't start a second one;
     * cleared on attach so a reattached bar starts again.
     */
    public boolean animationStarted;
    public AnimatorSet animatorSet;
    public int ratingStar;
    public OnRatingListener ratingListener;
    /**
     * Read only while building the stars, so changing it afterwards does not resize them.
     */
    public int starSize = defaultStarSize;

    public interface OnRatingListener {
        void onRatingChanged(int i);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars(context);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars(context);
    }

    public RatingBar(Context context) {
        super(context);
        initStars(context);
    }

    public final void initStars(Context context) {
        // Clipping is turned off here and in each star so stars scaled up to 1.2 can draw past
        // their own bounds.
        setClipToPadding(false);
        setClipChildren(false);
        for (int i = 0; i < 5; i++) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setClipToPadding(false);
            frameLayout.setClipChildren(false);
            ImageView normalStar = new ImageView(context);
            ImageView selectStar = new ImageView(context);
            normalStar.setImageDrawable(DrawableTinter.tint(R.drawable.img_evaluation_star_normal, android.R.color.darker_gray));
            selectStar.setImageResource(R.drawable.img_evaluation_star_select);
            // Child 0 is the outline and child 1 the filled star; setRatingStar, resetStars and
            // playStarAnimation all rely on this index order. The -1 sizes make both images fill
            // the frame.
            frameLayout.addView(normalStar, -1, -1);
            frameLayout.addView(selectStar, -1, -1);
            final int index = i;
            // A tap cancels the loop first, which stops it restarting, then clears any
            // mid-animation alpha and scale before showing the new rating. Star index i gives
            // rating i + 1, so the third star gives 3.
            frameLayout.setOnClickListener(v -> {
                if (this.animatorSet != null) {
                    this.animatorSet.cancel();
                    this.animatorSet = null;
                }
                resetStars();
                setRatingStar(index + 1);
            });
            LayoutParams layoutParams = new LayoutParams(this.starSize, this.starSize);
            if (i > 0) {
                layoutParams.leftMargin = starSpacing;
            }
            addView(frameLayout, layoutParams);
        }
    }

    public void setOnRatingListener(OnRatingListener starClickListener) {
        this.ratingListener = starClickListener;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animationStarted = false;
    }

    public void onDetachedFromWindow() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Waits for all five children so every getChildAt from 0 to 4 in playStarAnimation returns
        // a star.
        if (!this.animationStarted && getChildCount() == 5) {
            this.animationStarted = true;
            playStarAnimation();
        }
    }

    /**
     * Calls the listener on every call, even for an unchanged value, then shows stars below the
     * rating filled and the rest as outlines: rating 3 fills stars 0, 1 and 2. A rating of 0
     * leaves all outlines and any value above 5 fills all five.
     */
    public void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
        if (ratingListener != null) {
            ratingListener.onRatingChanged(ratingStar);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup star = (ViewGroup) getChildAt(i);
            View normalStar = star.getChildAt(0);
            View selectStar = star.getChildAt(1);
            normalStar.clearAnimation();
            selectStar.clearAnimation();
            if (i < ratingStar) {
                normalStar.setAlpha(0.0f);
                selectStar.setAlpha(1.0f);
            } else {
                normalStar.setAlpha(1.0f);
                selectStar.setAlpha(0.0f);
            }
        }
    }

    public final void resetStars() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup frameLayout = (ViewGroup) getChildAt(i);
            View normalStar = frameLayout.getChildAt(0);
            normalStar.setAlpha(1.0f);
            normalStar.setScaleX(1.0f);
            normalStar.setScaleY(1.0f);
            View selectStar = frameLayout.getChildAt(1);
            selectStar.setAlpha(0.0f);
            selectStar.setScaleX(1.0f);
            selectStar.setScaleY(1.0f);
        }
    }

    public int getRatingStar() {
        return this.ratingStar;
    }

    public void playStarAnimation() {
        ArrayList<Animator> animators = new ArrayList();
        for (int i = 0; i <= 4; i++) {
            ViewGroup frameLayout = (ViewGroup) getChildAt(i);
            View normalStar = frameLayout.getChildAt(0);
            View selectStar = frameLayout.getChildAt(1);
            // Stars start 150ms apart and each runs 400ms, so star 4 starts at 600ms and the whole
            // set ends at 1000ms.
            int delay = i * 150;
            // The outline fades out while the filled star fades in, and both pulse in step, so
            // each star ends fully lit.
            animators.add(createStarAnimator(normalStar, delay, 400, View.ALPHA, 1.0f, 0.0f));
            animators.add(createStarAnimator(normalStar, delay, 400, View.SCALE_X, pulseScales));
            animators.add(createStarAnimator(normalStar, delay, 400, View.SCALE_Y, pulseScales));
            animators.add(createStarAnimator(selectStar, delay, 400, View.ALPHA, 0.0f, 1.0f));
            animators.add(createStarAnimator(selectStar, delay, 400, View.SCALE_X, pulseScales));
            animators.add(createStarAnimator(selectStar, delay, 400, View.SCALE_Y, pulseScales));
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animators);
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            public boolean cancelled;

            public void onAnimationStart(Animator animation) {
            }

            // AnimatorSet.cancel also reports an end after the cancel, so the cancelled flag is
            // what keeps a cancelled set from restarting; otherwise the stars go back to outlines
            // and a new set is built and started.
            public void onAnimationEnd(Animator animation) {
                // Loop the animation until it gets cancelled
                if (!this.cancelled) {
                    RatingBar.resetStarsOf(RatingBar.this);
                    RatingBar.this.playStarAnimation();
                }
            }

            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        // A failure to start is printed and swallowed, leaving no loop running.
        try {
            this.animatorSet.start();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds one float property animator on the target with the given delay and duration; two
     * values give a plain tween, more give evenly spaced keyframes.
     */
    public static Animator createStarAnimator(Object target, int startDelay, int duration, Property<?, Float> property, float... values) {
        Animator animator = ObjectAnimator.ofFloat(target, (Property) property, values);
        animator.setStartDelay((long) startDelay);
        animator.setDuration((long) duration);
        return animator;
    }

    /**
     * Static entry used by the listener inside playStarAnimation to reset its enclosing bar.
     */
    public static void resetStarsOf(RatingBar ratingBar) {
        ratingBar.resetStars();
    }

}
