/*
 * Gives a detail page a white back icon that calls the subclass's onBackClick when tapped.
 * onViewAttached looks up backView, and onBind2 styles it and wires the click on the first bind
 * only, so the view must be attached before the first bind.
 */
package app.detail.back;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalrario.kwik.detail.R;

import app.config.DrawableBuilder;
import app.core.presenter.Presenter2;
import app.util2.view.ViewClickHelper;

public abstract class DetailBackPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    
    public ImageView backView;
    
    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // Runs once per presenter, so rebinding a new model neither rebuilds the icon nor stacks
        // another click listener on backView.
        if(!isModelBound()) {
            Drawable backIcon = DrawableBuilder.tinted(R.drawable.ic_back_white_24, R.color.color_ffffff).build();
            backView.setImageDrawable(backIcon);
            ViewClickHelper.setClickListener(backView, v -> onBackClick());
        }
    }
    
    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // backView stays null until this runs, and onBind2 relies on it being set.
        backView = (ImageView) findChildView(R.id.detail_back_view);
    }
    
    public abstract void onBackClick();
}
