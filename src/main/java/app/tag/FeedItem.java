/*
 * Holds a Feed together with an integer position.
 */
package app.tag;

import com.dalrario.kwik.model.Feed;

public class FeedItem {
  public Feed feed;
  public int position;
}
