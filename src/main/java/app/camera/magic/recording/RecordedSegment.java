package app.camera.magic.recording;

/**
 * One clip of a shoot: the file it is recorded to, the speed it is recorded at and, once
 * finished, where it ends on the shoot's timeline (ms from the start of the first clip).
 */
public class RecordedSegment {
    public final String videoPath;
    public final float speedRate;
    public int endTime;

    public RecordedSegment(String videoPath, float speedRate) {
        this.videoPath = videoPath;
        this.speedRate = speedRate;
    }
}
