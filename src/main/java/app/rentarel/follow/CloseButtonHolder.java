/*
 * Shows the dismiss button on a recommended-user card. When the view attaches, the close icon is
 * found and tinted. Each bind then sets a click handler that removes the card and tells the
 * server. onViewAttached must run before bindItem, because bindItem uses closeView.
 */
package app.rentarel.follow;

import android.widget.ImageView;

import app.user.util.UserPropertiesKt;
import app.net.retrofit.NetworkServices;
import pymk.event.RemoveUserEvent;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.config.DrawableBuilder;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;
import io.reactivex.internal.functions.Functions;
import org.greenrobot.eventbus.EventBus;

public class CloseButtonHolder extends ItemPresenter<User> {
    public ImageView closeView;
    public final int channelId;
    public final String sourceTag;

    public CloseButtonHolder(int channelId,String sourceTag) {
        this.channelId = channelId;
        this.sourceTag = sourceTag;
    }

    public void onViewAttached() {
        super.onViewAttached();
        closeView = (ImageView) findChildView(R.id.item_close);
        closeView.setImageDrawable(DrawableBuilder.tint(R.drawable.ic_common_close,R.color.color_000000_alpha_32).build());
    }

    public void bindItem(final User user, ItemViewHolder.HolderContext context) {
        super.bindItem(user, context);
        closeView.setOnClickListener(view -> {
            EventBus.getDefault().post(new RemoveUserEvent(user));
            // The card is removed through the event before the request goes out, so removal does
            // not wait for the network. Both empty consumers throw away the result and any error.
            NetworkServices.getApiService().removeRecommendUser(channelId, UserPropertiesKt.getUserId(user),sourceTag).subscribe(Functions.emptyConsumer(),Functions.emptyConsumer());
        });
    }
}
