/*
 * Declares an empty public class with no fields or methods.
 */
package g.m.d.f1.placeholder;

public class PlaceholderTwo {
}
