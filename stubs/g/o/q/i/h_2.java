package g.o.q.i;

/** Stand-in for the native video player's prepared listener. */
public interface h_2 {
    void onPrepared();
}
