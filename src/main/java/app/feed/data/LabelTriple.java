/*
 * Three-string holder filled from view, like and share; the int argument is not stored.
 */
package app.feed.data;

public class LabelTriple {
  public String first;
  public String second;
  public String third;

  public LabelTriple(int i, String view, String like, String share) {
    this.first = view;
    this.second = like;
    this.third = share;
  }
}
