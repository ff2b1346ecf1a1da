/*
 * Shows a user's avatar and opens that user's guest profile when the avatar is tapped.
 */
package app.rentarel.follow;

import android.view.View;

import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;
import com.xyz.library.inject.module.ModuleManager;

public class UserAvatarHolder extends ItemPresenter<User>{

    public KwaiImageView avatarView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The view is looked up once per attach, and bindItem depends on it already being set.
        avatarView = (KwaiImageView) findChildView(R.id.avatar);
    }

    @Override
    public void bindItem(User data, ItemViewHolder.HolderContext context) {
        super.bindItem(data, context);
        avatarView.setUserAvatar(data, 90);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read again at click time and checked for null, so a tap after the
                // model is cleared does nothing.
                if (getModel() != null) {
                    getActivity3().startActivity(ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(getModel()));
                }
            }
        });

    }
}
