/*
 * Gives the bound tab view a background built from a colour resource, with two corners rounded by
 * CORNER_RADIUS and two left square; it is set once while binding.
 */
package sticker.tab.presenter;

import android.view.View;

import com.dalrario.kwik.sticker.R;

import app.core.presenter.Presenter2;
import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import emoji.position.PositionHolder;
import sticker.tab.presenter.model.TabPresenterModel;

public final class TabBackgroundPresenter extends Presenter2<PositionHolder, TabPresenterModel> {

    /**
     * Converted from 8dp to pixels once, when the class is initialised.
     */
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(8f);

    @Override
    public void onBind2(@androidx.annotation.NonNull PositionHolder state, @androidx.annotation.NonNull TabPresenterModel model) {
        super.onBind2(state, model);

        // Skipped once isModelBound() reports true, so a rebind keeps the drawable already set.
        if (!isModelBound()) {
            View view = getView2();
            GradientBuilder background = DrawableBuilder.fromColorRes(R.color.color_e5222222);
            background.withCornerRadii(CORNER_RADIUS, CORNER_RADIUS, 0, 0);
            view.setBackground(background.build());
        }

    }
}
