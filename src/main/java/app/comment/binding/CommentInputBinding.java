/*
 * Binds the comment input layout to a CommentInputViewModel and a CommentInputActions listener.
 * The view model's text, hint, hasText and enabled LiveData are observed as local fields 0 to 3.
 * Each change, setter or invalidateAll sets a bit in dirtyFlags and requests a rebind, and
 * executeBindings later clears those bits and updates only the views they cover. Button clicks
 * come back through onClick8 by position and go to the listener. The included emoji panel binding
 * is invalidated, rebound, checked for pending work and given the lifecycle owner along with this
 * one.
 */
package app.comment.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.dalrario.kwik.comment.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.widget.BackPressedEditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.binding.ImageViewBindingsKt;
import app.binding.KwaiImageBindingsKt;
import app.binding.TextViewBindingsKt;
import app.comment.viewmodel.BR;
import app.comment.input.CommentInputActions;
import app.comment.input.CommentInputViewModel;
import app.comment.listener.PositionClickListener;
import app.share.flow.FileUris;

public class CommentInputBinding extends AbstractCommentInputBinding implements PositionClickListener.ItemClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    // The binding array has 11 slots; the emoji panel layout is included inside index 8
    // (panelLayout), and its binding lands at index 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(8, new String[]{"fragment_comment_input_emoji_panel"}, new int[]{9}, new int[]{R.layout.fragment_comment_input_emoji_panel});
    sViewsWithIds = new SparseIntArray();
    // emojiContainer is looked up by this id rather than by a binding tag, and lands at index 10.
    sViewsWithIds.put(R.id.history_emoji_container, 10);
  }

  @NonNull
  public final KwaiImageView avatarView;
  @NonNull
  public final ImageView emojiDeleteButton;
  public final View.OnClickListener imageClickListener;
  public final View.OnClickListener sendClickListener;
  public final View.OnClickListener emojiDeleteListener;
  public final AbstractEmojiPanelBinding emojiPanel;
  /**
   * Bits: 0x1 text, 0x2 hint, 0x4 hasText, 0x8 enabled, 0x10 view model, 0x20 listener, 0x40 full
   * refresh.
   */
  public long dirtyFlags = -1L;

  public CommentInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public CommentInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index map: 0 switchRoot, 1 panelContainer, 2 avatarView, 3 emojiDeleteButton, 4 editText, 5
    // sendButton, 6 emojiButton, 7 imageButton, 8 panelLayout, 9 emojiPanel, 10 emojiContainer.
    // The local field count of 4 matches the four observed LiveData.
    super(bindingComponent, root, 4, (KPSwitchRootLinearLayout) bindings[0], (BackPressedEditText) bindings[4], (FrameLayout) bindings[10], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (KPSwitchPanelFrameLayout) bindings[8], (LinearLayout) bindings[1]);
    this.switchRoot.setTag(null);
    this.editText.setTag(null);
    this.emojiButton.setTag(null);
    this.imageButton.setTag(null);
    this.sendButton.setTag(null);
    this.avatarView = (KwaiImageView) bindings[2];
    this.avatarView.setTag(null);
    this.emojiDeleteButton = (ImageView) bindings[3];
    this.emojiDeleteButton.setTag(null);
    this.emojiPanel = (AbstractEmojiPanelBinding) bindings[9];
    // Registers the included panel as a child binding of this one.
    setContainedBinding(this.emojiPanel);
    this.panelLayout.setTag(null);
    this.panelContainer.setTag(null);
    setRootTag(root);
    // Positions route clicks in onClick8: 1 emoji delete, 2 send, 3 image button.
    emojiDeleteListener = new PositionClickListener(this, 1);
    imageClickListener = new PositionClickListener(this, 3);
    sendClickListener = new PositionClickListener(this, 2);
    // Runs only after every field is assigned, because it also invalidates emojiPanel and requests
    // a rebind.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateLiveDataRegistration in executeBindings: 0 text, 1
    // hint, 2 hasText, 3 enabled.
    switch (localFieldId) {
      case 0:
        return onChangeTextLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
      case 1:
        return onChangeHintLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
      case 2:
        return onChangeHasTextLiveData((LiveData<Boolean>) object, fieldId);
      case 3:
        return onChangeEnabledLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeHintLiveData(androidx.lifecycle.MutableLiveData<String> observable, int fieldId) {
    // Only a whole-value change (BR._all), which is what a LiveData reports, marks the bit;
    // returning true tells the runtime to rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeEnabledLiveData(androidx.lifecycle.MutableLiveData<Boolean> observable, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeTextLiveData(androidx.lifecycle.MutableLiveData<String> observable, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeHasTextLiveData(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included panel can observe its own sending LiveData; without a lifecycle
    // owner, LiveData changes do not reach a binding.
    this.emojiPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (BR.viewModel == variableId) {
      setViewModel((CommentInputViewModel) value);
    } else if (BR.listener == variableId || BR.actions == variableId) {
      // the input fragment hands its actions in as actions
      setListener((CommentInputActions) value);
    } else {
      // False tells the caller that this binding has no such variable.
      return false;
    }
    return true;
  }

  public void setListener(CommentInputActions Listener) {
    this.listener = Listener;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.listener);
    // No view is set for bit 0x20: the click handlers read this.listener at click time, so a new
    // listener takes effect on the next click.
    super.requestRebind();
  }

  public void setViewModel(CommentInputViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick8(int position, View view) {
    boolean viewModelListenerNotNull0 = false;
    // Each case copies the fields to locals and skips the call while no listener is set; viewModel
    // may still be null when it is passed on.
    switch (position) {
      case 3: {
        CommentInputViewModel viewModel = this.viewModel;
        CommentInputActions listener = this.listener;
        viewModelListenerNotNull0 = listener != null;
        if (viewModelListenerNotNull0) {
          listener.bindEmojiInput(view, viewModel);
        }
        break;
      }
      case 1: {
        CommentInputViewModel viewModel = this.viewModel;
        CommentInputActions listener = this.listener;
        viewModelListenerNotNull0 = listener != null;
        if (viewModelListenerNotNull0) {
          listener.clearInputError(viewModel);
        }
        break;
      }
      case 2: {
        CommentInputViewModel viewModel = this.viewModel;
        CommentInputActions listener = this.listener;
        viewModelListenerNotNull0 = listener != null;
        if (viewModelListenerNotNull0) {
          listener.showSending(view, viewModel);
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The bits are read and cleared under the lock. A change that arrives during the pass sets
      // fresh bits and triggers another rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean EnabledLiveDataGetValueHas0 = false;
    String HintLiveDataGetValue = null;
    CommentInputViewModel viewModel = this.viewModel;
    boolean HasTextLiveDataGetValueFalse1 = false;
    Uri avatarUri = null;
    String TextLiveDataGetValue = null;
    Boolean EnabledLiveDataGetValue = null;
    Boolean HasTextLiveDataGetValue = null;
    LiveData<Boolean> HasTextLiveData = null;
    int EmojiPanelHasTextLiveDataGetValue256 = 0;
    LiveData<String> HintLiveData = null;
    LiveData<Boolean> EnabledLiveData = null;
    LiveData<String> TextLiveData = null;
    // 0x5f is every bit except 0x20, so a listener change alone skips all view-model reads. Each
    // block below also tests 0x40 and 0x10, so a full refresh or a new view model refreshes every
    // value; for example, hint uses 0x52 = 0x40 | 0x10 | 0x2.
    if ((0x5f & dirtyFlags) != 0) {
      if ((dirtyFlags & 0x51) != 0) {
        if (viewModel != null) {
          TextLiveData = viewModel.getText();
        }
        // Runs even with a null view model, which drops observation of the previous text LiveData;
        // later changes to the current one return as localFieldId 0.
        updateLiveDataRegistration(0, TextLiveData);
        if (TextLiveData != null) {
          TextLiveDataGetValue = TextLiveData.getValue();
        }
        // The text value, possibly null, is turned into a Uri by FileUris.toUri, and that Uri is
        // what avatarView shows below.
        avatarUri = FileUris.toUri(TextLiveDataGetValue);
      }
      if ((dirtyFlags & 0x52) != 0) {
        if (viewModel != null) {
          HintLiveData = viewModel.getHint();
        }
        updateLiveDataRegistration(1, HintLiveData);
        if (HintLiveData != null) {
          HintLiveDataGetValue = HintLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x54) != 0) {
        if (viewModel != null) {
          HasTextLiveData = viewModel.getHasText();
        }
        updateLiveDataRegistration(2, HasTextLiveData);
        if (HasTextLiveData != null) {
          HasTextLiveDataGetValue = HasTextLiveData.getValue();
        }
        HasTextLiveDataGetValueFalse1 = safeUnbox(HasTextLiveDataGetValue);
        if ((dirtyFlags & 0x54) != 0) {
          dirtyFlags |= HasTextLiveDataGetValueFalse1 ? 0x100L : 0x80L;
        }
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. hasText true shows panelContainer, while
        // false or null (safeUnbox gives false) hides it but keeps its space.
        EmojiPanelHasTextLiveDataGetValue256 = HasTextLiveDataGetValueFalse1 ? 0 : 4;
      }
      if ((dirtyFlags & 0x58) != 0) {
        if (viewModel != null) {
          EnabledLiveData = viewModel.getEnabled();
        }
        updateLiveDataRegistration(3, EnabledLiveData);
        if (EnabledLiveData != null) {
          EnabledLiveDataGetValue = EnabledLiveData.getValue();
        }
        // A null enabled value unboxes to false before it reaches setImageDrawableOverlay.
        EnabledLiveDataGetValueHas0 = safeUnbox(EnabledLiveDataGetValue);
      }
    }
    if ((0x52 & dirtyFlags) != 0) {
      TextViewBindingsKt.setHintText(this.editText, HintLiveDataGetValue);
    }
    if ((0x58 & dirtyFlags) != 0) {
      ImageViewBindingsKt.setImageDrawableOverlay(this.emojiButton, getDrawableFromResource(this.emojiButton, R.drawable.ic_ej_24), getColorFromResource(this.emojiButton, R.color.color_585858), getDrawableFromResource(this.emojiButton, R.drawable.ic_keyboard_on), getColorFromResource(this.emojiButton, R.color.color_585858), EnabledLiveDataGetValueHas0);
    }
    // Click listeners and fixed icons never change, so they are set only on a full refresh from
    // invalidateAll, not by a view model or LiveData change.
    if ((0x40 & dirtyFlags) != 0) {
      this.imageButton.setOnClickListener(this.imageClickListener);
      ImageViewBindingsKt.setImageDrawableOverlay(this.imageButton, null, 0, getDrawableFromResource(this.imageButton, R.drawable.ic_cs_image_24), getColorFromResource(this.imageButton, R.color.color_585858), false);
      this.sendButton.setOnClickListener(this.sendClickListener);
      ImageViewBindingsKt.setImageDrawableOverlay(this.sendButton, null, 0, getDrawableFromResource(this.sendButton, R.drawable.ic_send), 0, false);
      this.emojiDeleteButton.setOnClickListener(this.emojiDeleteListener);
      ImageViewBindingsKt.setImageDrawableOverlay(this.emojiDeleteButton, null, 0, getDrawableFromResource(this.emojiDeleteButton, R.drawable.ic_cs_del), 0, false);
    }
    if ((dirtyFlags & 0x51) != 0) {
      KwaiImageBindingsKt.setImageUri(this.avatarView, avatarUri);
    }
    if ((dirtyFlags & 0x54) != 0) {
      this.panelContainer.setVisibility(EmojiPanelHasTextLiveDataGetValue256);
    }
    // Lets the included panel run its own pending bindings in the same pass.
    executeBindingsOn(emojiPanel);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (emojiPanel.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, since 0x40 alone already selects every block in executeBindings.
      dirtyFlags = 0x40L;
    }
    emojiPanel.invalidateAll();
    requestRebind();
  }
}
