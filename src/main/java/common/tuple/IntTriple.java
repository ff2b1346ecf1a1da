/*
 * Groups three mutable ints, set together by the constructor and read or written directly
 * afterwards.
 */
package common.tuple;

public class IntTriple {
    public int first, second, third;
    public IntTriple(int f, int s, int t) {
        this.first = f;
        this.second = s;
        this.third = t;
    }
}
