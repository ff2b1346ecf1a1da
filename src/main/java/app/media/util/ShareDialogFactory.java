package app.media.util;

import com.dalrario.kwik.R;

import app.fragment.LoadingDialog;

/**
 * The progress dialog a share shows while it downloads, marks or shortens what it sends.
 */
public final class ShareDialogFactory {

    private ShareDialogFactory() {
    }

    /**
     * A percent bar (0 to 100) under the sharing label; callers move it with setProgressAnimated
     * and may cancel it from its close button.
     */
    public static LoadingDialog createSharingDialog() {
        return new LoadingDialog().setProgressRange(0, 100).setLabelRes(R.string.sharing);
    }
}
