/*
 * Declares the seven views of a feed card and the feed and listener variables, which
 * FeedCardBindingImpl's setters assign and its executeBindings and onClick8 read.
 */
package app.comment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import comment.related.RelatedFeedNavigator;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

public abstract class FeedItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final KwaiImageView avatarImage;
    @NonNull
    public final KwaiImageView coverImage;
    @NonNull
    public final View markView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final KwaiImageView thumbImage;
    // variables
    public Feed feed;
    /**
     * onClick8 reads this when a click arrives, and it does nothing while the value is null.
     */
    public RelatedFeedNavigator listener;

    /**
     * @param bindingComponent The DataBindingComponent of the binding
     * @param root             The root view of the bound layout
     * @param localFieldCount  Number of observable fields the binding tracks
     */
    public FeedItemBinding(Object bindingComponent, View root, int localFieldCount, KwaiImageView avatarImage, KwaiImageView coverImage, View markView, TextView titleText, ImageView likeIcon, TextView countText, KwaiImageView thumbImage) {
        // Each view arrives already cast from its mapBindings slot, and the constructor only
        // stores it.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.markView = markView;
        this.titleText = titleText;
        this.likeIcon = likeIcon;
        this.countText = countText;
        this.thumbImage = thumbImage;
    }
}
