package app.media.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.ResourceUtils;
import app.model.content.ItemViewBinder;

/**
 * The platforms where a user can look for friends to follow: the phone's contacts and Facebook
 * friends. The recommendation lists, their headers and the empty search show them as rows or
 * cards; a click opens that platform's friend list.
 */
public final class RecommendDataProvider {

    public static final String CONTACTS_PAGE = "com.dalrario.kwik.platformfriends.ContactsActivity";
    public static final String FACEBOOK_FRIENDS_PAGE = "com.dalrario.kwik.platformfriends.FacebookFriendsActivity";

    /**
     * One binder per platform, contacts first: startIndex is the name (a string resource), endIndex
     * the icon (a drawable resource), title the description, subtitle the button text and maxCount
     * the platform colour (a colour resource).
     */
    public static List<ItemViewBinder> getItems() {
        List<ItemViewBinder> items = new ArrayList<>();
        items.add(new PlatformBinder(CONTACTS_PAGE, R.string.contacts_friends, R.drawable.ic_platform_contacts,
                R.string.platform_contacts_desc, R.color.color_177fe2));
        items.add(new PlatformBinder(FACEBOOK_FRIENDS_PAGE, R.string.facebook, R.drawable.ic_facebook,
                R.string.platform_facebook_desc, R.color.color_3b5998));
        return items;
    }

    public static final class PlatformBinder extends ItemViewBinder {
        public final String page;

        public PlatformBinder(String page, int nameRes, int iconRes, int descriptionRes, int colorRes) {
            this.page = page;
            startIndex = nameRes;
            endIndex = iconRes;
            maxCount = colorRes;
            title = ResourceUtils.getString(descriptionRes);
            subtitle = ResourceUtils.getString(R.string.platform_find_friends);
        }

        /**
         * Opens the platform's friend list from the clicked view's context.
         */
        @Override
        public void bindView(View view) {
            Context context = view.getContext();
            Intent intent = new Intent().setClassName(context, page);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
