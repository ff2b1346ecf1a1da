/*
 * Plain data holder pairing a text with an integer count.
 */
package app.atuser.item.data;

public class AtUserItemData {
  public String text;
  public int count;
}
