package g.o.q.i;

/**
 * Stand-in for the native video player's download event listener (outside code that no registry
 * serves). The player reports its loading of a source through these five calls, each with the
 * session's state: a paused, b finished, c stopped (see c_2.stopReason), d progress, e cancelled.
 */
public interface b_2 {
    void a(c_2 info);

    void b(c_2 info);

    void c(c_2 info);

    void d(c_2 info);

    void e(c_2 info);
}
