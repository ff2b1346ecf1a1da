/*
 * Shows a user's id as "ID:" followed by the value from UserPropertiesKt.getUserId. The text view
 * is found in onViewAttached and filled on every bindItem, so attach must come before bind.
 */
package app.search.user;

import android.widget.TextView;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

public class UserIdPresenter extends ItemPresenter<User> {


    public TextView idView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        idView = (TextView) findViewById(R.id.item_id);
    }

    @Override
    public void bindItem(User model, ItemViewHolder.HolderContext holderContext) {
        super.bindItem(model, holderContext);
        bindId(model);
    }

    public final void bindId(User model) {
        // 展示用户ID
        idView.setText("ID:" + UserPropertiesKt.getUserId(model));
    }
}
