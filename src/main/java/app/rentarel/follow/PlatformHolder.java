/*
 * Binds a platform promotion card to an ItemViewBinder model. On attach it registers with
 * EventBus, finds its child views and styles three of them: the close icon, the white rounded card
 * and the blue rounded action label. Binding fills the name, icon, description and action text
 * from the model. A tap on the whole view goes to the model's bindView, and a tap on the close
 * icon posts a RemoveUserEvent carrying the model. A PlatformSeeMoreEvent changes the action label
 * to the see-more string.
 */
package app.rentarel.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.event.PlatformSeeMoreEvent;
import app.model.content.ItemViewBinder;
import pymk.event.RemoveUserEvent;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import com.dalrario.kwik.pymk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatformHolder extends ItemPresenter<ItemViewBinder>{

    public ImageView iconView;
    public TextView nameView,descView,goView;
    public ImageView closeView;
    public View rootView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The isRegistered check stops a reattached view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iconView = (ImageView) findChildView(R.id.platform_icon);
        nameView = (TextView) findChildView(R.id.platform_name);
        descView = (TextView) findChildView(R.id.platform_desc);
        goView = (TextView) findChildView(R.id.platform_go);
        rootView = (View) findChildView(R.id.item_root);
        closeView = (ImageView) findChildView(R.id.item_close);
        closeView.setImageDrawable(DrawableBuilder.tint(R.drawable.ic_common_close,R.color.color_000000_alpha_32).build());
        rootView.setBackground(DrawableBuilder.roundRect(android.R.color.white,ResourceUtils.getDimension(R.dimen.radius_4)).build());
        goView.setBackground(DrawableBuilder.roundRect(R.color.color_177fe2,DensityUtils.dpToPx(4f)).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewAttached, so the bus no longer holds this
        // presenter once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindItem(final ItemViewBinder model, ItemViewHolder.HolderContext context) {
        super.bindItem(model, context);
        // The model's startIndex and endIndex fields are used as the name text and the icon
        // drawable resource.
        nameView.setText(getModel().startIndex);
        iconView.setImageDrawable(ResourceUtils.getDrawable(model.endIndex));
        descView.setText(getModel().title);
        goView.setText(getModel().subtitle);
        getView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getModel().bindView(view);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RemoveUserEvent(model));
            }
        });
    }

    /**
     * Runs on the main thread because it changes goView. It only has an effect between
     * onViewAttached and onDestroy, while the presenter is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlatformSeeMoreEvent event) {
        goView.setText(ResourceUtils.getString(R.string.see_more));
    }
}
