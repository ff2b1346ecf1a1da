package g.o.q.i.t;

import java.util.List;

/** Stand-in for the native video player's description of one encoding of a video. */
public class RepresentationInfo {
    public int avgBitrate;
    public int maxBitrate;
    public int width;
    public int height;
    public float quality;
    public List<String> urls;

    public RepresentationInfo() {
    }

    public RepresentationInfo(int avgBitrate, int maxBitrate, int width, int height, float quality, List<String> urls) {
        this.avgBitrate = avgBitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.urls = urls;
    }
}
