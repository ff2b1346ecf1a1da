/*
 * Shows a user's avatar in a search result row and opens that user's guest profile when it is
 * tapped. onViewAttached looks up the avatar view, so it must run before bindItem. bindItem sets
 * the image and replaces the click listener each time a row is rebound. A tap is logged with the
 * source tag, user id, row position, and the keyword from the hosting SearchResultPage, and then
 * the profile intent is started.
 */
package app.search.user;

import android.content.Intent;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.search.music.SearchResultPage;
import app.search.result.SearchLogger;
import app.user.util.UserPropertiesKt;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;
import com.app.main.plugin.api.userprofile.UserProfileModule;

public class UserAvatarPresenter extends ItemPresenter<User> {

    public KwaiImageView avatarView;
    public String source;

    public UserAvatarPresenter(String source){
        this.source=source;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        avatarView = (KwaiImageView) findViewById(R.id.avatar);
    }

    @Override
    public void bindItem(User model, ItemViewHolder.HolderContext holderContext) {
        super.bindItem(model, holderContext);
        avatarView.setUserAvatar(model, 90);
        //设置点击事件
        avatarView.setOnClickListener(v -> {
            // The model is checked when the tap happens, so if it is null by then, neither the log
            // nor the navigation runs.
            if (getModel()!=null){
                SearchLogger.logClickProfile(source, UserPropertiesKt.getUserId(model),
                        getPosition(), ((SearchResultPage)getFragment()).getKeyword(),
                        UserPropertiesKt.getName(model));
                Intent intent = ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent((User) getModel());
                getActivity3().startActivity(intent);
            }
        });

    }
}
