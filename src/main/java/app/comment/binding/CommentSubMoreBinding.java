package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import comment.list.presenter.CommentCollapseViewModel;
import comment.list.presenter.CommentReplyLoader;
import com.dalrario.kwik.comment.model.QComment;

/**
 * Base for the "more replies" row binding (item_comment_sub_more). It holds one content TextView,
 * plus the viewModel, comment and presenter variables that subclass setters assign.
 */
public abstract class CommentSubMoreBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView contentText;
    // variables
    public CommentCollapseViewModel viewModel;
    public QComment comment;
    public CommentReplyLoader presenter;

    /**
     * @param bindingComponent The DataBindingComponent of the binding
     * @param root             The root view of the bound layout
     * @param localFieldCount  Number of observable fields the binding tracks
     */
    public CommentSubMoreBinding(Object bindingComponent, View root, int localFieldCount, TextView contentText) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
    }

    /**
     * Abstract so the comment can be set through the base type.
     */
    public abstract void setComment(QComment comment);

    /**
     * Null until a subclass assigns it.
     */
    public CommentCollapseViewModel getViewModel() {
        return viewModel;
    }
}
