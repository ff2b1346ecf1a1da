/*
 * Binds a comment action row, made of a ConstraintLayout root and two TextViews, to a
 * CommentPublishHelper. Setters and invalidateAll set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits. Only the full-invalidate bit makes it touch
 * any view. Each click handler reads the current handler when the click happens, so a handler set
 * after binding takes effect without any view work.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindingsKt;
import app.comment.listener.PositionClickListener;
import app.comment.viewmodel.BR;
import comment.publish.CommentPublishHelper;

import com.dalrario.kwik.comment.R;

/**
 * Binds the comment action row. The title opens the comment dialog and the switch requests login,
 * and both route through onClick8 by listener id.
 */
public class CommentActionBinding extends AbstractPublishBinding
        implements PositionClickListener.ItemClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public CommentActionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 3 views, which fill bindings[0] to bindings[2] in the order the
        // other constructor casts them: root layout, title, switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    public CommentActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Each bound view's tag is reset now that mapBindings has already located the views
        // through them.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.openCommentSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // executeBindings attaches id 1 to the title and id 2 to the switch, and onClick8
        // switches on these same ids.
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the -1 start value with just the full-invalidate bit 0x2, so the first
        // executeBindings sets the tint and attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.handler is accepted; any other id returns false so the caller knows the variable
        // was not taken, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.handler == variableId) {
            setActionHandler((CommentPublishHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionHandler(CommentPublishHelper ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            // Bit 0x1 marks the handler as changed; it is set under the same monitor that
            // executeBindings uses to snapshot and reset the flags, so it cannot be lost between
            // those two steps.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    // sourceId is the id the PositionClickListener was created with
    @Override
    public final void onClick8(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The handler is copied into a local once so the null check and the call see the
                // same object; with no handler set the click is dropped.
                final CommentPublishHelper actionHandler = mActionHandler;
                final boolean actionHandlerNotNull = (actionHandler != null);
                if (actionHandlerNotNull) {
                    actionHandler.showCommentDialog(view);
                }
                break;
            }
            case 2: {
                final CommentPublishHelper actionHandler = mActionHandler;
                final boolean actionHandlerNotNull = (actionHandler != null);
                if (actionHandlerNotNull) {
                    actionHandler.requestLogin(view);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so a setter that runs afterwards sets a
            // fresh bit and gets another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full bit 0x2 does view work. Example: after a first pass has cleared the flags,
        // setActionHandler leaves 0x1, and 0x1 & 0x2 = 0, so nothing runs here; the listeners are
        // already attached and look the handler up on click.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingsKt.setCompoundDrawablesTint(this.titleView,
                    ViewDataBinding.getColorFromResource(this.titleView, R.color.color_ffffff));
            this.openCommentSwitch.setOnClickListener(mCallback2);
            this.titleView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is ever registered and
        // there is no change to report.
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
            // Plain assignment discards any pending handler bit, which is fine because the 0x2
            // pass covers everything this binding updates.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
