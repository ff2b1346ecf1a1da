/*
 * Shows a user's name by passing the bound user to the presenter's own view.
 */
package app.rentarel.follow;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;

public class UserNameHolder extends ItemPresenter<User>{

    @Override
    public void bindItem(User data, ItemViewHolder.HolderContext context) {
        super.bindItem(data, context);
        // The cast requires this presenter's view to be an AuthenticationNameView. PymkItemHolders
        // attaches it to the item_user_name view.
        AuthenticationNameView authenticationNameView = (AuthenticationNameView) getView2();
        authenticationNameView.bind(data);
    }
}
