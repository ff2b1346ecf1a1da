/*
 * Carries one final enabled flag that is set when it is built.
 */
package g.m.d.h1.model;

public class BoolState {
    public final boolean enabled;

    public BoolState(boolean enabled) {
        this.enabled = enabled;
    }
}
