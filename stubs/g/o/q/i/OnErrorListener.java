package g.o.q.i;

/** Stand-in for the native video player's error listener, under the name KwaiPlayerHolder uses. */
public interface OnErrorListener {
    void onError(int what, int extra);
}
