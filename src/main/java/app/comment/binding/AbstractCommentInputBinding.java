/*
 * Holds the comment input screen's views as final fields, set once by the constructor, plus the
 * mutable listener and viewModel that a subclass's bindings read. Subclasses pass the binding
 * component, root view and local field count straight through to ViewDataBinding.
 */
package app.comment.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.dalrario.widget.BackPressedEditText;

import androidx.annotation.NonNull;

import app.comment.input.CommentInputActions;
import app.comment.input.CommentInputViewModel;

public abstract class AbstractCommentInputBinding extends ViewDataBinding {
  @NonNull
  public final KPSwitchRootLinearLayout switchRoot;
  @NonNull
  public final BackPressedEditText editText;
  @NonNull
  public final FrameLayout emojiContainer;
  @NonNull
  public final ImageView emojiButton;
  @NonNull
  public final ImageView imageButton;
  @NonNull
  public final ImageView sendButton;
  @NonNull
  public final KPSwitchPanelFrameLayout panelLayout;
  @NonNull
  public final LinearLayout panelContainer;
  /**
   * Null until CommentInputBinding.setListener stores one; that class's click handler checks for
   * null and does nothing while it is unset.
   */
  public CommentInputActions listener;
  public CommentInputViewModel viewModel;

  /**
   * Takes the views in the order the subclass pulls them from its mapped bindings array; none
   * should be null, as the fields are marked NonNull.
   */
  public AbstractCommentInputBinding(Object _bindingComponent, View _root, int _localFieldCount, KPSwitchRootLinearLayout switchRoot, BackPressedEditText editText, FrameLayout emojiContainer, ImageView emojiButton, ImageView imageButton, ImageView sendButton, KPSwitchPanelFrameLayout panelLayout, LinearLayout panelContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchRoot = switchRoot;
    this.editText = editText;
    this.emojiContainer = emojiContainer;
    this.emojiButton = emojiButton;
    this.imageButton = imageButton;
    this.sendButton = sendButton;
    this.panelLayout = panelLayout;
    this.panelContainer = panelContainer;
  }
}
