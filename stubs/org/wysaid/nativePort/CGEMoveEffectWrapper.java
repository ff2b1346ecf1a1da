package org.wysaid.nativePort;

/**
 * Stand-in for the native image engine's move effect (a GPU mesh warp, served by no registry):
 * only the move points the app hands it; nothing is rendered here.
 */
public class CGEMoveEffectWrapper {

    /** One move, from (fromX, fromY) to (toX, toY) in pixels of the frame. */
    public static class Point {
        public final int fromX;
        public final int fromY;
        public final int toX;
        public final int toY;

        public Point(int fromX, int fromY, int toX, int toY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }
}
