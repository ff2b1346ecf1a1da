/*
 * Binds one platform entry to its row: name, description, icon, a tinted right arrow, a white
 * background with no corner radius, and a click that calls the entry's bindView with the row view.
 */
package app.rentarel.platform;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.model.content.ItemViewBinder;
import app.core.presenter.Presenter2;

public class PlatformHolder extends Presenter2<ItemViewBinder,Object> {

    public TextView nameView,descView;
    public ImageView iconView,arrowView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // All four ids must exist in platform_layout, because onBind2 uses them without null
        // checks.
        nameView = getView2().findViewById(R.id.platform_name);
        iconView = getView2().findViewById(R.id.platform_icon);
        descView = getView2().findViewById(R.id.platform_desc);
        arrowView = getView2().findViewById(R.id.platform_arrow);

    }



    @Override public void onBind2(ItemViewBinder platform, Object data) {
        super.onBind2(platform, data);

        // Name and description come from getModel(). The icon comes from the platform argument.
        nameView.setText(getModel().startIndex);
        // The icon is the drawable whose resource id is the entry's endIndex.
        iconView.setImageDrawable(ResourceUtils.getDrawable2(platform.endIndex));
        arrowView.setImageDrawable(
                DrawableBuilder.tinted(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_54)
                        .build());
        descView.setText(getModel().title);
        // A corner radius of 0 gives square corners.
        getView2().setBackground(DrawableBuilder.rounded(R.color.color_ffffff, 0).build());

        // getModel() is read when the click happens, so a rebound row acts on its current entry.
        getView2().setOnClickListener(v -> getModel().bindView(v));

    }

}
