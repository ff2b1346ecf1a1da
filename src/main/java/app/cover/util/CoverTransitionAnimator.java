/*
 * Animates an image view between a preview rectangle and its laid-out position, while sliding a
 * bottom panel in or out and painting a background view. The enter animation starts with the image
 * moved and scaled onto targetRect and runs it back to its normal transform. The exit animation
 * runs the reverse. Both read sourceRect and targetRect, which computeRects fills on the first
 * measured enter pass. So exit relies on enter having run first.
 */
package app.cover.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.util2.AnimatorUtil;

public final class CoverTransitionAnimator {
    public boolean isEntering;
    public boolean isExiting;
    public final View backgroundView;
    public final View bottomView;
    public final View imageView;
    /**
     * On-screen visible rect of the image, filled lazily by computeRects.
     */
    public final Rect sourceRect;
    /**
     * Starts as a copy of the preview rect and is reshaped by computeRects to the image's aspect
     * ratio around the same centre.
     */
    public final Rect targetRect;

    public CoverTransitionAnimator(View backgroundView, View bottomView, View imageView, Rect previewRect) {
        this.sourceRect = new Rect();
        this.targetRect = new Rect();
        this.backgroundView = backgroundView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        targetRect.set(previewRect);
    }

    /**
     * enter anim
     */
    public void playEnterAnimation(Animator.AnimatorListener animatorListener) {
        // 转场动画要在imageview准备好之后执行
        if (imageView.getMeasuredWidth() == 0 || imageView.getMeasuredHeight() == 0) {

            // Until the image is measured, wait for one layout pass and then run again. The
            // listener removes itself first so it fires only once. sourceRect is filled by
            // computeRects, here or in the animation path below if it is still empty.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    computeRects();
                    playEnterAnimation(animatorListener);
                }
            });
            return;
        }

        // Filled only once. On the layout path it is already set, so computeRects is not applied
        // to targetRect a second time.
        if (sourceRect.isEmpty()) {
            computeRects();
        }
        // Offsets move the image's centre onto the target centre, and scales shrink it to the
        // target size about its pivot. Example: source 0,0,1000,1000 and target 100,200,300,400
        // give transX -300, transY -200 and scale 0.2.
        float transX = targetRect.centerX() - sourceRect.centerX();
        float transY = targetRect.centerY() - sourceRect.centerY();
        float scaleX = (float) targetRect.width() / sourceRect.width();
        float scaleY = (float) targetRect.height() / sourceRect.height();

        PropertyValuesHolder propertyTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, transX, 0);
        PropertyValuesHolder propertyTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, transY, 0);
        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, 1);
        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, 1);

        ObjectAnimator imageAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, propertyTransX, propertyTransY, propertyScaleX, propertyScaleY);

        // The panel is pushed down by its own height first, so the animation slides it up from
        // below its final place.
        bottomView.setTranslationY(bottomView.getMeasuredHeight());
        PropertyValuesHolder propertyBottom = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bottomView.getTranslationY(), 0);
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1.0f);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofPropertyValuesHolder(bottomView, propertyAlpha, propertyBottom);

        // Both ends are the same colour, so every frame repaints the background with that one
        // colour.
        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xff0e0e11, 0xff0e0e11);
        backgroundAnimator.addUpdateListener(animation -> backgroundView.setBackgroundColor((Integer) animation.getAnimatedValue()));

        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators share the 500 ms duration and the easing set on the set.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(500);
        animatorSet.addListener(animatorListener);
        // The caller's listener is added before this one, which clears isEntering when the set
        // ends.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isEntering = false;
            }
        });
        animatorSet.playTogether(imageAnimator, bottomAnimator, backgroundAnimator);
        AnimatorUtil.withHardwareLayer(animatorSet, backgroundView, imageView, bottomView);
        animatorSet.start();
    }

    /**
     * exit anim
     */
    public void playExitAnimation(Animator.AnimatorListener animatorListener) {
        // Same geometry as enter but played from the normal transform to the target. If enter
        // never filled sourceRect, its width and height are 0 and these float divisions give
        // infinite or NaN scales.
        float transX = targetRect.centerX() - sourceRect.centerX();
        float transY = targetRect.centerY() - sourceRect.centerY();
        float scaleX = (float) targetRect.width() / sourceRect.width();
        float scaleY = (float) targetRect.height() / sourceRect.height();

        PropertyValuesHolder propertyTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, transX);
        PropertyValuesHolder propertyTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, transY);
        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, scaleX);
        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, scaleY);
        ObjectAnimator imageAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, propertyTransX, propertyTransY, propertyScaleX, propertyScaleY);

        // Starts from the panel's current translation, so an exit during the enter slide begins
        // where the panel is now.
        PropertyValuesHolder propertyBottom = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bottomView.getTranslationY(), bottomView.getMeasuredHeight());
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofPropertyValuesHolder(bottomView, propertyAlpha, propertyBottom);

        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xff0e0e11, 0xff0e0e11);
        backgroundAnimator.addUpdateListener(animation -> backgroundView.setBackgroundColor((Integer) animation.getAnimatedValue()));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(500);
        animatorSet.addListener(animatorListener);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isExiting = false;
            }
        });
        animatorSet.playTogether(imageAnimator, bottomAnimator, backgroundAnimator);
        AnimatorUtil.withHardwareLayer(animatorSet, backgroundView, imageView, bottomView);
        animatorSet.start();
    }

    /**
     * Reshapes targetRect to the image's aspect ratio. When the target is relatively wider, it
     * keeps the target's left and right and derives the height. Otherwise it keeps the top and
     * bottom and derives the width. Example: target 400x200 and a square image give top and bottom
     * at centreY ± 200, i.e. 400x400. Odd sizes lose a pixel in width / 2.
     */
    private void computeRects() {
        imageView.getGlobalVisibleRect(sourceRect);
        float targetRatio = targetRect.width() / (float) targetRect.height();
        float sourceRatio = sourceRect.width() / (float) sourceRect.height();
        if (targetRatio > sourceRatio) {
                int left = targetRect.left;
                int right = targetRect.right;
                int width = (int) (sourceRect.height() / (float) sourceRect.width() * targetRect.width());
                int top = targetRect.centerY() - width / 2;
                int bottom = targetRect.centerY() + width / 2;
                targetRect.set(left, top, right, bottom);
        } else {
            int width = (int) (sourceRect.width() / (float) sourceRect.height() * targetRect.height());
            int left = targetRect.centerX() - width / 2;
            int right = targetRect.centerX() + width / 2;
            int top = targetRect.top;
            int bottom = targetRect.bottom;
            targetRect.set(left, top, right, bottom);
        }
    }
}
