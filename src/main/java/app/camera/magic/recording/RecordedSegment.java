package app.camera.magic.recording;

/**
 * One clip of a shoot: the file it is recorded to and the speed it is recorded at.
 */
public class RecordedSegment {
    public final String videoPath;
    public final float speedRate;

    public RecordedSegment(String videoPath, float speedRate) {
        this.videoPath = videoPath;
        this.speedRate = speedRate;
    }
}
