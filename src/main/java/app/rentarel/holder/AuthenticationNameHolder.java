/*
 * Binds the row's User to its name view. The view this presenter is attached to must be an
 * AuthenticationNameView, or the cast fails.
 */
package app.rentarel.holder;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class AuthenticationNameHolder extends ItemPresenter<User> {

    @Override
    public void bindItem(User item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);
        AuthenticationNameView name = (AuthenticationNameView) getView2();
        name.bind(item);
    }

}
