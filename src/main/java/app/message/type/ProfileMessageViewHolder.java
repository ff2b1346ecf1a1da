/*
 * Renders a profile-card message with the user's avatar, name and a tinted right arrow inside a
 * styled bubble. onViewAttached caches the four views. bindItem casts the model to ProfileMsg and
 * fills them from its mUser. A tap on the container opens that user's guest profile, using an
 * intent built by UserProfileModule and started from the context's model.
 */
package app.message.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.BubbleStyler;
import app.user.util.UserPropertiesKt;
import com.app.main.plugin.api.userprofile.UserProfileModule;

public class ProfileMessageViewHolder extends ItemPresenter<Message2> {
    public KwaiImageView avatar;
    public TextView titleText;
    public ImageView rightArrow;
    public View container;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        avatar = findChildView(R.id.avatar);
        titleText = findChildView(R.id.title);
        rightArrow = findChildView(R.id.right_arrow);
        container = findChildView(R.id.type_container);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        BubbleStyler.applyBubbleBackground(container);
        rightArrow.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_64).build());
        // The cast requires a ProfileMsg model, and mUser feeds the avatar, the title and the
        // click target.
        ProfileMsg profileMsg = ((ProfileMsg) message);
        // The avatar is requested with size 90.
        avatar.setUserAvatar(profileMsg.mUser, 90);
        titleText.setText(UserPropertiesKt.getName(profileMsg.mUser));
        // A new listener is set on each bind, so a recycled row opens the profile of the user
        // currently bound.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(profileMsg.mUser);
            }
        });
    }

    public void openProfile(User user) {
        // The intent comes from the UserProfileModule instance that ModuleManager returns.
        getContext3().getModel().startActivity(ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(user));
    }
}
