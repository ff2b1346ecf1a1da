/*
 * Binds one TextView to a QEmoji's text and forwards its click to
 * CommentInputViewModel.selectEmoji. setViewModel marks bit 0x1, setPresenter bit 0x2 and
 * invalidateAll bit 0x4. executeBindings sets the text on 0x1 or 0x4 and attaches the listener
 * only on 0x4. The presenter can arrive under two variable ids, and the click reads both variables
 * when it happens.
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

public class TextPreviewBinding extends TextPreviewBindingBase
        implements PositionClickListener.ItemClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public final View.OnClickListener mClickListener;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public TextPreviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, so bindings[0] is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

    }

    public TextPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Unknown ids return false, and a value of the wrong type fails its cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((QEmoji) variable);
        } else if (BR.presenter == variableId || BR.commentViewModel == variableId) {
            // the emoji list's adapter hands the input's view model in as commentViewModel
            setPresenter((CommentInputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(QEmoji ViewModel) {
        this.mViewModel = ViewModel;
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
        // BR.presenter is notified even when the value came in under BR.commentViewModel.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onClick8(int sourceId, View view) {
        // There is one listener, so sourceId is ignored; the emoji may be null and is passed on,
        // and a null presenter drops the click.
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
            // Snapshot and reset share one lock, so a setter that runs afterwards leaves its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        final QEmoji viewModel = mViewModel;
        String viewModelText = null;
        // Example: after setPresenter alone the flags are 0x2, and 0x2 & 0x5 = 0, so neither the
        // text read nor the text update below runs.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                viewModelText = viewModel.getText();
            }
        }
        // Only a full pass attaches the listener, since it depends on no variable.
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
            // Plain assignment drops pending bits, which is fine because 0x4 runs every block.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
