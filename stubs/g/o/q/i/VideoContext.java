package g.o.q.i;

/** Stand-in for the native video player's description of what is played, kept for its stats. */
public class VideoContext {
    public long mClickTime;
    public String mEnterAction;
    public String mVideoId;
    public String mVideoProfile;
    public String mExtra;
}
