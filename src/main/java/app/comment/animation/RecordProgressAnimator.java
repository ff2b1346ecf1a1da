/*
 * Animates a recording progress bar and serialises changes to it. updateProgress, pushSegment and
 * deleteLastSegment act at once when no animator is running, and otherwise enqueue a QueuedAction.
 * Each animation's end listener calls runNextPending, which drains the queue in order. Pushes
 * apply immediately, a delete starts its own animation, and a run of consecutive progress targets
 * collapses to its last one.
 */
package app.comment.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.record.widget.RecordProgressView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 录制进度条
 */
public final class RecordProgressAnimator {
    public final RecordProgressView progressView;
    /**
     * Delete-segment animation, kept so isAnimating and cancelResetAnimator can tell whether it is
     * still running.
     */
    public Animator resetAnimator;
    public Animator tweenAnimator;

    /**
     * Requests that arrived mid-animation; only runNextPending removes them.
     */
    public final Queue<QueuedAction> pending = new LinkedBlockingDeque<>();

    public RecordProgressAnimator(RecordProgressView progressView) {
        this.progressView = progressView;
    }

    public void updateProgress(float segmentPivotOnTotal) {
        // Scales the fraction to the view's integer range, truncating: with a max of 1000, 0.2555
        // becomes 255.
        int tweenEndProgress = (int) (segmentPivotOnTotal * progressView.getMax());
        if (isAnimating()) {
            pending.add(new QueuedAction(tweenEndProgress));
        } else {
            int startProgress = progressView.getProgress();
            animateProgress(startProgress, tweenEndProgress);
        }
    }

    /**
     * 删除最后一段进度，会进行动画
     */
    public void deleteLastSegment() {
        if (isAnimating()) {
            pending.add(new QueuedAction(QueuedAction.DELETE_LAST_SEGMENT));
        } else {
            animateDeleteLastSegment();
        }
    }

    /**
     * 推入一段进度
     */
    public void pushSegment() {
        if (isAnimating()) {
            pending.add(new QueuedAction(QueuedAction.PUSH));
        } else {
            progressView.pushSegment();
        }
    }

    public final boolean isAnimating() {
        if (tweenAnimator != null && tweenAnimator.isRunning()) {
            return true;
        } else if (resetAnimator != null && resetAnimator.isRunning()) {
            return true;
        }
        return false;
    }

    /**
     * 具体删除进度条
     */
    public void animateDeleteLastSegment() {

        int start = progressView.getLastSegmentEnd();
        int end = progressView.getPreviousSegmentEnd();

        // keep empty progress.
        if (start == 0) {
            // There is nothing to shrink, but no end callback will fire either, so the queue is
            // advanced here.
            runNextPending();
            return;
        }

        // Scales to 600 ms for a full-bar change, clamped to 100–300 ms. With max 1000, 500 to 200
        // gives 180 ms, 1000 to 0 gives 600 capped at 300, and a 10-unit change gives 6 raised to
        // 100.
        final long duration = Math.min(300, Math.max(100,
                (long) ((float) Math.abs(start - end) / progressView.getMax() * 600)));
        ObjectAnimator animator = ObjectAnimator.ofInt(progressView,
                RecordProgressView.PROGRESS, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RecordProgressAnimator.this.runNextPending();
            }
        });
        animator.start();
        resetAnimator = animator;
    }

    /**
     * 进度条移动动画
     */
    public void animateProgress(int start, int end) {
        // A zero-length move starts no animator and so gets no end callback, so the queue is
        // advanced directly.
        if (start == end) {
            runNextPending();
            return;
        }

        ObjectAnimator tweenAnimator = ObjectAnimator.ofInt(progressView,
                RecordProgressView.PROGRESS, start, end);
        tweenAnimator.setDuration(100);
        tweenAnimator.setInterpolator(new LinearInterpolator());
        tweenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RecordProgressAnimator.this.runNextPending();
            }
        });

        tweenAnimator.start();
        this.tweenAnimator = tweenAnimator;
    }

    /**
     * 执行队列中的动画
     */
    public void runNextPending() {
        // An empty queue ends the chain; the next public call then finds nothing running and acts
        // at once.
        QueuedAction action = pending.poll();
        if (action == null)
            return;

        if (TextUtils.equals(action.type, QueuedAction.DELETE_LAST_SEGMENT)) {
            animateDeleteLastSegment();
        } else if (TextUtils.equals(action.type, QueuedAction.PUSH)) {
            // Pushes are not animated, so draining continues by recursion until something animates
            // or the queue empties.
            progressView.pushSegment();
            runNextPending();
        } else {
            QueuedAction peek;

            // slide progress to the end progress of queued actions.
            do {
                // If P300 was polled and the queue holds P400, P500, DELETE, the loop takes P400
                // and P500, stops at DELETE and animates straight to 500.
                peek = pending.peek();
                if (peek == null || !TextUtils.equals(peek.type, QueuedAction.PROGRESS))
                    break;
                action = pending.poll();
            } while (action != null);

            int tweenEndProgress = action.progress;
            int startProgress = progressView.getProgress();
            animateProgress(startProgress, tweenEndProgress);
        }
    }


    /**
     * 停掉当前的动画
     */
    public void cancelAnimations() {
        // Android's Animator.cancel also delivers onAnimationEnd, so the listeners above still run
        // runNextPending after a cancel.
        cancelTweenAnimator();
        cancelResetAnimator();
    }

    public final void cancelTweenAnimator() {
        if (tweenAnimator != null && tweenAnimator.isRunning()) {
            tweenAnimator.cancel();
        }
    }

    public final void cancelResetAnimator() {
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
    }

    public static final class QueuedAction {
        static final String PUSH = "push";
        static final String PROGRESS = "progress";
        static final String DELETE_LAST_SEGMENT = "delete";

        /**
         * Only set for PROGRESS entries; the type-only constructor leaves it at 0.
         */
        public int progress;
        public String type;

        public QueuedAction(int progress) {
            this.progress = progress;
            this.type = PROGRESS;
        }

        public QueuedAction(String type) {
            this.type = type;
        }
    }
}
