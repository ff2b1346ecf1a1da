/*
 * Holds the avatar KwaiImageView and name TextView of the text row binding, and the
 * CommentClickHandler and QComment that its setters fill. The subclass's click and bind code reads
 * those variables. The views are fixed here; the variables are null until set.
 */
package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.comment.preview.CommentClickHandler;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;

public abstract class CommentTextBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KwaiImageView avatarView;
    @NonNull
    public final TextView nameView;
    // variables
    public CommentClickHandler mPresenter;
    public QComment mComment;

    public CommentTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , KwaiImageView avatarView, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
}
