package g.o.q.i;

/** Stand-in for the native video player's video size listener: width, height and sample aspect ratio. */
public interface TextLine {
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
