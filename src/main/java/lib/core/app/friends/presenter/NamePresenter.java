package lib.core.app.friends.presenter;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

/** The user's name, on the text view this presenter is attached to. */
public class NamePresenter extends ItemPresenter<QUser> {

    @Override
    public void onBind(QUser user, ItemViewHolder.HolderContext context) {
        super.onBind(user, context);
        ((TextView) getView()).setText(user.name);
    }
}
