/*
 * Mutable holder that pairs a public float value with an int count.
 */
package app.image.value;

public class ValueCount {
    public float value;
    public int count;
}
