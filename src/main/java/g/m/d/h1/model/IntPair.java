/*
 * Pairs two final ints; the constructor takes them in first, second order.
 */
package g.m.d.h1.model;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int f, int s) {
        this.first = f;
        this.second = s;
    }
}
