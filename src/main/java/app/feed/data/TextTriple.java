/*
 * Three-string holder that stores view, like and share in order as first, second and third.
 */
package app.feed.data;

import androidx.annotation.NonNull;

public class TextTriple {
  public String first;
  public String second;
  public String third;

  public TextTriple(@NonNull String view, String like, String share) {
    this.first = view;
    this.second = like;
    this.third = share;
  }
}
