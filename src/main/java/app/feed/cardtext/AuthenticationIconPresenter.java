/*
 * Shows the authentication badge of the feed's user on a feed card when that user has an icon URL,
 * and hides the badge otherwise.
 */
package app.feed.cardtext;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;

public class AuthenticationIconPresenter extends ItemPresenter<Feed> {

    public KwaiImageView authenticationIcon;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The view is looked up once per attach, and bindItem uses this field without a null
        // check, so attach must run before any bind.
        authenticationIcon = findChildView(R.id.authentication_icon);
    }

    @Override
    public void bindItem(Feed feed, ItemViewHolder.HolderContext context) {
        super.bindItem(feed, context);
        String authIconUrl = UserPropertiesKt.getAuthenticationIcon(feed.mUser);
        // A null or empty URL sets the badge to GONE, so a recycled card never keeps the previous
        // feed's icon or its space.
        if (!TextUtils.isEmpty(authIconUrl)) {
            authenticationIcon.setVisibility(View.VISIBLE);
            authenticationIcon.setImageUrl(authIconUrl);
        } else {
            authenticationIcon.setVisibility(View.GONE);
        }
    }
}
