/*
 * Binds the emoji panel layout to a CommentInputViewModel: the view model's sending LiveData shows
 * or hides the delete image, and a click on that image calls selectDeleteEmoji. setViewModel,
 * onFieldChange and invalidateAll record changes as bits in dirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits and updates only the views they cover.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalrario.kwik.comment.R;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.binding.ImageViewBindingsKt;
import app.comment.viewmodel.BR;
import app.comment.input.CommentInputViewModel;
import app.comment.listener.PositionClickListener;

public class EmojiPanelBinding extends AbstractEmojiPanelBinding implements PositionClickListener.ItemClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emoji_list_container, 2);
  }

  public final View.OnClickListener deleteClickListener;
  /**
   * Bits: 0x1 sending value changed, 0x2 new view model, 0x4 full refresh from invalidateAll.
   */
  public long dirtyFlags = -1L;

  public EmojiPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public EmojiPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at index 0 becomes rightContainer, index 1 the delete image, and index 2
    // leftContainer, found by id. A local field count of 1 covers the single observed LiveData,
    // sending.
    super(bindingComponent, root, 1, (ImageView) bindings[1], (FrameLayout) bindings[2], (FrameLayout) bindings[0]);
    this.imageView.setTag(null);
    this.rightContainer.setTag(null);
    setRootTag(root);
    // onClick8 ignores the position, so 1 only labels this listener.
    deleteClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeSendingLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeSendingLiveData(androidx.lifecycle.MutableLiveData<Boolean> observable, int fieldId) {
    // Only a whole-value change (BR._all) marks the binding dirty; any other field id returns
    // false.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean viewModel = true;
    if (BR.viewModel == variableId) {
      setViewModel((CommentInputViewModel) value);
    } else {
      viewModel = false;
    }
    return viewModel;
  }

  public void setViewModel(CommentInputViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick8(int position, View view) {
    CommentInputViewModel viewModel = this.viewModel;
    boolean viewModelNotNull0 = viewModel != null;
    if (viewModelNotNull0) {
      viewModel.selectDeleteEmoji();
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The bits are taken and cleared under the lock, so a change arriving mid-pass sets fresh
      // bits and a new rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CommentInputViewModel viewModel = this.viewModel;
    int SendingLiveDataGetValue4 = 0;
    boolean SendingLiveDataGetValueFalse3 = false;
    LiveData<Boolean> SendingLiveData = null;
    Boolean SendingLiveDataGetValue = null;
    if ((dirtyFlags & 0x7) != 0) {
      if (viewModel != null) {
        SendingLiveData = viewModel.getSending();
      }
      // Points local field 0 at the current sending LiveData, or at none when the view model is
      // null, so later changes come back through onChangeSendingLiveData.
      updateLiveDataRegistration(0, SendingLiveData);
      if (SendingLiveData != null) {
        SendingLiveDataGetValue = SendingLiveData.getValue();
      }
      SendingLiveDataGetValueFalse3 = safeUnbox(SendingLiveDataGetValue);
      if ((dirtyFlags & 0x7) != 0) {
        dirtyFlags |= SendingLiveDataGetValueFalse3 ? 0x10L : 0x8L;
      }
      // 0 and 4 are View.VISIBLE and View.INVISIBLE. sending true shows the image, while false or
      // a null value (safeUnbox gives false) hides it but keeps its space.
      SendingLiveDataGetValue4 = SendingLiveDataGetValueFalse3 ? 0 : 4;
    }
    // The listener and icon are fixed, so they are set only on a full refresh, not on each sending
    // change.
    if ((dirtyFlags & 0x4) != 0) {
      this.imageView.setOnClickListener(this.deleteClickListener);
      ImageViewBindingsKt.setImageDrawableOverlay(this.imageView, null, 0, getDrawableFromResource(this.imageView, R.drawable.ic_ej_del), 0, false);
    }
    if ((dirtyFlags & 0x7) != 0) {
      this.imageView.setVisibility(SendingLiveDataGetValue4);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
