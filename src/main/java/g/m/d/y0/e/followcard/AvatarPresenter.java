/*
 * Shows the bound user's avatar by casting the item view to KwaiImageView and passing 90 to
 * setUserAvatar.
 */
package g.m.d.y0.e.followcard;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.User;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class AvatarPresenter extends ItemPresenter<User> {

    @Override
    public void onBind(User model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        ((KwaiImageView)getView()).setUserAvatar(model, 90);
    }
}
