package g.o.q.i;

/** Stand-in for the native video player's prepared listener, under the name KwaiPlayerHolder uses. */
public interface TextMeasurer {
    void onPrepared();
}
