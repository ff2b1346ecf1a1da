/*
 * Supplies the comment module's FeedViewFactory, registered under that interface by the
 * @InjectModule annotation. It builds the preview presenter for a list and the review list
 * fragment for a sub tab, and it opens the comment dialog. Before the dialog is shown for the
 * feed, root comment and paged data, showCommentDialog logs the entry position and posts a
 * VisibilityState(true) on the default EventBus.
 */
package app.comment.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.comment.CommentDialogFragment;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.InjectModule;

import androidx.annotation.NonNull;

import app.review.list.ReviewListFragment;
import app.comment.log.CommentLogger;
import app.comment.preview.CommentPreviewPresenter;
import app.feed.model.VisibilityState;
import app.feed.callback.FeedActionListener;
import app.feed.callback.FeedSectionFragment;
import app.feed.callback.FeedViewFactory;
import app.paging.model.PagedCollection;

@InjectModule(moduleApi = FeedViewFactory.class)
public class CommentInjectModule implements FeedViewFactory {

  @Override
  public FeedActionListener createHeader(RecyclerView recyclerView) {
    return new CommentPreviewPresenter(recyclerView);
  }

  @Override
  @NonNull
  public FeedSectionFragment createLoader(String subTabType) {
    return ReviewListFragment.newInstance(subTabType);
  }

  @Override
  public void showCommentDialog(androidx.fragment.app.FragmentActivity host, Feed feed, Comment rootComment, PagedCollection pagedData, String position) {
    CommentLogger.INSTANCE.logCommentEntry(position);
    org.greenrobot.eventbus.EventBus.getDefault().post(new VisibilityState(true));
    CommentDialogFragment.FACTORY.show(host, feed, rootComment, pagedData);
  }
}
