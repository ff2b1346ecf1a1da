/*
 * Styles the whole user search row and makes it open the user's guest profile on tap.
 * onViewAttached picks the background by source: the "search_all" source gets a plain white fill
 * with 0 passed to the builder, and any other source gets 8dp. bindItem sets the click listener,
 * which logs the tap and then starts the profile intent. The log includes the user's index in the
 * adapter's stored list, the page keyword, and the tab type.
 */
package app.search.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.search.music.SearchResultPage;
import app.search.result.SearchLogger;
import app.search.util.SearchViews;
import app.user.util.UserPropertiesKt;
import app.util2.view.ViewClickHelper;

import com.app.main.plugin.api.userprofile.UserProfileModule;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import java.util.List;

public class UserRootPresenter extends ItemPresenter<User> {

    public View rootView;
    public String source;

    public UserRootPresenter(String string){
        this.source=string;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        rootView = findViewById(R.id.item_root);
        if (TextUtils.equals("search_all", source)) {
            rootView.setBackground(DrawableBuilder.solid(android.R.color.white, 0).build());
        } else {
            rootView.setBackground(DrawableBuilder.solid(android.R.color.white, DensityUtils.dpToPx(8f)).build());
        }

    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();

    }

    @Override
    public void bindItem(User model, ItemViewHolder.HolderContext holderContext) {
        super.bindItem(model, holderContext);
        ViewClickHelper.setClickListener(rootView, v -> {
            if (getModel() != null) {
                    // The logged index is found by matching the user in state 1, the list that
                    // UserSearchAdapter.setItems stores, instead of using the holder position.
                    SearchLogger.logSearchInitiativeUser(source, UserPropertiesKt.getUserId(model),
                            SearchViews.indexOfMatch(model, (List) getContext3().getState(1)),
                            ((SearchResultPage)getFragment()).getKeyword(),
                            UserPropertiesKt.getName(model), ((SearchResultPage)getFragment()).getTabType());
                Intent intent = ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent((User) getModel());
                getActivity3().startActivity(intent);
            }
        });


    }
}
