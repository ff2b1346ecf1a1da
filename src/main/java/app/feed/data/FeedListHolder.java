/*
 * Plain holder of a feed list, its tags and a count; nothing ties count to the list size.
 */
package app.feed.data;

import com.dalrario.kwik.model.Feed;

import java.util.List;

public class FeedListHolder {
	public int count;
	public List<Feed> feeds;
	public List<String> tags;
}
