/*
 * Base for media frames, where mediaType returns 0 for video or 1 for audio.
 */
package app.camera.frame;

public abstract class MediaFrame {
  public static final int kMediaDataTypeVideo = 0;
  public static final int kMediaDataTypeAudio = 1;

  public abstract int mediaType();
}
