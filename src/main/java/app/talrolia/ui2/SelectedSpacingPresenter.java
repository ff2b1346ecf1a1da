/*
 * Hides a spacing view while nothing is picked and shows it otherwise, updating on each selection
 * event from the CropState registry. The listener is registered on an unbound pass in onBind2 and
 * unregistered in onDestroy2 when a nav state exists.
 */
package app.talrolia.ui2;

import android.view.View;

import com.dalrario.kwik.talrolia.R;

import androidx.annotation.NonNull;

import app.core.presenter.event.EventListener;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.EmptyToken;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;

public class SelectedSpacingPresenter extends PickPresenterBase {
  public View spacingView;

  public final EventListener<EmptyToken> selectionListener = new EventListener<EmptyToken>() {

    @Override
    public void onEvent(@NonNull EmptyToken bundle) {
      TalroLiaState state = getPickState();
      // Visibility changes only on an event, so until the first selection change after binding the
      // view keeps its layout visibility.
      spacingView.setVisibility(state.pickedMedias.size() == 0 ? View.GONE : View.VISIBLE);
    }

  };

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    spacingView = findChildView(R.id.spacing_view);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    CropState cropState = getNavState();
    if (cropState != null) {
      cropState.callbackRegistry.unregister(selectionListener);
    }
  }

  @Override
  public void onBind2(@NonNull TalroLiaPageModel event, @NonNull PickerHolder context) {
    super.onBind2(event, context);
    CropState cropState = getNavState();

    if (!isModelBound()) {
      cropState.callbackRegistry.register(selectionListener);
    }
  }
}
