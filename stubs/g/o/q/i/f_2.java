package g.o.q.i;

/** Stand-in for the native video player's error listener: a(what, extra). */
public interface f_2 {
    void a(int what, int extra);
}
