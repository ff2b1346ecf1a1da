/*
 * Marks a feed card with a type badge: an image icon for image feeds, an article icon for
 * articles, and no badge for anything else.
 */
package app.feed.cardtext;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;


import app.base.main.feed.util.FeedUtils;
import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import androidx.annotation.NonNull;

public class TypeIconPresenter extends ItemPresenter<Feed> {

    public ImageView typeIcon;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The presenter's own view is the icon, so it must be an ImageView.
        typeIcon = (ImageView) getView2();
    }

    @Override
    public void bindItem(@NonNull Feed feed, @NonNull ItemViewHolder.HolderContext context) {
        super.bindItem(feed, context);

        // The image case is tested first, so a feed that counts as both shows the image icon. GONE
        // frees the badge's space for other types.
        if (FeedUtils.isImage(feed)) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.ic_tag_image_white_16));
        } else if (FeedUtils.isArticle(feed)) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.ic_phototextarticle_feed_type));
        } else {
            typeIcon.setVisibility(View.GONE);
        }
    }
}
