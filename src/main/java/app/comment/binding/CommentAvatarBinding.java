/*
 * Binds a row's avatar image and a TextView to a QComment and routes clicks on both to a
 * CommentClickHandler. setComment marks bit 0x1, setPresenter bit 0x2 and invalidateAll bit 0x4.
 * executeBindings snapshots and clears these bits. It rebinds the image and text when 0x1 or 0x4
 * is set, and attaches listeners and drawable padding only on 0x4. The presenter and comment are
 * read when a click happens, so a presenter change alone needs no view work.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.common.ui.DensityUtils;
import app.comment.image.CommentImageBinder;
import app.comment.listener.PositionClickListener;
import app.comment.preview.CommentClickHandler;
import app.comment.viewmodel.BR;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Comment;

public class CommentAvatarBinding extends CommentAvatarBindingBase
        implements PositionClickListener.ItemClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RelativeLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public CommentAvatarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are mapped: bindings[0] is the RelativeLayout root, bindings[1] the name
        // TextView and bindings[2] the avatar image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    public CommentAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KwaiImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        // The root is kept in its own field because the base class holds only the avatar and name
        // views.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // comment and model both set the QComment, and handler and clickHandler both set the
        // presenter, so either id binds the same field.
        if (BR.comment == variableId || BR.model == variableId) {
            setComment((QComment) variable);
        } else if (BR.handler == variableId || BR.clickHandler == variableId) {
            setPresenter((CommentClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(CommentClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // BR.handler is notified even when the value came in under BR.clickHandler.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setComment(QComment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // BR.comment is notified even when the value came in under BR.model.
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public final void onClick8(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Id 1 (name) and id 2 (avatar) make the same call, and only the clicked view
                // tells them apart; the comment may be null and is passed on as is, while a null
                // presenter drops the click.
                final QComment qComment = mComment;
                final CommentClickHandler presenter = mPresenter;
                final boolean presenterNotNull = (presenter != null);
                if (presenterNotNull) {
                    presenter.onClick(view, qComment);
                }
                break;
            }
            case 2: {
                final QComment qComment = mComment;
                final CommentClickHandler presenter = mPresenter;
                final boolean presenterNotNull = (presenter != null);
                if (presenterNotNull) {
                    presenter.onClick(view, qComment);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final QComment qComment = mComment;
        // A null QComment yields a null Comment, which gives null text and is still handed to the
        // image binder.
        final Comment comment = (qComment != null) ? qComment.comment : null;
        String nameText = null;
        String commentContent = null;
        // 0x5 is the comment bit 0x1 plus the full bit 0x4. Example: after setComment alone the
        // flags are 0x1, and 0x1 & 0x5 = 1, so text and image rebind; after setPresenter alone
        // they are 0x2, and 0x2 & 0x5 = 0, so nothing does.
        if ((dirtyFlags & 0x5L) != 0) {
            if (comment != null) {
                commentContent = comment.content;
            }
            // The name view is given the comment's content field; with no comment it gets null.
            nameText = commentContent;
        }
        // Listeners and padding depend on no variable, so they are set only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarView.setOnClickListener(mCallback2);
            this.nameView.setOnClickListener(mCallback1);
            this.nameView.setCompoundDrawablePadding(DensityUtils.dpToPx(4f));
        }
        // The same 0x5 mask guards computing and applying, so the null left in nameText by a
        // skipped computation never reaches the view.
        if ((dirtyFlags & 0x5L) != 0) {
            CommentImageBinder.bindCommentImage(this.avatarView, comment);
            TextViewBindingAdapter.setText(this.nameView, nameText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, which runs both blocks of executeBindings on the next
            // pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
