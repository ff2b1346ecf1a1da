/*
 * Inflates the load-more reply row through data binding and checks that its toggle text follows
 * CommentCollapseViewModel. The text is the collapse string while the thread has no hidden reply,
 * and the expand string once a reply is hidden. The view model is bound as a variable and updated
 * from the row's comment, and the binding is flushed before each read.
 */
package app.comment.binding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.comment.viewmodel.BR;
import com.dalrario.kwik.comment.R;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.model.Comment;
import comment.list.presenter.CommentCollapseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyRowBindingTest {
    @Test
    public void replyRowInflatesThroughTheCommentMapperAndShowsItsThreadsToggle() {
        Context context = RuntimeEnvironment.getApplication();
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_comment_sub_more, null, false);
        // The cast fails unless this layout is bound to CommentItemBinding2.
        CommentItemBinding2 row = (CommentItemBinding2) binding;

        QComment root = new QComment(new Comment());
        QComment moreRow = new QComment(new Comment());
        // The row passed to updateToggleText hangs off root, and the hidden reply is counted on
        // that root.
        moreRow.setParentComment(root);
        CommentCollapseViewModel viewModel = new CommentCollapseViewModel();
        row.setVariable(BR.viewModel, viewModel);
        viewModel.updateToggleText(moreRow);
        // executePendingBindings pushes the view model's text into contentText now rather than on
        // the next frame.
        row.executePendingBindings();
        assertEquals(context.getString(R.string.comment_collapse), row.contentText.getText().toString());

        // a reply hidden in the thread turns the row into "view more"
        QComment reply = new QComment(new Comment());
        reply.getState().setHidden(true);
        // The hidden reply is added to the root's counter, the parent of the row that
        // updateToggleText is given.
        root.getCounter().addComment(reply);
        viewModel.updateToggleText(moreRow);
        // invalidateAll marks every binding expression dirty, so the next execute re-reads the
        // view model even without a change notification.
        row.invalidateAll();
        row.executePendingBindings();
        assertEquals(context.getString(R.string.comment_expand), row.contentText.getText().toString());
    }
}
