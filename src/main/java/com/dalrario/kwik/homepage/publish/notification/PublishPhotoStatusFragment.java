/*
 * Shows a non-cancelable dialog pinned to the top of the screen that reports a finished publish
 * task as succeeded or failed, then closes itself. Callers store the task and its state with
 * setSuccessData or setFailedData before the view exists. onViewCreated reads them once, has a
 * NotificationPublishViewPresenter render the matching state, and schedules a fade-out after 5
 * seconds. With no task set, the dialog is dismissed as soon as its view is created. An upward
 * swipe drags and fades the notification, and on release it slides off the top edge and is
 * dismissed; the presenter is destroyed in onDestroy.
 */
package com.dalrario.kwik.homepage.publish.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.publish.presenter.NotificationPublishViewPresenter;

import androidx.annotation.NonNull;

import kotlin.Unit;
import app.tab.AppContext;
import app.fragment.BaseDialogFragment;
import app.publish.PublishTask;
import app.swipe.dismiss.SwipeDismissTouchListener;
import app.util2.ThreadUtils;

public class PublishPhotoStatusFragment extends BaseDialogFragment {
    /**
     * Looked up in onViewCreated and null before then; the swipe handlers and fadeOutAndDismiss
     * move or fade this view, not the dialog window.
     */
    public View notificationLayout;
    public NotificationPublishViewPresenter presenter;
    public PublishTask publishData;
    public State state;

    /**
     * Static accessor that the anonymous swipe listener uses to reach the layout of its enclosing
     * fragment.
     */
    public static View getNotificationLayout(PublishPhotoStatusFragment publishPhotoStatusFragment) {
        return publishPhotoStatusFragment.notificationLayout;
    }

    /**
     * Picks which presenter method renders the task; onViewCreated treats any value other than
     * Success as failed.
     */
    public static enum State {
        Success,
        Failed
    }

    public static PublishPhotoStatusFragment newInstance() {
        return new PublishPhotoStatusFragment();
    }

    /**
     * Only stores the values, which are read once in onViewCreated, so calling this after the view
     * is created does not change what is shown.
     */
    public void setSuccessData(PublishTask data) {
        this.publishData = data;
        this.state = State.Success;
    }

    public void setFailedData(PublishTask data) {
        this.publishData = data;
        this.state = State.Failed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A window animation resource of 0 turns off the window's enter and exit animations,
            // so the only motion comes from the swipe, slide-up and fade animations below.
            window.setWindowAnimations(0);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; it closes only through the
        // swipe, the 5-second timer or the no-data path.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publish_photo_with_share_notification_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationPublishViewPresenter notificationPublishViewPresenter = this.presenter;
        if (notificationPublishViewPresenter != null) {
            notificationPublishViewPresenter.destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.notificationLayout = view.findViewById(R.id.publish_notification_layout);
        SwipeDismissTouchListener listener = SwipeDismissTouchListener.create(AppContext.get(), new SwipeDismissTouchListener.SwipeListener() {
            @Override
            public void onDrag(float ratio) {
                String str = "onMove() called with: translationY = [" + ratio + "]";
                // A positive value is a downward drag, which is ignored so the notification can
                // only move up.
                if (ratio > 0.0f) {
                    return;
                }
                // This is the fraction of the layout's height dragged so far; a 200-pixel layout
                // dragged to -50 gives 0.25, so the alpha set below is 0.75.
                float alpha = (-ratio) / ((float) PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).getMeasuredHeight());
                PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).setTranslationY(ratio);
                PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).setAlpha(1.0f - alpha);
            }

            @Override
            public void onDismiss() {
                // On release, a layout not yet fully above the top edge (translation still greater
                // than minus its height) is slid the rest of the way first.
                if (PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).getTranslationY() > ((float) (-PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).getMeasuredHeight()))) {
                    // Animates for 100 ms from the current offset to minus the measured height,
                    // for example from -50 to -200.
                    ValueAnimator moveUpAnimator = ValueAnimator.ofFloat(new float[]{PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).getTranslationY(), (float) (-PublishPhotoStatusFragment.getNotificationLayout(PublishPhotoStatusFragment.this).getMeasuredHeight())}).setDuration(100);
                    moveUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Reusing onDrag makes every frame update both offset and alpha, so
                            // the alpha reaches 0 just as the layout reaches minus its height.
                            onDrag(((Float) valueAnimator.getAnimatedValue()).floatValue());
                        }
                    });
                    moveUpAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Dismissal waits for the slide to finish, so the layout is off screen
                            // before the dialog goes away.
                            PublishPhotoStatusFragment.this.dismissDelayed(0);
                        }
                    });
                    moveUpAnimator.start();
                    return;
                }
                // The layout is already at or beyond minus its height, so there is nothing left to
                // animate.
                PublishPhotoStatusFragment.this.dismissDelayed(0);
            }
        });
        this.notificationLayout.setOnTouchListener(listener);
        // The null check keeps one presenter per fragment instance; attaching and binding happen
        // only when it is first created.
        if (this.presenter == null) {
            this.presenter = new NotificationPublishViewPresenter();
            this.presenter.attachView(this.notificationLayout);
            this.presenter.bindModel(Unit.INSTANCE, Unit.INSTANCE);
        }
        if (this.publishData != null) {
            // This timer runs independently of the swipe path and is not cancelled when the user
            // swipes the notification away.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PublishPhotoStatusFragment.this.fadeOutAndDismiss();
                }
            }, 5000L);
            if (this.state == State.Success) {
                this.presenter.showSuccess(this.publishData);
                return;
            } else {
                this.presenter.showFailed(this.publishData);
                return;
            }
        }
        // No task was set, so there is nothing to render and the dialog closes on the next posted
        // run.
        dismissDelayed(0);
    }

    /**
     * Posts the dismissal through ThreadUtils after delay milliseconds; dismissAllowingStateLoss
     * lets it run even after the host has saved its state.
     */
    public void dismissDelayed(long delay) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PublishPhotoStatusFragment.this.dismissAllowingStateLoss();
            }
        }, delay);
    }

    /**
     * Fades the layout from opaque to transparent over 200 ms and schedules dismissal after the
     * same 200 ms, so the dialog is removed as the fade ends.
     */
    public final void fadeOutAndDismiss() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200);
        this.notificationLayout.startAnimation(fadeOut);
        dismissDelayed(200);
    }
}
