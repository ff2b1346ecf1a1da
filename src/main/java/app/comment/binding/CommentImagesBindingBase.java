package app.comment.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.comment.preview.CommentClickHandler;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;

/**
 * Holds the avatar and thumbnail views along with the comment and click-handler variables. The
 * subclass assigns them and tracks which ones changed.
 */
public abstract class CommentImagesBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KwaiImageView avatarView;
    @NonNull
    public final KwaiImageView thumbView;
    // variables
    public CommentClickHandler mPresenter;
    public QComment mComment;

    public CommentImagesBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , KwaiImageView avatarView, KwaiImageView thumbView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.thumbView = thumbView;
    }
}
