/*
 * Contract for building feed UI pieces: a header listener tied to a RecyclerView, a list fragment
 * for an id, and a comment dialog over a feed's paged list.
 */
package app.feed.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;

import app.paging.model.PagedCollection;

public interface FeedViewFactory {
	FeedActionListener createHeader(RecyclerView view);

	FeedSectionFragment<?> createLoader(String id);

	void showCommentDialog(androidx.fragment.app.FragmentActivity fragment, Feed feed, Comment comment, PagedCollection pageList, String pageRecoId);
}
