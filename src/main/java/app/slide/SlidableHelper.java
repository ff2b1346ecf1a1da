package app.slide;

import android.app.Activity;
import android.view.View;

import com.dalrario.kwik.app.R;

import g.w.a.d.a;
import g.w.a.d.c_2;

public final class SlidableHelper {

    /**
     * Last edge flag from the slide callback. The layout listener reads it to decide whether to
     * undo bounds changes.
     */
    public int swipeEdge;
    public final c_2 listener;

    public SlidableHelper(c_2 listener) {
        this.listener = listener;
    }

    public final a buildSlideConfig() {
        a.b_2 builder = new a.b_2();

        // Wraps the optional listener, so a null listener only drops the forwarded calls.
        builder.b(new c_2() {
            @Override
            public void a(float fraction) {
                if (listener != null) {
                    listener.a(fraction);
                }
            }

            @Override
            public void b(int edgeFlag) {
                // Stored before forwarding, so swipeEdge is current even when listener is null.
                swipeEdge = edgeFlag;
                if (listener != null) {
                    listener.b(edgeFlag);
                }
            }

            @Override
            public void c() {
                if (listener != null) {
                    listener.c();
                }
            }

            @Override
            public void d() {
                if (listener != null) {
                    listener.d();
                }
            }
        });
        return builder.a();
    }

    public g.w.a.d.b_2 attachToActivity(Activity activity) {
        g.w.a.d.b_2 slidable = g.w.a.c_2.a(activity, buildSlideConfig());
        // The activity layout must already contain slidable_content, or addOnLayoutChangeListener
        // throws a NullPointerException.
        View view = activity.findViewById(R.id.slidable_content);
        // Only a change of left triggers the restore. A change in top, right or bottom alone is
        // kept.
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
