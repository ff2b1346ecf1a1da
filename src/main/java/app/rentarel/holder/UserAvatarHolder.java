/*
 * Loads the bound user's avatar into the R.id.avatar image view, with a fixed argument of 90.
 */
package app.rentarel.holder;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class UserAvatarHolder extends ItemPresenter<User> {

    public KwaiImageView avatarView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Found once on attach and reused for every later bind.
        avatarView = getView2().findViewById(R.id.avatar);
    }

    @Override
    public void bindItem(User user, ItemViewHolder.HolderContext context) {
        super.bindItem(user, context);
        avatarView.setUserAvatar(user, 90);

    }


}
