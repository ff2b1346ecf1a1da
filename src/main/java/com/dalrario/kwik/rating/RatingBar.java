/*
 * Draws a row of five tappable rating icons, each a black icon with an orange one stacked over it,
 * and shows a rating by fading between them. On its first draw after attaching it plays a
 * staggered intro that fades every icon to orange with a scale pop. A tap cancels that intro,
 * resets all icons, stores the 1-based rating, tells the listener and shows that many orange
 * icons. The animator set and listener are reused and cancelled on detach.
 */
package com.dalrario.kwik.rating;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.animation.delay.DelayedAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class RatingBar extends LinearLayout {
    // Scale keyframes for the star pop animation
    public static final float[] SCALE_KEYFRAMES = new float[]{1.0f, 1.08f, 1.2f, 1.0f, 0.9f, 1.0f};
    public static final int STAR_SIZE = DensityUtils.dpToPx(40.0f);
    public static final int STAR_MARGIN = DensityUtils.dpToPx(11.0f);
    public AnimatorSet animatorSet;
    /**
     * Stops dispatchDraw from restarting the intro on every frame; onAttachedToWindow clears it so
     * the intro replays after a reattach.
     */
    public boolean animationStarted;
    public DelayedAnimatorListener animatorListener;
    public OnRatingListener listener;
    /**
     * 1-based count of selected icons; stays 0 until a tap or a setRatingStar call.
     */
    public int ratingStar;
    /**
     * Read only inside initStars during construction, so changing it later does not resize
     * existing icons.
     */
    public int starSize = STAR_SIZE;

    public interface OnRatingListener {
        void onRatingChanged(int i);
    }

    public RatingBar(Context context) {
        super(context);
        initStars(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars(context);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars(context);
    }

    /**
     * Clipping is off here and in each icon so the pop scale of up to 1.2 can draw past child
     * bounds; the margin goes only before icons after the first, giving 5 sizes plus 4 margins.
     */
    public final void initStars(Context context) {
        setClipToPadding(false);
        setClipChildren(false);
        int i = 0;
        while (i < 5) {
            View itemView = createStarView(context, i);
            final int finalI = i;
            itemView.setOnClickListener(v -> onStarClicked(finalI));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.starSize, this.starSize);
            if (i > 0) {
                params.leftMargin = STAR_MARGIN;
            }
            addView(itemView, params);
            i++;
        }
    }

    /**
     * Child 0 of the returned frame must be the black icon and child 1 the orange one, since other
     * methods address them by index; the default branch serves index 4 and any larger one.
     */
    public final View createStarView(Context context, int i) {
        FrameLayout starLayout = new FrameLayout(context);
        starLayout.setClipToPadding(false);
        starLayout.setClipChildren(false);
        ImageView blackStar = new ImageView(context);
        ImageView orangeStar = new ImageView(context);
        Drawable blackIcon;
        Drawable orangeIcon;
        switch (i) {
            case 0:
                blackIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_01);
                orangeIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_01_2);
                break;
            case 1:
                blackIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_02);
                orangeIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_02_2);
                break;
            case 2:
                blackIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_03);
                orangeIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_03_2);
                break;
            case 3:
                blackIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_04);
                orangeIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_04_2);
                break;
            default:
                blackIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_05);
                orangeIcon = ResourceUtils.getDrawable(R.drawable.ic_pf_05_2);
                break;
        }
        blackStar.setImageDrawable(blackIcon);
        orangeStar.setImageDrawable(orangeIcon);
        // -1 is MATCH_PARENT, so both icons fill the frame and overlap exactly.
        starLayout.addView(blackStar, -1, -1);
        starLayout.addView(orangeStar, -1, -1);
        return starLayout;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Waiting for all five children keeps buildAnimatorSet(4) from reading a missing child.
        if (!this.animationStarted && getChildCount() == 5) {
            this.animationStarted = true;
            playStarAnimation();
        }
    }

    public int getRatingStar() {
        return this.ratingStar;
    }

    public void onStarClicked(int position) {
        // Cancelling first keeps a running intro from overwriting the alpha values setRatingStar
        // is about to set; dropping the set makes the next play build a fresh one.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        resetStars();
        // Converts the tapped index to a rating, e.g. the third icon (position 2) gives 3.
        setRatingStar(position + 1);
    }

    public final void resetStars() {
        int childCount = getChildCount();
        for (int k = 0; k < childCount; ++k) {
            ViewGroup v = (ViewGroup) getChildAt(k);
            resetStarView(v.getChildAt(0), 1);
            resetStarView(v.getChildAt(1), 0);
        }
    }

    /**
     * Built on first use and then reused; listeners are cleared before the shared one is added so
     * repeated starts do not stack it. Any exception from start is printed and ignored.
     */
    public void playStarAnimation() {
        if (this.animatorSet == null) {
            this.animatorSet = buildAnimatorSet(4);
        }
        if (this.animatorListener == null) {
            this.animatorListener = new DelayedAnimatorListener();
        }
        resetStars();
        this.animatorSet.removeAllListeners();
        this.animatorSet.addListener(this.animatorListener);
        try {
            this.animatorSet.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animationStarted = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the intro and the listener so they stop once the view leaves the window.
        super.onDetachedFromWindow();
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        if (this.animatorListener != null) {
            this.animatorListener.cancel();
        }
    }

    public void setOnRatingListener(OnRatingListener l) {
        this.listener = l;
    }

    public void setRatingStar(int ratingstar) {
        // The listener is called before the icons are updated, and on every call even when the
        // value is unchanged.
        this.ratingStar = ratingstar;
        if (this.listener != null) {
            this.listener.onRatingChanged(this.ratingStar);
        }
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            ViewGroup v = (ViewGroup) getChildAt(i);
            View star1 = v.getChildAt(0);
            View star2 = v.getChildAt(1);
            star1.clearAnimation();
            star2.clearAnimation();
            // For a rating of 3, icons 0 to 2 show orange and 3 and 4 black; 0 shows all black and
            // anything above 5 all orange.
            if (i < ratingstar) {
                star1.setAlpha(0.0f);
                star2.setAlpha(1.0f);
            } else {
                star1.setAlpha(1.0f);
                star2.setAlpha(0.0f);
            }
        }
    }

    public static void resetStarView(View v, float alpha) {
        v.setAlpha(alpha);
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
    }

    /**
     * Each icon from 0 to index gets a black-to-orange cross-fade plus a scale pop on both layers,
     * 150 ms after the previous icon; with index 4 the last starts at 600 ms and the set ends at
     * 1000 ms.
     */
    public final AnimatorSet buildAnimatorSet(int index) {
        List<Animator> list = new ArrayList<>();
        for (int i = 0; i <= index; i++) {
            ViewGroup star = (ViewGroup) getChildAt(i);
            View star1 = star.getChildAt(0);
            View star2 = star.getChildAt(1);
            int delay = i * 150;
            list.add(createAnimator(star1, delay, 400, View.ALPHA, 1.0f, 0.0f));
            list.add(createAnimator(star1, delay, 400, View.SCALE_X, SCALE_KEYFRAMES));
            list.add(createAnimator(star1, delay, 400, View.SCALE_Y, SCALE_KEYFRAMES));
            list.add(createAnimator(star2, delay, 400, View.ALPHA, 0.0f, 1.0f));
            list.add(createAnimator(star2, delay, 400, View.SCALE_X, SCALE_KEYFRAMES));
            list.add(createAnimator(star2, delay, 400, View.SCALE_Y, SCALE_KEYFRAMES));
        }
        AnimatorSet s = new AnimatorSet();
        s.playTogether(list);
        return s;
    }

    /**
     * Values are keyframes spread evenly over the duration: two give a straight fade, the six
     * scale values give the pop.
     */
    public static Animator createAnimator(Object target, int startDelay, int duration, Property property, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
