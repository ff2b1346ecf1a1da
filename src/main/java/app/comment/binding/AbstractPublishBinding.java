package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;

import comment.publish.CommentPublishHelper;

/**
 * Base binding holding the root layout and two text views. mActionHandler is a CommentPublishHelper
 * and stays null until something sets it.
 */
public abstract class AbstractPublishBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView openCommentSwitch;
  public CommentPublishHelper mActionHandler;

  public AbstractPublishBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView titleView, TextView openCommentSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.openCommentSwitch = openCommentSwitch;
  }
}
