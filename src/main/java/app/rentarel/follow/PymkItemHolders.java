/*
 * Builds a recommended-user card from child presenters: avatar, name, follow button, close button
 * and background. The mode and source go to the close and background presenters, and the listener
 * goes to the follow presenter.
 */
package app.rentarel.follow;

import pymk.recommend.PymkFollowLogger;
import app.list.adapter.ItemPresenter;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;

public class PymkItemHolders extends ItemPresenter<User>{
    public PymkItemHolders(int mode, String source, PymkFollowLogger listener){
        addChild(0, new UserAvatarHolder());
        addChild(R.id.item_user_name, new UserNameHolder());
        addChild(R.id.follow_button, new UserFollowPresenter(listener));
        addChild(0, new CloseButtonHolder(mode,source));
        addChild(0, new RecommendBackgroundHolder(mode));
    }
}
