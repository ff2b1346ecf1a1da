/*
 * Keeps the pick info text on the fixed media_pick_info string: it is set on every bind and again
 * on each EmptyToken event from the nav state's callback registry. The listener registers on the
 * first bind and is removed on destroy while the nav state is still reachable.
 */
package app.talrolia.ui2;

import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;

import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.EmptyToken;
import app.talrolia.model.TalroLiaPageModel;
import g.m.d.h1.state.PickerHolder;
import app.core.presenter.event.EventListener;

public class PickInfoPresenter extends PickPresenterBase {

    public TextView infoView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        infoView = (TextView) findChildView(R.id.pick_info);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        CropState pickState = getNavState();
        // A null nav state means the context or activity is gone, so unregistering is skipped.
        if (pickState != null) {
            pickState.callbackRegistry.unregister(pickedListener);
        }
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull TalroLiaPageModel object, @androidx.annotation.NonNull PickerHolder context) {
        super.onBind2(object, context);
        CropState pickState = getNavState();

        if (!isModelBound()) {
            pickState.callbackRegistry.register(pickedListener);
        }

        showInfoText();
    }

    public final void showInfoText() {
        infoView.setText(R.string.media_pick_info);
    }

    public final EventListener<EmptyToken> pickedListener = new EventListener<EmptyToken>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull EmptyToken token) {
            showInfoText();
        }
    };

}
