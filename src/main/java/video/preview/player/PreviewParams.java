/*
 * Model bound to the video preview: the path of the video to play.
 */
package video.preview.player;

public class PreviewParams {

    public String path;
}
