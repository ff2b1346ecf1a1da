/*
 * A class with no members, so it has no state at all.
 */
package g.m.d.h1.model;

public class EmptyToken {
}
