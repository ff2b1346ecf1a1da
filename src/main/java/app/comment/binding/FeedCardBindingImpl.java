/*
 * Binds a related-feed card from a Feed and a RelatedFeedNavigator. executeBindings derives the
 * title, vote count, vote icon URL and type drawable from the Feed and applies them to the views.
 * A click on the root view calls the navigator's openFeedPage. The dirty bits are 0x1 for feed,
 * 0x2 for listener and 0x4 for full invalidation. Views update when a 0x5 bit is set, and the
 * click listener attaches only on 0x4. The layout has no observable fields, so no LiveData is
 * registered.
 */
package app.comment.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.comment.viewmodel.BR;
import comment.related.RelatedFeedKt;
import comment.related.RelatedFeedNavigator;
import app.feed.cover.CoverLayoutHelper;
import app.feed.cover.FeedCoverBinder;
import app.comment.listener.PositionClickListener;
import app.binding.KwaiImageBindingsKt;
import com.dalrario.kwik.comment.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

public class FeedCardBindingImpl extends FeedItemBinding implements PositionClickListener.ItemClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mark_view is found by id and placed in slot 7, which the constructor passes as markView.
        sViewsWithIds.put(R.id.mark_view, 7);
    }

    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback;
    // dirty flag
    public long mDirtyFlags = -1L;

    public FeedCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots. Slot 0 is the root ConstraintLayout and slots 1 to 7 hold the
        // card views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FeedCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. The slots map as follows: 3 to avatarImage, 1 to coverImage,
        // 7 to markView, 4 to titleText, 2 to likeIcon, 6 to countText and 5 to thumbImage.
        super(bindingComponent, root, 0, (KwaiImageView) bindings[3], (KwaiImageView) bindings[1], (View) bindings[7], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[6], (KwaiImageView) bindings[5]);
        this.avatarImage.setTag(null);
        this.coverImage.setTag(null);
        // The root is kept here because the base class has no field for it, and executeBindings
        // attaches the click listener to it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.likeIcon.setTag(null);
        this.countText.setTag(null);
        this.thumbImage.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment of 0x4 is enough, because 0x4 falls within both masks in
            // executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.feed == variableId) {
            setFeed((Feed) variable);
        } else if (BR.listener == variableId || BR.handler == variableId) {
            setListener((RelatedFeedNavigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(RelatedFeedNavigator listener) {
        // Bit 0x2 is checked by no mask. onClick8 reads this.listener at click time, so no view
        // needs redrawing.
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feed);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding has no observable fields to watch.
        return false;
    }

    @Override
    public final void onClick8(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        Feed feed = this.feed;
        RelatedFeedNavigator listener = this.listener;
        boolean hasListener = listener != null;

        // Only the navigator is checked for null, so openFeedPage can receive a null feed.
        if (hasListener) {
            listener.openFeedPage(view, feed);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Feed feed = this.feed;
        Drawable photoTypeDrawable = null;
        String voteCount = null;
        String voteIconUrl = null;
        String relatedTitle = null;

        // 0x5 covers a feed change or a full invalidation. A listener-only change (0x2) skips all
        // of this work.
        if ((dirtyFlags & 0x5L) != 0) {
            photoTypeDrawable = RelatedFeedKt.photoTypeResource(feed);
            voteCount = RelatedFeedKt.getVoteCount(feed);
            voteIconUrl = RelatedFeedKt.getVoteIconUrl(feed);
            relatedTitle = RelatedFeedKt.getRelatedTitle(feed);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // avatarImage gets the cover bind. On coverImage, the layout adjustment runs before
            // the avatar image bind.
            FeedCoverBinder.bindCover(this.avatarImage, feed);
            CoverLayoutHelper.adjustCoverLayout(this.coverImage, feed);
            FeedCoverBinder.bindAvatar(this.coverImage, feed);
            TextViewBindingAdapter.setText(this.titleText, relatedTitle);
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, photoTypeDrawable);
            TextViewBindingAdapter.setText(this.countText, voteCount);
            KwaiImageBindingsKt.setImageUrl(this.thumbImage, voteIconUrl);
        }
        // Attaches the root click listener once, on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback);
        }
    }
}
