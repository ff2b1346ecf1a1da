/*
 * Drives the follow button on a user search row. It draws one of three states from the bound user,
 * handles taps by logging and then following, and keeps the button in step with UserResult events
 * posted on EventBus. onViewAttached registers the presenter and finds the button, onDestroy2
 * unregisters it, and bindItem attaches the click handler. refreshFollowState reads getModel(), so
 * it needs bindItem to have stored the model first. A user who is not logged in goes through login
 * first, and the follow runs only if that login succeeds.
 */
package app.search.user;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.feed.model.UserResult;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.page.ThemedPageActivity;
import app.paging.model.PagedCollection;
import app.search.listener.SearchTrackListener;
import app.search.music.SearchResultPage;
import app.search.result.SearchLogger;
import app.user.follow.FollowController;
import app.user.util.UserPropertiesKt;
import app.util2.view.ViewClickHelper;

import com.app.main.plugin.api.login.LoginModule;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFollowPresenter extends ItemPresenter<User> {

    /**
     * Space between the follow icon and its text, converted from 2dp to pixels once when the class
     * loads.
     */
    public static final int followButtonPadding = DensityUtils.dpToPx(2f);

    public TextView followButton;
    public String source;

    public UserFollowPresenter(String string){
        this.source=string;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The isRegistered check stops a repeated attach from registering the same instance twice,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        followButton = (TextView) findViewById(R.id.follow_button);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindItem(User model, ItemViewHolder.HolderContext holderContext) {
        super.bindItem(model, holderContext);
        refreshFollowState();
        ViewClickHelper.setClickListener(followButton, v -> {
            int trackPosition;
            // The track position comes from the list's binder when it implements
            // SearchTrackListener; any other binder falls back to 0.
            PagedCollection dataSource=holderContext.getBinder();
            if (dataSource instanceof SearchTrackListener){
                trackPosition=((SearchTrackListener) dataSource).getTrackPosition();
            }else {
                trackPosition=0; //如果得不到trackPosition，则将其当成第0页
            }
            int tabType=0;
            // map the track position to the tab type that is logged
            switch (trackPosition){
                case 1:
                    tabType=2;
                    break;
                case 3:
                    tabType=3;
                    break;
            }
            // The tap is logged before the login check, so it is recorded even if the user then
            // leaves the login flow.
            SearchLogger.logUserFollow(source, UserPropertiesKt.getUserId(model),
                    getPosition(), ((SearchResultPage)getFragment()).getKeyword(),
                    UserPropertiesKt.getName(model),tabType);

            if (!Me.getInstance().isLoggedIn()) {
                // The callback checks login state again because it runs whatever the login outcome
                // was; only a logged-in user goes on to the follow.
                ModuleManager.getModule(LoginModule.class).login(getActivity3(), "DISCOVERY_SEARCH", ResourceUtils.getString(R.string.follow_user_to_login), (requestCode, resultCode, data) -> {
                    // 用户登录成功
                    if (Me.getInstance().isLoggedIn()) {
                        new FollowController((ThemedPageActivity) getActivity3(), (User) getModel()).onFeedFollowClick();
                    }
                });
            } else {
                new FollowController((ThemedPageActivity) getActivity3(), (User) getModel()).onFeedFollowClick();
            }
        });
    }

    /**
     * Visibility and style are set separately. The button is hidden when the model equals
     * Me.getInstance(), but its look is still updated. A pending request takes precedence over
     * following, and both states use the light background with no icon. The not-followed state
     * adds the tinted follow icon spaced by followButtonPadding.
     */
    public final void refreshFollowState() {
        //隐藏自己主页的关注
        if (Objects.equals(getModel(), Me.getInstance())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        //关注按钮显示
        if (getModel().isFollowRequesting) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            followButton.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
            followButton.setBackground(DrawableBuilder.solid(R.color.color_d6c9ff, 50).build());
            followButton.setText(ResourceUtils.getString(R.string.requested));
        } else if (getModel().isFollowing) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            followButton.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
            followButton.setBackground(DrawableBuilder.solid(R.color.color_d6c9ff, 50).build());
            followButton.setText(ResourceUtils.getString(R.string.following));
        } else {
            Drawable followActiveDrawable = DrawableBuilder.tinted(R.drawable.ic_common_follow, R.color.color_main_contrast_color).build();
            followButton.setCompoundDrawablePadding(followButtonPadding);
            followButton.setCompoundDrawablesWithIntrinsicBounds(followActiveDrawable, null, null, null);
            followButton.setBackgroundDrawable(DrawableBuilder.solid(R.color.color_7547ff, 50).build());
            followButton.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color));
            followButton.setText(ResourceUtils.getString(R.string.follow));
        }
    }

    /**
     * 关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult userResult) {
        // Every registered row receives every UserResult, so only an event whose user equals the
        // bound one is applied. Its follow status is copied onto the model before the button is
        // redrawn.
        if (userResult.user != null && Objects.equals(userResult.user, getModel())) {
            UserPropertiesKt.syncFollowStatus(getModel(), userResult.user);
            refreshFollowState();
        }
    }
}
