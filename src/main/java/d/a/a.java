/*
 * A single-method callback for cancelling work, kept in b_2's list.
 */
package d.a;

public interface a {
    void cancel();
}
