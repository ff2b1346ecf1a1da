/*
 * A singleton: the private constructor leaves INSTANCE as the only instance.
 */
package app.imagestats;

public final class NoopListener implements g.g.v.g.b_2 {

    public static final NoopListener INSTANCE = new NoopListener();

    private NoopListener() {
    }

}
