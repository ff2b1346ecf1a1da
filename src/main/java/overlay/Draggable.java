/*
 * Contract for items that attach to, update from and detach from a shared State holding position,
 * a floating view, a marker, a payload and selection.
 */
package overlay;

import android.graphics.Rect;
import android.view.View;

public interface Draggable {

    static class State {
        public int positionX;
        public int positionY;
        public FloatingBitmapView view = null;
        public OverlayMarker marker;
        public Object payload;
        public boolean selected;
    }

    public void updateBounds(Rect itemBounds);
    public void attach(State state);
    public void detach(State state);
    public boolean isActive();
    public View getView();

    void update(State state);
}
