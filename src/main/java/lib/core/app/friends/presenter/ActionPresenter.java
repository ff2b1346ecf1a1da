package lib.core.app.friends.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.follow.FollowController;
import lib.core.app.friends.UserListFragment;

/**
 * The row's follow action (R.id.follow): "follow" for a user not followed yet, "following" once
 * followed, none on the signed-in user's own row. A click follows or unfollows through
 * FollowController, tagged with the list's log params; the list hears the result (UserResult) and
 * rebinds the row.
 */
public class ActionPresenter extends ItemPresenter<QUser> {

    @Override
    public void onBind(QUser user, ItemViewHolder.HolderContext context) {
        super.onBind(user, context);
        TextView follow = findViewById(R.id.follow);
        if (TextUtils.equals(user.getId(), Me.getInstance().getUserId())) {
            follow.setVisibility(View.GONE);
            follow.setOnClickListener(null);
            return;
        }
        follow.setVisibility(View.VISIBLE);
        follow.setSelected(user.followed);
        follow.setText(user.followed ? R.string.following : R.string.follow);
        follow.setOnClickListener(v -> {
            UserListFragment fragment = getFragment();
            new FollowController((FragmentActivity) getActivity3(), toUser(user), fragment.getLogParams(user))
                    .onFeedFollowClick();
        });
    }

    /** The user as the follow request knows it: its id, name and current follow state. */
    public static User toUser(QUser qUser) {
        User user = new User();
        user.profile.setId(qUser.getId());
        user.profile.setName(qUser.name);
        user.isFollowing = qUser.followed;
        return user;
    }
}
