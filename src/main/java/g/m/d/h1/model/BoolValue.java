/*
 * Carries one final boolean value that is set when it is built.
 */
package g.m.d.h1.model;

public class BoolValue {
    public final boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }
}
