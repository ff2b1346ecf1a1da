/*
 * Builds one user search row from five child presenters, all bound to the same User. The avatar,
 * follow, and root children receive the source tag that they include in their log calls.
 */
package app.search.user;

import app.list.adapter.ItemPresenter;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

public class UserSearchPresenters extends ItemPresenter<User> {
    public UserSearchPresenters(String source){
        addChild(0, new UserAvatarPresenter(source));
        addChild(R.id.item_name, new UserNamePresenter());
        addChild(R.id.item_id, new UserIdPresenter());
        addChild(0,new UserFollowPresenter(source));
        addChild(R.id.item_root,new UserRootPresenter(source));
    }
}
