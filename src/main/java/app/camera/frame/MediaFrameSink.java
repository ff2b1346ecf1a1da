/*
 * Receiver of frames from MediaFramePublisher, called once per published frame.
 */
package app.camera.frame;

public interface MediaFrameSink {
  void onMediaFrame(MediaFrame mediaFrame);
}
