/*
 * Binds one comment row from three variables (comment, presenter and viewModel) and two LiveData
 * values taken from the viewModel. Each setter and LiveData callback ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings then copies and clears those bits under the lock and
 * recomputes only the groups whose bits are set. Bit 0x20 marks a full invalidation and is part of
 * every mask, so the first pass after construction sets every view and attaches the listeners. Six
 * position-tagged listeners send clicks back to onClick8 and onItemLongClick, which read the
 * current presenter and comment when the click happens.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.comment.viewmodel.BR;
import app.comment.image.CommentImageBinder;
import comment.list.presenter.CommentItemViewModel;
import app.comment.util.CommentExtensionsKt;
import app.comment.listener.PositionClickListener;
import app.comment.listener.PositionLongClickListener;
import app.binding.ImageViewBindingsKt;
import app.binding.KwaiImageBindingsKt;
import com.dalrario.kwik.comment.R;
import com.dalrario.kwik.comment.list.recycler.CommentItemPresenter;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Comment;

public class CommentItemBindingImpl extends CommentItemBinding implements PositionClickListener.ItemClickHandler, PositionLongClickListener.ItemLongClickHandler {

    /**
     * Null means this layout has no included layouts to bind.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views reached by id. The two guidelines go to slots 12
     * and 13 and the reply-count text to slot 14, matching the casts in the three-argument
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_guideline, 12);
        sViewsWithIds.put(R.id.right_guideline, 13);
        sViewsWithIds.put(R.id.tv_comment_reply, 14);
    }

    // listeners
    public final View.OnClickListener mEvent1;
    /**
     * Each listener wraps this binding with a source id, and onClick8 switches on that id. For
     * example, mEvent1 carries id 3 (open profile), mEvent3 carries 4 (photo viewer), mEvent4 and
     * mEvent6 carry 5 and 6 (like), and mEvent5 carries 1 (comment dialog). mCallback2 routes long
     * clicks to onItemLongClick.
     */
    public final View.OnLongClickListener mCallback2;
    public final View.OnClickListener mEvent3;
    public final View.OnClickListener mEvent4;
    public final View.OnClickListener mEvent5;
    public final View.OnClickListener mEvent6;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings scans the root into 15 slots, indices 0 to 14, and the delegating constructor
     * casts each slot to a view.
     */
    public CommentItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots: slot 0 is the text LiveData and slot 1 is the liked LiveData.
        // These match the ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2, (KwaiImageView) bindings[4], (ConstraintLayout) bindings[0], (KwaiImageView) bindings[1], (KwaiImageView) bindings[2], (ImageView) bindings[10], (KwaiImageView) bindings[7], (ImageView) bindings[8], (Guideline) bindings[12], (Guideline) bindings[13], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[3]);
        // Clears the tags mapBindings used to find these views, so the tags don't stay on the
        // views after mapping.
        this.avatarImage.setTag(null);
        this.contentContainer.setTag(null);
        this.likeCountImage.setTag(null);
        this.replyIcon.setTag(null);
        this.likeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.nameText.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.likeCountText.setTag(null);
        this.locationText.setTag(null);
        setRootTag(root);
        // listeners
        mEvent1 = new PositionClickListener(this, 3);
        mEvent3 = new PositionClickListener(this, 4);
        mEvent4 = new PositionClickListener(this, 5);
        mEvent5 = new PositionClickListener(this, 1);
        mCallback2 = new PositionLongClickListener(this, 2);
        mEvent6 = new PositionClickListener(this, 6);
        // Replaces the initial value of -1 with just 0x20, so the first executeBindings runs every
        // group once and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is still set from a setter, a LiveData change or
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. Other pending bits can be dropped because
            // 0x20 already falls inside every mask that executeBindings checks.
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the slot numbers given to updateLiveDataRegistration: 0 is the text
        // LiveData and 1 is the liked LiveData. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onLikedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false, so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CommentItemViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((CommentItemPresenter) variable);
        } else if (BR.comment == variableId) {
            setComment((QComment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setComment(QComment comment) {
        // The field is assigned before the bit is set, so any pass this rebind triggers reads the
        // new comment.
        this.comment = comment;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelText, int fieldId) {
        // Marks text dirty only when fieldId equals BR._all. For any other field id it returns
        // false, and no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLikedChanged(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLiked, int fieldId) {
        // Same rule as onTitleChanged, but it sets bit 0x2. Bit 0x2 is part of the 0x26 mask that
        // redraws likeIcon.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(CommentItemPresenter presenter) {
        // Bit 0x8 appears in none of the masks in executeBindings. The handlers read
        // this.presenter when a click arrives, so a new presenter takes effect without redrawing
        // any view.
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(CommentItemViewModel viewModel) {
        // Bit 0x4 is in masks 0x25 and 0x26, so a new viewModel re-reads both LiveData values and
        // re-registers their observers.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick8(int sourceId, @NonNull View view) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                QComment comment = this.comment;
                CommentItemPresenter presenter = this.presenter;
                boolean hasPresenter = presenter != null;

                if (hasPresenter) {
                    presenter.showCommentDialog(view, comment);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                QComment comment = this.comment;
                CommentItemPresenter presenter = this.presenter;
                boolean hasPresenter = presenter != null;
                boolean hasPresenterAndComment = hasPresenter && comment != null;

                if (hasPresenterAndComment) {
                    // The inner comment field is passed as is and may itself be null.
                    presenter.openUserProfile(view, comment.comment);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                QComment comment = this.comment;
                CommentItemPresenter presenter = this.presenter;
                boolean hasPresenter = presenter != null;

                if (hasPresenter) {
                    presenter.openPhotoViewer(view, comment);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                QComment comment = this.comment;
                CommentItemViewModel commentItemViewModel = this.viewModel;
                CommentItemPresenter presenter = this.presenter;
                boolean hasPresenter = presenter != null;
                boolean hasPresenterAndComment = hasPresenter && comment != null;
                if (hasPresenterAndComment) {
                    // Handles id 5, whose listener is attached to likeIcon. Id 6, attached to
                    // timeText, makes the same call.
                    presenter.onLikeClick(view, comment.comment, commentItemViewModel);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                QComment comment = this.comment;
                CommentItemViewModel commentItemViewModel = this.viewModel;
                CommentItemPresenter presenter = this.presenter;
                boolean hasPresenter = presenter != null;
                boolean hasPresenterAndComment = hasPresenter && comment != null;

                if (hasPresenterAndComment) {
                    presenter.onLikeClick(view, comment.comment, commentItemViewModel);
                }
                break;
            }
        }
    }

    @Override
    public final boolean onItemLongClick(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        QComment comment = this.comment;
        CommentItemPresenter presenter = this.presenter;
        boolean hasPresenter = presenter != null;
        boolean callbackResult = false;
        if (hasPresenter) {
            callbackResult = presenter.reportComment(view, comment);
        }
        return callbackResult;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means that changes arriving during
            // this pass set bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        CommentItemViewModel viewModel = this.viewModel;
        QComment comment = this.comment;
        String commentContent = null;
        Comment commentData = null;
        boolean viewModelLiked;
        String viewModelText;
        // 0x27 covers text (0x1), liked (0x2), viewModel (0x4) and full invalidation (0x20). For
        // example, a text-only change gives 0x1, which enters this block and the 0x25 branch but
        // skips the 0x26 branch.
        if ((dirtyFlags & 0x27L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                LiveData textData;
                if (viewModel != null) {
                    textData = viewModel.getText();
                } else {
                    textData = null;
                }
                // Registers the observer on slot 0 for the current LiveData. Passing null drops
                // any observer left from an earlier viewModel.
                updateLiveDataRegistration(0, textData);
                if (textData != null) {
                    viewModelText = (String) textData.getValue();
                } else {
                    viewModelText = null;
                }
            } else {
                viewModelText = null;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                LiveData likedData;
                if (viewModel != null) {
                    likedData = viewModel.isLiked();
                } else {
                    likedData = null;
                }
                updateLiveDataRegistration(1, likedData);
                // safeUnbox turns a null LiveData or a null value into false.
                viewModelLiked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
            } else {
                viewModelLiked = false;
            }
        } else {
            viewModelText = null;
            viewModelLiked = false;
        }
        // 0x30 covers a comment change (0x10) or a full invalidation (0x20).
        long commentDirty = dirtyFlags & 0x30L;
        int contentVisibility;
        int nameVisibility;
        int moreVisibility;
        String avatar;
        String avatarTag;
        String fullCreated;
        String authPhoto;
        boolean video;
        int avatarVisibility;
        String authorName;
        if (commentDirty != 0) {
            // With no comment, commentData stays null, and every CommentExtensionsKt call below
            // receives null.
            if (comment != null) {
                commentData = comment.comment;
            } else {
                commentData = null;
            }
            if (commentData != null) {
                commentContent = commentData.content;
            }
            boolean roomComment = CommentExtensionsKt.isContentVisible(commentData);
            boolean authorComment = CommentExtensionsKt.isAuthorComment(commentData);
            avatar = CommentExtensionsKt.getThumbnailUrl(commentData);
            avatarTag = CommentExtensionsKt.getUserAuthenticationUrl(commentData);
            video = CommentExtensionsKt.isVideoType(commentData);
            fullCreated = CommentExtensionsKt.formatCreateTime(commentData);
            authorName = CommentExtensionsKt.getUserName(commentData);
            authPhoto = CommentExtensionsKt.getUserBadgeUrl(commentData);
            boolean showAuthIcon = CommentExtensionsKt.isUserAuthenticationVisible(commentData);
            if (commentDirty != 0) {
                // From here on, branch bits go into the local dirtyFlags only. Of these, only 0x40
                // (not a video) is read again, to decide whether isPictureType runs.
                dirtyFlags |= roomComment ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= authorComment ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (video) {
                    dirtyFlags |= 0x80L | 0x800L;
                } else {
                    dirtyFlags |= 0x40L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= showAuthIcon ? 0x2000L : 0x1000L;
            }
            // moreIcon uses INVISIBLE rather than GONE, so it keeps its layout space when hidden.
            // The other three views collapse.
            contentVisibility = roomComment ? View.VISIBLE : View.GONE;
            nameVisibility = authorComment ? View.VISIBLE : View.GONE;
            moreVisibility = video ? View.VISIBLE : View.INVISIBLE;
            avatarVisibility = showAuthIcon ? View.VISIBLE : View.GONE;
        } else {
            avatar = null;
            commentContent = null;
            avatarTag = null;
            authorName = null;
            authPhoto = null;
            fullCreated = null;
            // These zeros are never applied, because the block that writes to the views also
            // requires a 0x30 bit.
            avatarVisibility = 0;
            contentVisibility = 0;
            nameVisibility = 0;
            moreVisibility = 0;
            video = false;
        }
        // the picture check is only evaluated for non-video comments
        boolean shareShown = (dirtyFlags & 0x40L) != 0 ? CommentExtensionsKt.isPictureType(commentData) : false;
        // Recomputes shareIcon visibility only when the comment bits are set.
        long shareDirty = dirtyFlags & 0x30L;
        int shareVisibility;
        if (shareDirty != 0) {
            // A video comment always shows shareIcon. For example, a video gives VISIBLE, a
            // picture comment gives VISIBLE, and any other comment gives GONE.
            if (video) {
                shareShown = true;
            }
            if (shareDirty != 0) {
                dirtyFlags |= shareShown ? 0x8000L : 0x4000L;
            }
            shareVisibility = shareShown ? View.VISIBLE : View.GONE;
        } else {
            shareVisibility = 0;
        }
        // Writes the comment-derived values. avatarImage gets the user authentication URL,
        // replyIcon the badge URL and shareIcon the thumbnail URL. likeCountText shows the
        // formatted create time and locationText shows the user name.
        if ((dirtyFlags & 0x30L) != 0) {
            KwaiImageBindingsKt.setImageUrl(this.avatarImage, avatarTag);
            this.avatarImage.setVisibility(avatarVisibility);
            CommentImageBinder.bindCommentImage(this.likeCountImage, commentData);
            KwaiImageBindingsKt.setImageUrl(this.replyIcon, authPhoto);
            KwaiImageBindingsKt.setImageUrl(this.shareIcon, avatar);
            this.shareIcon.setVisibility(shareVisibility);
            this.moreIcon.setVisibility(moreVisibility);
            this.nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.contentText, commentContent);
            this.contentText.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.likeCountText, fullCreated);
            TextViewBindingAdapter.setText(this.locationText, authorName);
        }
        // The listeners are final and never replaced, so they only need attaching on a full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            this.contentContainer.setOnClickListener(this.mEvent5);
            this.contentContainer.setOnLongClickListener(this.mCallback2);
            this.likeCountImage.setOnClickListener(this.mEvent1);
            this.likeIcon.setOnClickListener(this.mEvent4);
            this.shareIcon.setOnClickListener(this.mEvent3);
            this.timeText.setOnClickListener(this.mEvent6);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            ImageView view = this.likeIcon;
            // Passes the red and white like drawables together with viewModelLiked, so likeIcon
            // follows the liked LiveData.
            ImageViewBindingsKt.setImageDrawableOverlay(view, ViewDataBinding.getDrawableFromResource(view, R.drawable.ic_like_red_24), 0, ViewDataBinding.getDrawableFromResource(this.likeIcon, R.drawable.ic_like_white_24), 0, viewModelLiked);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // timeText shows the viewModel's text LiveData value, which becomes null when there is
            // no viewModel or LiveData.
            TextViewBindingAdapter.setText(this.timeText, viewModelText);
        }
    }
}
