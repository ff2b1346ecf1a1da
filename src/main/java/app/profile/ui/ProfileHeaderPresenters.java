/*
 * Builds the profile header as a tree of child presenters, each added with the header view id it
 * drives and, through Presenter2, typed to the same UserHolder and ProfileState model pair. The
 * constructor only registers the children; binding, events and teardown are left to Presenter2 and
 * to each child. Header parts cover the avatar, cover, follower, following and useful counts,
 * name, badges, bio, action buttons, people-you-may-know list, shop and social accounts.
 */
package app.profile.ui;

import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.presenter.header.ProfileCountUseFulPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileCoverPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileFavoritePresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileFollowPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileIDPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileImPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfilePymkTogglePresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileSexPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileUserAvatarPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileUserDescPresenter;
import com.dalrario.kwik.profile.presenter.header.ProfileVloggerPresenter;
import com.dalrario.kwik.profile.presenter.header.pymk.ProfilePymkPresenter;

import app.core.presenter.Presenter2;
import profile.state.ProfileState;
import profile.state.UserHolder;

public class ProfileHeaderPresenters extends Presenter2<UserHolder, ProfileState> {
    public ProfileHeaderPresenters() {
        addChild(R.id.iv_avatar, new ProfileUserAvatarPresenter());
        // The cover, the people-you-may-know toggle and the shop presenter are passed 0 instead of
        // a view id, unlike the other children, which each name one view in the header layout.
        addChild(0, new ProfileCoverPresenter());
        addChild(R.id.layout_fan_count, new FanCountPresenter());
        addChild(R.id.layout_follow_count, new FollowCountPresenter());
        addChild(R.id.layout_useful_count, new ProfileCountUseFulPresenter());
        addChild(R.id.tv_name, new UserNamePresenter());
        addChild(R.id.authentication_icon, new AuthenticationIconPresenter());
        addChild(R.id.tv_sex_age, new ProfileSexPresenter());
        addChild(R.id.vlogger_view, new ProfileVloggerPresenter());
        addChild(R.id.tv_id, new ProfileIDPresenter());
        addChild(R.id.tv_desc, new ProfileUserDescPresenter());
        addChild(R.id.profile_option_btn_container, new OptionLayoutPresenter());
        addChild(R.id.tv_edit_profile, new EditProfileButtonPresenter());
        addChild(R.id.iv_favorite, new ProfileFavoritePresenter());
        addChild(R.id.tv_follow, new ProfileFollowPresenter());
        addChild(R.id.iv_im, new ProfileImPresenter());
        addChild(0, new ProfilePymkTogglePresenter());
        // The toggle presenter added just above is registered before the recommend-user list
        // presenter on list_recommend_user.
        addChild(R.id.list_recommend_user, new ProfilePymkPresenter());
        addChild(0, new ShopPresenter());
        addChild(R.id.layout_social_account, new SocialAccountPresenter());
    }
}
