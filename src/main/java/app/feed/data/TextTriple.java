package app.feed.data;

public class TextTriple {
  public String first;
  public String second;
  public String third;

  /**
   * Stores view, like and share as first, second and third, in argument order.
   */
  public TextTriple(@d.b.a String view, String like, String share) {
    this.first = view;
    this.second = like;
    this.third = share;
  }
}
