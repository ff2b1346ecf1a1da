/*
 * Shows the app version name prefixed with V; for example, 2.5.1 becomes V2.5.1.
 */
package app.settings.item;

import android.widget.TextView;

import com.dalrario.kwik.settings.R;

import app.core.ConfigModuleManager;
import app.core.presenter.Presenter2;

public class VersionItemPresenter extends Presenter2 {
    public TextView versionView;

    @Override
    public void onBind2(@androidx.annotation.NonNull Object model, @androidx.annotation.NonNull Object data) {
        super.onBind2(model, data);
        versionView.setText("V" + ConfigModuleManager.getInstance().getVersionName());
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Looked up on attach because onBind2 writes into this view.
        versionView = (TextView) findChildView(R.id.tv_version);
    }
}
