/*
 * Gives the crop page's bottom bar a vertical gradient background each time it is bound, using the
 * view found in onViewAttached.
 */
package g.m.d.h1.crop.presenter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.talrolia.R;

import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.talrolia.model.EditedMedia;
import g.m.d.h1.crop.state.ActivityRefHolder;
import app.core.presenter.Presenter2;

public class BottomBarPresenter extends Presenter2<EditedMedia, ActivityRefHolder> {

    public View bottomBar;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        bottomBar = findChildView(R.id.bottom_bar_layout);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull EditedMedia editedMedia, @androidx.annotation.NonNull ActivityRefHolder s) {
        super.onBind2(editedMedia, s);

        // The gradient runs top to bottom from the first array entry, 0, to
        // R.color.color_000000_alpha_24. A new drawable is built and set on every bind.
        GradientBuilder b = DrawableBuilder.gradient(0);
        b.withGradientRes(
                new int[] {
                        0,
                        R.color.color_000000_alpha_24
                },
                GradientDrawable.Orientation.TOP_BOTTOM
        );
        bottomBar.setBackground(b.build());
    }
}
