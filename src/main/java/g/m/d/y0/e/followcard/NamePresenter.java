/*
 * Passes the bound user to the item's AuthenticationNameView, which renders the name; the item
 * view must be of that type.
 */
package g.m.d.y0.e.followcard;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class NamePresenter extends ItemPresenter<User> {

    @Override
    public void onBind(User model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        ((AuthenticationNameView)getView()).bind(model);
    }
}
