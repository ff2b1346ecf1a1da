/*
 * Object with two constructors, both of which ignore the int value.
 */
package detail.state;

public class Placeholder {
  public Placeholder() {
    this(0);
  }

  public Placeholder(int value) {}
}
