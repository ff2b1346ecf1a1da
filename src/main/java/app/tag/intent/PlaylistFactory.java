/*
 * Wraps an id, a name and a list of Feed items into a PagedCollection.
 */
package app.tag.intent;

import com.dalrario.kwik.model.Feed;

import app.paging.model.PagedCollection;

import java.util.List;

public interface PlaylistFactory {
  PagedCollection createPlaylist(String id, String name, List<Feed> feedList);
}
