/*
 * Binds one TextView to a QEmoji's text and forwards clicks on it to
 * CommentInputViewModel.selectEmoji. setViewModel marks bit 0x1, setPresenter bit 0x2 and
 * invalidateAll bit 0x4. executeBindings sets the text on 0x1 or 0x4 and attaches the single
 * listener only on 0x4. The click reads both variables when it happens, so a presenter change
 * needs no rebinding.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.comment.input.CommentInputViewModel;
import app.comment.input.emoji.QEmoji;
import app.comment.listener.PositionClickListener;
import app.comment.viewmodel.BR;

public class ShareTextBinding extends ShareTextBindingBase
        implements PositionClickListener.ItemClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public final View.OnClickListener mClickListener;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public ShareTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, so bindings[0] is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

    }

    public ShareTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.viewModel takes the emoji and BR.presenter the input view model; any other id returns
        // false, and a value of the wrong type fails its cast.
        if (BR.viewModel == variableId) {
            setViewModel((QEmoji) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((CommentInputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(QEmoji ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 is set under the monitor executeBindings uses, so it cannot fall between that
        // method's read and reset of the flags.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setPresenter(CommentInputViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onClick8(int sourceId, View view) {
        // There is one listener, so sourceId is not checked; the emoji may be null and is passed
        // on unchanged, and a null presenter drops the click.
        final QEmoji viewModel = mViewModel;
        final CommentInputViewModel presenter = mPresenter;
        final boolean presenterNotNull = (presenter != null);
        if (presenterNotNull) {
            presenter.selectEmoji(viewModel);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final QEmoji viewModel = mViewModel;
        String viewModelText = null;
        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x5 = 1, so the emoji's
        // text is read; a null emoji leaves the text null, which is then set on the view.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                viewModelText = viewModel.getText();
            }
        }
        // The listener depends on no variable, so only a full pass attaches it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleView.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelText);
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
            // Setting just 0x4 runs both blocks of executeBindings on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
