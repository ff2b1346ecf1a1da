package lib.video.kit.camera;

/**
 * What a recording is encoded at: the frame size, the bit depth and the bitrate. It starts from
 * the preview size and the target resolution (the shorter edge asked for); the resolution selector
 * settles the size and the bitrate.
 */
public class EncodeConfig {
  public int width;
  public int height;
  public int targetResolution;
  public int bitDepth;
  public int bitrate;

  public EncodeConfig(int width, int height, int targetResolution, int bitDepth) {
    this.width = width;
    this.height = height;
    this.targetResolution = targetResolution;
    this.bitDepth = bitDepth;
  }
}
