/*
 * Drives the follow button on a user row. It shows "following" or "follow" from the bound user's
 * state, hides the button on the signed-in user's own row, and starts the follow flow through
 * FollowController on click. onViewAttached must run before any bind, because refreshView depends
 * on the EventBus registration and on the followButton lookup done there. UserResult events copy a
 * new follow status into the bound model and redraw the button. Controller callbacks log follow or
 * unfollow with a source label taken from isFollowerList.
 */
package g.m.d.y0.e.followcard;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.feed.model.UserResult;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.page.ThemedPageActivity;
import app.user.follow.FollowController;
import app.user.util.UserPropertiesKt;
import drawable.state.GradientBuilder;
import g.m.d.y0.e.followanalytics.FollowAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowButtonPresenter extends ItemPresenter<User> implements FollowController.FollowListener {

    public TextView followButton;

    /**
     * The gap between icon and text, 2dp converted to pixels once per presenter.
     */
    public int iconPadding = DensityUtils.dpToPx(2f);

    /**
     * Built lazily on first need in updateFollowButton and reused on every later bind of this
     * presenter.
     */
    public Drawable followIcon;

    public boolean isFollowerList;

    /**
     * Only follower is kept; it decides the analytics source label.
     */
    public FollowButtonPresenter(boolean follower, boolean isSelf) {
        this.isFollowerList = follower;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The check avoids a second registration when the view attaches again, because EventBus
        // rejects duplicate subscribers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        followButton = getView().findViewById(R.id.iv_follow);
        GradientBuilder gradientBuilder = DrawableBuilder.roundRectBuilder(R.color.color_7547ff, ResourceUtils.getDimension2(R.dimen.follow_btn_radius));
        gradientBuilder.withInnerColorRes(R.color.color_d6c9ff);
        followButton.setBackground(gradientBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Unregistering stops UserResult events from reaching a presenter whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showFollowDialog() {
        ThemedPageActivity activity = (ThemedPageActivity) getActivity3();
        // A new controller is made on each click for the current model, with this presenter as
        // listener so the outcome gets logged.
        FollowController followController = new FollowController(activity, getModel());
        followController.setListener(this);
        followController.onFeedFollowClick();
    }

    @Override
    public void onBind(User model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        refreshView();
    }

    @Override
    public void onFollowed(User user) {
        // isFollowerList true gives source "follower"; false gives "fans".
        FollowAnalytics.trackFollowAction(isFollowerList ? "follower" : "fans", UserPropertiesKt.getUserId(user), true);
    }

    @Override
    public void onUnfollowed(User user) {
        FollowAnalytics.trackFollowAction(isFollowerList ? "follower" : "fans", UserPropertiesKt.getUserId(user), false);
    }

    public final void refreshView() {
        // bindClickAction runs before updateFollowButton; both derive visibility from the same
        // user-id comparison.
        User user = getModel();
        bindClickAction(user);
        updateFollowButton(user);
    }

    public final void updateFollowButton(User user) {
        if (TextUtils.equals(UserPropertiesKt.getUserId(user), Me.getInstance().getUserId())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        // A pending follow request shows the same selected "following" state as an accepted
        // follow.
        if (UserPropertiesKt.isFollowingOrFollowRequesting(user)) {
            followButton.setText(ResourceUtils.getString3(R.string.following));
            followButton.setSelected(true);
            // Padding and drawables are cleared explicitly because a recycled view may still hold
            // the follow icon from an earlier bind.
            followButton.setCompoundDrawablePadding(0);
            followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            followButton.setText(ResourceUtils.getString3(R.string.follow));
            followButton.setSelected(false);
            if (followIcon == null) {
                followIcon = DrawableBuilder.iconBuilder(R.drawable.ic_common_follow, R.color.color_main_contrast_color).build();
            }
            followButton.setCompoundDrawablePadding(iconPadding);
            followButton.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null);
        }
    }

    public final void bindClickAction(User user) {
        // On the signed-in user's own row the click listener is removed, so tapping does nothing.
        if (UserPropertiesKt.getUserId(user).equals(Me.getInstance().getUserId())) {
            followButton.setVisibility(View.GONE);
            getView().setOnClickListener(null);
        } else {
            followButton.setVisibility(View.VISIBLE);
            getView().setOnClickListener(v -> showFollowDialog());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult event) {
        // Events with no user, or for another user by User.equals, are ignored.
        if (event == null || event.user == null || !event.user.equals(getModel())) {
            return;
        }
        // The status is copied into the bound model first so that refreshView reads the new state.
        UserPropertiesKt.syncFollowStatus(getModel(), event.user);
        refreshView();
    }
}
