/*
 * Holds seven views of a feed card, three images, a divider, an icon and two TextViews, plus the
 * Feed and RelatedFeedNavigator variables that a concrete binding fills and reads. It only stores
 * what its constructor is given and declares no binding logic of its own.
 */
package app.comment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import comment.related.RelatedFeedNavigator;

public abstract class FeedCardBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final KwaiImageView coverView;
    @NonNull
    public final KwaiImageView avatarView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final KwaiImageView thumbView;
    // variables
    public Feed mFeed;
    public RelatedFeedNavigator mPresenter;

    /**
     * Each view argument is stored in the field of the same name; the variables are left null.
     */
    public FeedCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , KwaiImageView coverView, KwaiImageView avatarView, View dividerView, TextView titleView, ImageView iconView, TextView countView, KwaiImageView thumbView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverView = coverView;
        this.avatarView = avatarView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.countView = countView;
        this.thumbView = thumbView;
    }
}
