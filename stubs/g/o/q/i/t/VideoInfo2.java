package g.o.q.i.t;

import java.util.List;

/** Stand-in for the native video player's adaptive source: the duration (ms) and its encodings. */
public class VideoInfo2 {
    public int duration;
    public List<RepresentationInfo> representations;
}
