/*
 * Plain holder of two public strings, with no constructor logic or checks.
 */
package app.feed.data;

public class TextPair {
  public String first;
  public String second;
}
