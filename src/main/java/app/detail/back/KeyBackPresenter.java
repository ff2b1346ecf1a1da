/*
 * Catches hardware volume keys on the hosting page and shows a volume dialog at the top of the
 * screen in their place. A key interceptor is added to the activity on the first bind only. It
 * consults isBackEnabled on every key press, so a subclass can switch the behaviour on and off
 * without rebinding. The view context must be a ThemedPageActivity, or the casts here fail.
 */
package app.detail.back;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.main.module.design.bottomdialog.volume.VolumeDialogBase;
import app.main.module.design.bottomdialog.volume.VolumeTopDialog;
import app.core.presenter.Presenter2;
import app.util2.DialogUtils;
import app.util2.VolumeUtil;

public abstract class KeyBackPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    
    public VolumeDialogBase dialog;
    
    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // Only the first bind adds the interceptor; later binds would otherwise stack duplicate
        // interceptors on the activity.
        if(!isModelBound()) {
            ThemedPageActivity activity = (ThemedPageActivity) getViewContext();
            activity.addKeyInterceptor((keyCode, event) -> {
                if(isBackEnabled() && VolumeUtil.isVolumeKey(keyCode)) {
                    showKeyDialog(keyCode);
                    // Returning true consumes the volume key, so the activity's own volume
                    // handling does not also run.
                    return true;
                }
                return false;
            });
        }
    }
    
    public void showKeyDialog(int keyCode) {
        // One dialog is created lazily and reused for every later key press.
        if(dialog == null) {
            dialog = new VolumeTopDialog();
        }
        // While the dialog is on screen, each further key press only adjusts the volume through
        // setVolume instead of showing the dialog again.
        if(dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.setVolume(keyCode);
        } else {
            DialogUtils.showDialog((ThemedPageActivity) getViewContext(), dialog);
        }
    }
    
    public abstract boolean isBackEnabled();
}
