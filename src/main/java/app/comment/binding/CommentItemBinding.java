/*
 * Declares the view fields and bound variables for one comment row, and a subclass fills them in.
 * The constructor takes views that have already been resolved and stores each one in a final
 * field. The comment, presenter and viewModel fields start out null and are assigned by the
 * subclass setters. executeBindings and the click handlers read those fields later.
 */
package app.comment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import comment.list.presenter.CommentItemViewModel;
import com.dalrario.kwik.comment.list.recycler.CommentItemPresenter;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;

/**
 * Extends ViewDataBinding, so it takes part in the library's rebind cycle. The `setComment` body
 * and binding logic live in the implementing class.
 */
public abstract class CommentItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final KwaiImageView avatarImage;
  @NonNull
  public final ConstraintLayout contentContainer;
  @NonNull
  public final KwaiImageView likeCountImage;
  @NonNull
  public final KwaiImageView replyIcon;
  @NonNull
  public final ImageView likeIcon;
  @NonNull
  public final KwaiImageView shareIcon;
  @NonNull
  public final ImageView moreIcon;
  @NonNull
  public final Guideline leftGuideline;
  @NonNull
  public final Guideline rightGuideline;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView replyCountText;
  @NonNull
  public final TextView likeCountText;
  @NonNull
  public final TextView locationText;
  // variables
  public QComment comment;
  /**
   * This is read when a click arrives rather than during binding, so replacing it changes which
   * presenter handles later clicks.
   */
  public CommentItemPresenter presenter;
  /**
   * The implementation reads the text and liked LiveData from this value and observes them.
   */
  public CommentItemViewModel viewModel;

  /**
   * @param bindingComponent The DataBindingComponent of the binding
   * @param root             The root view of the bound layout
   * @param localFieldCount  Number of observable fields the binding tracks
   */
  public CommentItemBinding(Object bindingComponent, View root, int localFieldCount, KwaiImageView avatarImage, ConstraintLayout contentContainer, KwaiImageView likeCountImage, KwaiImageView replyIcon, ImageView likeIcon, KwaiImageView shareIcon, ImageView moreIcon, Guideline leftGuideline, Guideline rightGuideline, TextView nameText, TextView contentText, TextView timeText, TextView replyCountText, TextView likeCountText, TextView locationText) {
    // localFieldCount sets how many observable slots the base class tracks. The implementation
    // passes 2, one slot for each LiveData.
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.contentContainer = contentContainer;
    this.likeCountImage = likeCountImage;
    this.replyIcon = replyIcon;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.nameText = nameText;
    this.contentText = contentText;
    this.timeText = timeText;
    this.replyCountText = replyCountText;
    this.likeCountText = likeCountText;
    this.locationText = locationText;
  }

  /**
   * Implementations must store the comment, mark it dirty and request a rebind, so the row's text,
   * images and visibility get recomputed.
   */
  public abstract void setComment(QComment comment);

  /**
   * The returned value is null until a viewModel is set.
   */
  public CommentItemViewModel getViewModel() {
    return viewModel;
  }
}
