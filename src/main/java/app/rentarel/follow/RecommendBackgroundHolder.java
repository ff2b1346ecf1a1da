/*
 * Styles the root of a recommended-user card and opens that user's guest profile when the card is
 * tapped. The background is a rounded rectangle: dark in black skin mode and white otherwise.
 */
package app.rentarel.follow;

import android.view.View;

import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;
import com.xyz.library.inject.module.ModuleManager;

public class RecommendBackgroundHolder extends ItemPresenter<User> {
    public View rootView;
    public int style;

    public RecommendBackgroundHolder(int style){
        this.style=style;
    }

    public void onViewAttached() {
        super.onViewAttached();
        rootView = (View) findChildView(R.id.item_root);
        // The skin mode is read only when the view attaches, so a later mode switch shows only
        // after the view attaches again.
        boolean black= SkinManager.instance.isBlackMode();
        // Only style 1 gets the light grey stroke, and only when black mode is off. For example,
        // style 1 in light mode gives a white card with a 1dp border, while style 1 in black mode
        // gives a dark card with no border.
        boolean enableSelectBg = style==1;
        GradientBuilder builder =DrawableBuilder.roundRect(black ? R.color.color_222222 : android.R.color.white, ResourceUtils.getDimensionPixelSize(R.dimen.radius_4));
        if (enableSelectBg&&!black){
            builder.withStrokeResWidth(R.color.color_e9e9e9,ResourceUtils.getDimensionPixelSize(R.dimen.kwai_dimen_1dp));
        }
        rootView.setBackground(builder.build());
    }

    public void bindItem(User user, ItemViewHolder.HolderContext context) {
        super.bindItem(user, context);
        // getModel() is read at tap time, so the intent is built for whichever user is bound then.
        rootView.setOnClickListener((View.OnClickListener) view -> getActivity3().startActivity(ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(getModel())));
    }
}
