/*
 * Binds one ItemViewBinder into a platform row. onViewAttached looks up the name, icon,
 * description and arrow views once. onBind2 then fills them and wires the click, so it depends on
 * that lookup having already run.
 */
package g.m.d.y0.e.platformpick;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.follow.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.model.content.ItemViewBinder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class PlatformItemHolder extends ItemPresenter<ItemViewBinder> {
    public TextView platformName;
    public ImageView platformIcon;
    public TextView platformDesc;
    public ImageView platformArrow;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        platformName = getView().findViewById(R.id.platform_name);
        platformIcon = getView().findViewById(R.id.platform_icon);
        platformDesc = getView().findViewById(R.id.platform_desc);
        platformArrow = getView().findViewById(R.id.platform_arrow);
    }

    @Override
    public void onBind2(ItemViewBinder model, ItemViewHolder.HolderContext o) {
        super.onBind2(model, o);
        platformName.setText(getModel().startIndex);
        // endIndex is treated as a drawable resource and resolved through ResourceUtils.
        platformIcon.setImageDrawable(ResourceUtils.getDrawable2(model.endIndex));
        // The arrow drawable is rebuilt on every bind rather than cached.
        platformArrow.setImageDrawable(DrawableBuilder.iconBuilder(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_54).build());
        platformDesc.setText(getModel().title);
        // The background is reset on each bind to white with a zero corner radius.
        getView().setBackground(DrawableBuilder.roundRectBuilder(R.color.color_ffffff, 0f).build());
        // A click passes the clicked view to the model's bindView, reading getModel at click time.
        getView().setOnClickListener(v -> getModel().bindView(v));

    }
}
