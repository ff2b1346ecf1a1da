package g.o.q.i;

/** Stand-in for the native video player's release callback, called once the player is released. */
public interface j_2 {
    void a();
}
