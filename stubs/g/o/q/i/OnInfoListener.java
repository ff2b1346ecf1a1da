package g.o.q.i;

/** Stand-in for the native video player's info listener, under the name KwaiPlayerHolder uses. */
public interface OnInfoListener {
    void onInfo(int what, int extra);
}
