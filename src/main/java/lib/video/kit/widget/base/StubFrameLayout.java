package lib.video.kit.widget.base;

import android.widget.FrameLayout;

/**
 * A FrameLayout whose constructor passes a null context and whose start and stop throw
 * NullPointerException.
 */
public class StubFrameLayout extends FrameLayout {

    protected StubFrameLayout() {
        super(null);
    }

    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }
}
