/*
 * Binds a comment item whose one text view shows a view model's collapse text and sends clicks on
 * it to a presenter. Each setter stores its variable, sets its bit in mDirtyFlags under the object
 * lock and requests a rebind. A change reported by the observed LiveData sets bit 0x1 through
 * onFieldChange. executeBindings takes and clears the flags and only updates the view for the bits
 * it depends on. Clicks reach onClick8 through a PositionClickListener made in the constructor,
 * which calls the presenter with the current comment and view model.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.comment.viewmodel.BR;
import comment.list.presenter.CommentCollapseViewModel;
import comment.list.presenter.CommentReplyLoader;
import app.comment.listener.PositionClickListener;
import com.dalrario.kwik.comment.model.QComment;

public class CommentItemBinding2  extends CommentSubMoreBinding implements
        PositionClickListener.ItemClickHandler {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits are 0x1 for the collapse text value, 0x2 for the comment, 0x4 for the presenter, 0x8
     * for the view model and 0x10 for full invalidation; they are read and written under this
     * object's lock.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mboundView0;
    public final android.view.View.OnClickListener mCallback5;

    public CommentItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings; changes from any other slot report
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable was not taken. Both the
        // presenter and loader ids go to setPresenter, so either value must be a
        // CommentReplyLoader or the cast throws.
        if (BR.comment == variableId) {
            setComment((QComment) variable);
        }
        else if (BR.presenter == variableId || BR.loader == variableId) {
            setPresenter((CommentReplyLoader) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CommentCollapseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(QComment Comment) {
        this.comment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    public final boolean onChangeText(LiveData<String> TextField, int fieldId) {
        // Only a whole-value change marks the text dirty, and returning true tells the binding
        // framework that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(CommentReplyLoader Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(CommentCollapseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick8(int flag, android.view.View callbackArg_0) {
        // comment
        QComment comment = this.comment;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        CommentReplyLoader presenter = this.presenter;
        // viewModel
        CommentCollapseViewModel viewModel = this.viewModel;

        // The comment and view model are passed on even when null; only a missing presenter drops
        // the click, and the position flag is not used.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onMoreClicked(callbackArg_0, comment, viewModel);
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textAndViewModelCollapseTextGetValue = null;
        // viewModel
        CommentCollapseViewModel viewModel = this.viewModel;
        // viewModel.collapseText
        LiveData<String> viewModelCollapseText = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.collapseText.getValue()
        String viewModelCollapseTextGetValue = null;
        // viewModel.collapseText != null
        boolean viewModelCollapseTextJavaLangObjectNull = false;
        // viewModel.collapseText.getValue() != null
        boolean viewModelCollapseTextGetValueJavaLangObjectNull = false;

        // The mask 0x19 covers a text value change, a view model change and full invalidation; for
        // example setViewModel sets 0x8, 0x8 & 0x19 is nonzero, so the text is read again.
        if ((dirtyFlags & 0x19L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCollapseText = viewModel.getCollapseText();
            }

            // Slot 0 is re-registered on every such pass so the observer follows the current view
            // model's LiveData; with no view model the slot gets null.
            updateLiveDataRegistration(0, viewModelCollapseText);

            viewModelCollapseTextJavaLangObjectNull = (viewModelCollapseText) != (null);
            if (viewModelCollapseTextJavaLangObjectNull) {
                viewModelCollapseTextGetValue = viewModelCollapseText.getValue();

                viewModelCollapseTextGetValueJavaLangObjectNull = (viewModelCollapseTextGetValue) != (null);
            }
        }
        // Only full invalidation, as done by the constructor, attaches the click listener.
        if ((dirtyFlags & 0x10L) != 0) {

            this.contentText.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model, LiveData or value leaves the text null.
            if (viewModelCollapseTextGetValueJavaLangObjectNull) {
                textAndViewModelCollapseTextGetValue = viewModelCollapseTextGetValue;
            }
            TextViewBindingAdapter.setText(this.contentText, textAndViewModelCollapseTextGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 is 0x10, which also lies inside the 0x19 mask, so the next pass sets both the
                // click listener and the text.
                mDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * mapBindings was asked for two views: index 0 is the root layout and index 1 the text view
     * handed to the superclass constructor.
     */
    public CommentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 1);
        // Marking everything dirty makes the first pass bind the listener and the text before any
        // variable is set.
        invalidateAll();
    }
}
