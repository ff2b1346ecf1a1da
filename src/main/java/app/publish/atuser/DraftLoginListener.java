/*
 * Resumes a draft save after the login screen returns an OK result. If the user is now logged in,
 * it posts LoginResultEvent and restarts the permission check and save in the owning
 * DraftPresenter; otherwise nothing happens.
 */
package app.publish.atuser;

import android.content.Intent;

import com.dalrario.kwik.model.user.Me;

import app.activity.callback.SimpleResultCallback;
import app.main.feature.publish.event.LoginResultEvent;
import org.greenrobot.eventbus.EventBus;

public class DraftLoginListener extends SimpleResultCallback {

    public final DraftPresenter presenter;

    public DraftLoginListener(final DraftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResultOk(final Intent intent) {
        if (Me.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new LoginResultEvent());
            this.presenter.checkStoragePermissionAndSave();
        }
    }
}
