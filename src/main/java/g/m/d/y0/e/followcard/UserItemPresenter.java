/*
 * Assembles one user row from child presenters keyed by view id: avatar, name, description,
 * profile click and follow button. The list flags are passed down to the presenters that need
 * them.
 */
package g.m.d.y0.e.followcard;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.user.User;

import app.list.adapter.ItemPresenter;

public class UserItemPresenter extends ItemPresenter<User> {
    public UserItemPresenter(boolean following,boolean isSelf) {
        addChild(R.id.iv_avatar, new AvatarPresenter());
        addChild(R.id.tv_name, new NamePresenter());
        addChild(R.id.tv_desc, new DescPresenter());
        addChild(0, new ProfileClickPresenter(following));
        addChild(R.id.iv_follow, new FollowButtonPresenter(following,isSelf));
    }
}
