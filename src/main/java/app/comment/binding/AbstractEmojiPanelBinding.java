/*
 * Base binding for the emoji panel: keeps its two containers, the image view and the
 * CommentInputViewModel that the subclass reads when binding.
 */
package app.comment.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;

import app.comment.input.CommentInputViewModel;

public abstract class AbstractEmojiPanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout leftContainer;
  @NonNull
  public final FrameLayout rightContainer;
  @NonNull
  public final ImageView imageView;
  public CommentInputViewModel viewModel;

  /**
   * Parameter order is imageView, leftContainer, rightContainer, unlike the field order; callers
   * must match it.
   */
  public AbstractEmojiPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, FrameLayout leftContainer, FrameLayout rightContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }
}
