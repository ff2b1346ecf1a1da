/*
 * Binds a feed card in the same way as FeedCardBindingImpl, but through FeedCardBindingBase's
 * fields (coverView, avatarView, titleView, iconView, countView, thumbView, mFeed and mPresenter).
 * Its title comes from getPhotoTitle instead of getRelatedTitle. The dirty bits are 0x1 for feed,
 * 0x2 for listener and 0x4 for full invalidation. Views are recomputed on a 0x5 bit and the root
 * click listener attaches on 0x4. Clicks read mFeed and mPresenter at click time and forward them
 * to openFeedPage.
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

public class FeedItemBindingImpl extends FeedCardBindingBase implements PositionClickListener.ItemClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives mark_view slot 7, which the constructor passes to the base class as a plain View.
        sViewsWithIds.put(R.id.mark_view, 7);
    }

    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback;
    // dirty flag
    public long mDirtyFlags = -1L;

    public FeedItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots, with slot 0 the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange never has LiveData to handle.
        super(bindingComponent, root, 0, (KwaiImageView) bindings[3], (KwaiImageView) bindings[1], (View) bindings[7], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[6], (KwaiImageView) bindings[5]);
        this.coverView.setTag(null);
        this.avatarView.setTag(null);
        // The root is kept here to receive the click listener in executeBindings.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.countView.setTag(null);
        this.thumbView.setTag(null);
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
            // Replaces any pending bits with 0x4, which both masks in executeBindings include.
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
        // Sets bit 0x2, which no mask reads. onClick8 picks up the new mPresenter on the next
        // click.
        this.mPresenter = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    public void setFeed(Feed feed) {
        // Bit 0x1 falls within mask 0x5, so a new feed recomputes every derived value and view.
        this.mFeed = feed;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feed);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    public final void onClick8(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        Feed feed = mFeed;
        RelatedFeedNavigator presenter = mPresenter;
        // Despite its name, this boolean only records whether mPresenter is non-null.
        boolean listener = presenter != null;

        if (listener) {
            // mFeed is not checked, so openFeedPage can receive null.
            presenter.openFeedPage(view, feed);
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
        Feed feed = mFeed;
        Drawable photoTypeDrawable = null;
        String voteCount = null;
        String title = null;
        String voteIconUrl = null;

        // Runs on a feed change or a full invalidation. A listener-only change leaves the views
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            photoTypeDrawable = RelatedFeedKt.photoTypeResource(feed);
            voteCount = RelatedFeedKt.getVoteCount(feed);
            // The title comes from getPhotoTitle, where FeedCardBindingImpl uses getRelatedTitle.
            title = RelatedFeedKt.getPhotoTitle(feed);
            voteIconUrl = RelatedFeedKt.getVoteIconUrl(feed);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // avatarView receives the layout adjustment before the avatar image bind, in the same
            // order as the card binding.
            FeedCoverBinder.bindCover(this.coverView, feed);
            CoverLayoutHelper.adjustCoverLayout(this.avatarView, feed);
            FeedCoverBinder.bindAvatar(this.avatarView, feed);
            TextViewBindingAdapter.setText(this.titleView, title);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, photoTypeDrawable);
            TextViewBindingAdapter.setText(this.countView, voteCount);
            KwaiImageBindingsKt.setImageUrl(this.thumbView, voteIconUrl);
        }
        // The listener is final, so attaching it once per full invalidation is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback);
        }
    }
}
