package g.o.q.i.t;

import java.util.ArrayList;

/** Stand-in for the native video player's description of one encoding of a video. */
public class RepresentationInfo {
    public int avgBitrate;
    public int maxBitrate;
    public int width;
    public int height;
    public float quality;
    public ArrayList<String> urls;

    public RepresentationInfo(int avgBitrate, int maxBitrate, int width, int height, float quality, ArrayList<String> urls) {
        this.avgBitrate = avgBitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.urls = urls;
    }
}
