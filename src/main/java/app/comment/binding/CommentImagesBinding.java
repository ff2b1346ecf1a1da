/*
 * Binds two images, an avatar and a thumbnail, to a QComment and routes clicks on both to a
 * CommentClickHandler. setComment marks bit 0x1, setPresenter bit 0x2 and invalidateAll bit 0x4.
 * executeBindings snapshots and clears these bits. It computes and applies both images when 0x1 or
 * 0x4 is set, and attaches listeners only on 0x4. Clicks read the presenter and comment when they
 * happen, so a presenter change alone causes no view work.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.KwaiImageBindingsKt;
import app.comment.image.CommentImageBinder;
import app.comment.listener.PositionClickListener;
import app.comment.preview.CommentClickHandler;
import app.comment.util.CommentExtensionsKt;
import app.comment.viewmodel.BR;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Comment;

public class CommentImagesBinding extends CommentImagesBindingBase
        implements PositionClickListener.ItemClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout mRootLayout;
    // listeners
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public CommentImagesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are mapped: bindings[0] is the ConstraintLayout root, bindings[1] the thumbnail
        // and bindings[2] the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    public CommentImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KwaiImageView) bindings[2]
                , (KwaiImageView) bindings[1]
        );
        this.avatarView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.thumbView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // comment and model both set the QComment, and handler and clickHandler both set the
        // presenter; the notified id is always BR.comment or BR.handler.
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
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setComment(QComment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            // Bit 0x1 is set under the monitor that executeBindings uses for its snapshot, so it
            // cannot slip between that read and the reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public final void onClick8(int sourceId, View view) {
        switch (sourceId) {
            // Id 1 (thumbnail) and id 2 (avatar) make the same call, and only the clicked view
            // tells them apart; a null presenter drops the click and a null comment is passed on
            // unchanged.
            case 1: {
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
            // Snapshot and reset share one lock, so a setter that runs afterwards schedules
            // another pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final QComment qComment = mComment;
        // A null QComment gives a null Comment, which is still passed to getThumbnailUrl and the
        // image binder.
        final Comment comment = (qComment != null) ? qComment.comment : null;
        String thumbUrl = null;
        // 0x5 is the comment bit plus the full bit. Example: after setPresenter alone the flags
        // are 0x2, and 0x2 & 0x5 = 0, so neither the URL nor the images are touched.
        if ((dirtyFlags & 0x5L) != 0) {
            thumbUrl = CommentExtensionsKt.getThumbnailUrl(comment);
        }
        // Listeners depend on no variable, so only a full pass attaches them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarView.setOnClickListener(mCallback2);
            this.thumbView.setOnClickListener(mCallback1);
        }
        // This uses the same mask as the URL computation, so the null left in thumbUrl by a
        // skipped computation is never applied.
        if ((dirtyFlags & 0x5L) != 0) {
            CommentImageBinder.bindCommentImage(this.avatarView, comment);
            KwaiImageBindingsKt.setImageUrl(this.thumbView, thumbUrl);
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
            // Setting just 0x4 runs every block of executeBindings on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
