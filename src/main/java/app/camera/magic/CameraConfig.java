/*
 * Mutable preview size, frame rate and output path, read by the CameraUtils converters.
 */
package app.camera.magic;

public class CameraConfig {
    public int width;
    public int height;
    public int fps;
    public String path;
}
