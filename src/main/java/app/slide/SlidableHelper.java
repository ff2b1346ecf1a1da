/*
 * Adapts Slidr's slide events to a SwipeListener. The config built here forwards each slide
 * callback when a listener exists. It also records the latest slide state in swipeEdge.
 * attachToActivity reads that shared field in a layout listener on the slidable content view,
 * which puts back the view's previous bounds when a layout moves its left edge during states 1 or
 * 2. Slidr callbacks write swipeEdge and layout passes read it, so the guard follows the most
 * recent state reported.
 */
package app.slide;

import android.app.Activity;
import android.view.View;

import com.dalrario.kwik.app.R;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;

import app.swipe.widget.model.SwipeListener;

public final class SlidableHelper {

    /**
     * Starts at 0, and is updated only by onSlideStateChanged.
     */
    public int swipeEdge;
    public final SwipeListener listener;

    public SlidableHelper(SwipeListener listener) {
        this.listener = listener;
    }

    public final SlidrConfig buildSlideConfig() {
        SlidrConfig.Builder builder = new SlidrConfig.Builder();

        builder.listener(new SlidrListener() {
            @Override
            public void onSlideChange(float fraction) {
                if (listener != null) {
                    listener.onSlide(fraction);
                }
            }

            @Override
            public void onSlideStateChanged(int edgeFlag) {
                swipeEdge = edgeFlag;
                if (listener != null) {
                    listener.onStateChanged(edgeFlag);
                }
            }

            @Override
            public void onSlideOpened() {
                if (listener != null) {
                    listener.onSwipeStart();
                }
            }

            @Override
            public boolean onSlideClosed() {
                if (listener != null) {
                    listener.onSwipeEnd();
                }
                // Slidr finishes the activity itself.
                return false;
            }
        });
        return builder.build();
    }

    public SlidrInterface attachToActivity(Activity activity) {
        // The config is built before the view lookup, so the listener that writes swipeEdge exists
        // before the layout listener reads it.
        SlidrInterface slidable = Slidr.attach(activity, buildSlideConfig());
        View view = activity.findViewById(R.id.slidable_content);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // in slide states 1 and 2, restore the previous bounds
            if (left != oldLeft && (swipeEdge == 1 || swipeEdge == 2)) {
                view.setLeft(oldLeft);
                view.setTop(oldTop);
                view.setRight(oldRight);
                view.setBottom(oldBottom);
            }
        });
        return slidable;
    }

}
