/*
 * Checks how CommentListAdapter picks a row kind for each comment and how a reply row looks once
 * bound. A comment with no parent is a root row, one with a parent is a child row, and a load-more
 * row stays load-more even though it has a parent. A child row's binding is inflated from the
 * adapter's layout for that kind and passed to bindPosition, which resizes its avatar and moves
 * its left guideline.
 */
package app.comment.list.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.comment.binding.CommentItemBinding;
import app.common.ui.DensityUtils;
import com.dalrario.kwik.comment.R;
import com.dalrario.kwik.comment.list.CommentListFragment;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.model.Comment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentListAdapterTest {
    @Test
    public void rowsTakeTheirLayoutByKindAndRepliesAreIndented() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is built on a new fragment that is never attached.
        CommentListAdapter adapter = new CommentListAdapter(new CommentListFragment());
        QComment root = new QComment(new Comment());
        QComment reply = new QComment(new Comment());
        reply.setParentComment(root);
        QComment more = new QComment(new Comment());
        more.setParentComment(root);
        // The load-more flag on its state is all that separates this row from the plain reply
        // above it.
        more.getState().setLoadMore(true);
        adapter.setItems(Arrays.asList(root, reply, more));
        assertEquals(CommentListAdapter.VIEW_TYPE_ROOT, adapter.getItemViewType(0));
        assertEquals(CommentListAdapter.VIEW_TYPE_CHILD, adapter.getItemViewType(1));
        // the load-more row of a thread wins over its having a parent
        assertEquals(CommentListAdapter.VIEW_TYPE_LOAD_MORE, adapter.getItemViewType(2));
        // The load-more kind maps to item_comment_sub_more, the same layout the reply-row binding
        // test inflates.
        assertEquals(R.layout.item_comment_sub_more, adapter.getLayoutRes(CommentListAdapter.VIEW_TYPE_LOAD_MORE));

        // a reply row inflates through the comment mapper and is narrowed when its binding is made
        CommentItemBinding binding = (CommentItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                adapter.getLayoutRes(CommentListAdapter.VIEW_TYPE_CHILD), null, false);
        // bindPosition is given the binding and the row kind, and changes the child row's views in
        // place.
        adapter.bindPosition(binding, CommentListAdapter.VIEW_TYPE_CHILD);
        ViewGroup.LayoutParams avatar = binding.getRoot().findViewById(R.id.iv_comment_avatar).getLayoutParams();
        // dpToPx converts at the test device's density, so the expected pixels follow the same
        // conversion the adapter uses.
        assertEquals(DensityUtils.dpToPx(29f), avatar.width);
        assertEquals(DensityUtils.dpToPx(32f), avatar.height);
        // guideBegin is the guideline's offset from the start edge, 58 dp for a reply.
        assertEquals(DensityUtils.dpToPx(58f),
                ((ConstraintLayout.LayoutParams) binding.leftGuideline.getLayoutParams()).guideBegin);
    }
}
