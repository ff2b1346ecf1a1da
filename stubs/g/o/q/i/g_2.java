package g.o.q.i;

/** Stand-in for the native video player's info listener: a(what, extra); see o_2 for the codes. */
public interface g_2 {
    void a(int what, int extra);
}
