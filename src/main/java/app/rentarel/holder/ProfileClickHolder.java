/*
 * Gives a user row a rounded white background once on attach. On each bind it sets a click on the
 * row root that starts the guest profile intent from UserProfileModule for the row's user.
 */
package app.rentarel.holder;

import android.view.View;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.tab.AppContext;

public class ProfileClickHolder extends ItemPresenter<User> {

     public View itemRoot;


     @Override
     public void onViewAttached() {
          super.onViewAttached();
          // The layout must contain R.id.item_root.
          itemRoot = findChildView(R.id.item_root);

          // Set once on attach, because the background does not depend on the bound user.
          itemRoot.setBackground(
                  DrawableBuilder.rounded(R.color.color_ffffff,
                          AppContext.getContext().getResources()
                                  .getDimensionPixelOffset(R.dimen.radius_4))
                          .build());

     }

     @Override
     public void bindItem(User user, ItemViewHolder.HolderContext context) {
          super.bindItem(user, context);
          // getModel() is read at click time, so a recycled row opens the profile of the user it
          // currently shows.
          itemRoot.setOnClickListener(v -> getActivity3()
                  .startActivity(
                          ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(getModel())));
     }

}
