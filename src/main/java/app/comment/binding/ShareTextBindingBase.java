/*
 * Holds the single TextView and the CommentInputViewModel and QEmoji variables used by the emoji
 * text binding, with setViewModel left for the subclass.
 */
package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.comment.input.CommentInputViewModel;
import app.comment.input.emoji.QEmoji;

public abstract class ShareTextBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final TextView titleView;
    // variables
    public CommentInputViewModel mPresenter;
    public QEmoji mViewModel;

    public ShareTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    /**
     * Abstract so code holding this base type can set the emoji while the subclass records the
     * dirty bit.
     */
    public abstract void setViewModel(QEmoji viewModel);
}
