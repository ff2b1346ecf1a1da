/*
 * Makes a user row a white card with 8dp rounded corners. A click opens that user's guest profile
 * and then logs the click with the row's position.
 */
package g.m.d.y0.e.followcard;

import android.app.Activity;
import android.view.View;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.user.User;
import com.xyz.library.inject.module.ModuleManager;

import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;
import g.m.d.y0.e.followanalytics.FollowAnalytics;
import app.util2.view.ViewClickHelper;

public class ProfileClickPresenter extends ItemPresenter<User> {

    /**
     * True means the following list and false means the fans list; this picks the logged event
     * string.
     */
    public boolean isFollowing;

    public ProfileClickPresenter(boolean following) {
        this.isFollowing = following;
    }

    public void openProfile() {
        Activity activity = getActivity3();
        UserProfileModule module = ModuleManager.getModule(UserProfileModule.class);
        // The profile intent comes from the UserProfileModule supplied by ModuleManager and is
        // built from the current model.
        activity.startActivity(module.createGuestProfileIntent(getModel()));
        String event;
        if (isFollowing) {
            event = "following_list_profile_click";
        } else {
            event = "fans_list_profile_click";
        }
        // Positions are made 1-based: the row at relative position 0 logs index 1. FollowAnalytics
        // maps the two event strings to FOLLOWING_ or FANS_LIST_CLICK_PROFILE.
        FollowAnalytics.trackListProfileClick(getRelativePosition() + 1, UserPropertiesKt.getUserId(getModel()), event);
    }

    @Override
    public void onBind(User model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        View view = getView();
        view.setBackground(DrawableBuilder.roundRectBuilder(R.color.color_ffffff, DensityUtils.dpToPx(8f)).build());
        // The lambda calls openProfile, which reads getModel when clicked, so a rebound view opens
        // the user it currently shows.
        ViewClickHelper.bindClick(view, view1 -> openProfile());
    }

}
