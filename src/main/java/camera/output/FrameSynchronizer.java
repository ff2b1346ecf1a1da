/*
 * Pairs frames from two streams by timestamp before passing them to one FrameListener. With
 * synchronize off, each frame is forwarded as is. With it on, pendingFrame holds the first frame
 * until another arrives: a matching timestamp yields one combined frame, and a mismatch forwards
 * the pending frame alone and keeps the new one waiting.
 */
package camera.output;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.video.VideoFrame;

public class FrameSynchronizer {

    public VideoFrame pendingFrame;
    public ImageFrameSource.FrameListener callback;
    public boolean synchronize;

    public FrameSynchronizer(boolean synchronize, ImageFrameSource.FrameListener callback) {
        this.synchronize = synchronize;
        this.callback = callback;
    }

    public void clearPendingFrame() {
        pendingFrame = null;
    }

    public void onFrame(VideoFrame frame) {
        if (!synchronize) {
            if (callback != null) {
                callback.onFrame(frame);
            }
            return;
        }

        if (pendingFrame == null) {
            pendingFrame = frame;
            return;
        }
        if (pendingFrame.timestamp != frame.timestamp) {
            // The log names the other type as dropped: 1 when the pending frame has type 2,
            // otherwise 2.
            Log.e("CameraDataOutputSynchronizer", "Camera did drop frame type: " + (pendingFrame.type == 2 ? 1 : 2));
            if (callback != null) {
                callback.onFrame(pendingFrame);
            }

            pendingFrame = frame;
        } else {
            if (callback != null) {
                VideoFrame combined = null;
                // When the pending frame has type 2 it carries the pair; otherwise the newer frame
                // carries it and the pending one becomes its originalFrame.
                if (pendingFrame.type == 2) {
                    pendingFrame.originalFrame = frame;
                    combined = pendingFrame;
                } else {
                    frame.originalFrame = pendingFrame;
                    combined = frame;
                }
                callback.onFrame(combined);

                pendingFrame = null;
            }
        }
    }

    public void setCallback(ImageFrameSource.FrameListener callback) {
        this.callback = callback;
    }
}
