package app.editor;

import org.wysaid.nativePort.CGEMoveEffectWrapper;

import java.util.List;

/**
 * The move effect of a video (parts of the frame pushed from one point to another over frameTime
 * milliseconds), as a frame filter of the preview and the export: the warp itself is the native
 * image engine's, which this build does not have, so the frames pass on as they are.
 */
public class MoveEffectFilter extends FrameFilter {

    public static class MoveEffectConfig {
        /** Draws the move mesh over the frame. */
        public boolean debug;
        public int width;
        public int height;
        public List<CGEMoveEffectWrapper.Point> movePoints;
        public long frameTime;
    }

    private final MoveEffectConfig config;
    private volatile boolean renderEnabled = true;

    public MoveEffectFilter(MoveEffectConfig config) {
        this.config = config;
    }

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }
}
