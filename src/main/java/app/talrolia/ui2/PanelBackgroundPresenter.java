/*
 * Gives the root view a solid background whose top corners are rounded by media_pick_bg_radius
 * while the bottom corners stay square.
 */
package app.talrolia.ui2;

import android.view.View;

import com.dalrario.kwik.talrolia.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.talrolia.model.TalroLiaPageModel;
import g.m.d.h1.state.PickerHolder;

import drawable.state.GradientBuilder;

public class PanelBackgroundPresenter extends PickPresenterBase {

    public static final int bgRadius = ResourceUtils.getDimensionPixelSize2(R.dimen.media_pick_bg_radius);

    @Override
    public void onBind2(@androidx.annotation.NonNull TalroLiaPageModel object, @androidx.annotation.NonNull PickerHolder context) {
        super.onBind2(object, context);

        // Built only while no model is bound yet, so a rebind keeps the existing background.
        if (!isModelBound()) {
            View bgView = getView2();
            GradientBuilder builder = DrawableBuilder.solidColor(-1);
            builder.withCornerRadii(bgRadius, bgRadius, 0, 0);
            bgView.setBackground(builder.build());
        }
    }
}
