package lib.core.app.friends.presenter;

import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

/** The row's avatar (R.id.avatar): the user's avatar url, none when the user has none. */
public class AvatarPresenter extends ItemPresenter<QUser> {

    @Override
    public void onBind(QUser user, ItemViewHolder.HolderContext context) {
        super.onBind(user, context);
        KwaiImageView avatar = findViewById(R.id.avatar);
        avatar.setImageURI(TextUtils.isEmpty(user.avatar) ? null : user.avatar);
    }
}
