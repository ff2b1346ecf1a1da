/*
 * Wires the title bar's back view as a close button that finishes the hosting activity without
 * setting a result. The icon is set once, when isModelBound() reports false, and the click
 * listener is set again on every bind.
 */
package app.atuser.page;

import android.widget.ImageView;

import com.dalrario.kwik.atuser.R;

import app.atuser.item.data.AtUserItemData;
import app.atuser.item.params.AtUserAdapterParams;
import app.core.presenter.Presenter2;
import app.theme.view.ThemeViews;

public class AtUserClosePresenter extends Presenter2<AtUserItemData, AtUserAdapterParams> {
  public ImageView closeButton;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    closeButton = findChildView(R.id.back);
  }

  @Override
  public void onBind2(@androidx.annotation.NonNull AtUserItemData model, @androidx.annotation.NonNull AtUserAdapterParams callback) {
    super.onBind2(model, callback);
    // Only the first bind sets the icon; later binds reuse the drawable already on the view.
    if (!isModelBound()) {
      ThemeViews.setIconDrawable(closeButton, R.drawable.ic_titlebar_close);
    }
    // The callback's listConfig is the fragment's activity, so a click leaves the picker without a
    // result.
    closeButton.setOnClickListener(v -> callback.listConfig.finish());
  }
}
