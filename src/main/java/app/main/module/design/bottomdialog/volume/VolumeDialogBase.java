/*
 * Base for auto-hiding dialogs for the music stream's volume. Each show or volume change reads the
 * current music-stream ratio, passes it to the subclass as ratio × 100 through setProgress, and
 * restarts a 3-second timer that dismisses the dialog.
 */
package app.main.module.design.bottomdialog.volume;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.util2.ThreadUtils;
import app.util2.VolumeUtil;

public abstract class VolumeDialogBase extends DialogFragment {
    public Runnable hideRunnable = () -> dismiss();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void show(FragmentManager dialogManager, String tag) {
        // showNow runs the fragment transaction immediately, so the subclass view exists before
        // refreshProgress calls setProgress.
        showNow(dialogManager, tag);
        refreshProgress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(android.R.string.httpErrorUnsupportedScheme);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops any pending hide so the timer can't call dismiss again after the dialog has
        // closed.
        ThreadUtils.removeCallbacks(hideRunnable);
        super.onDismiss(dialog);
    }

    public final void restartHideTimer() {
        ThreadUtils.removeCallbacks(hideRunnable);
        ThreadUtils.postDelayed(hideRunnable, 3000L);
    }

    public void setVolume(int volume) {
        VolumeUtil.adjustVolume(AudioManager.STREAM_MUSIC, volume);
        refreshProgress();
    }

    public final void refreshProgress() {
        // A ratio of 0.5 becomes progress 50; the cast truncates, so 0.333 gives 33.
        setProgress((int) (VolumeUtil.getVolumeRatio(AudioManager.STREAM_MUSIC) * 100.0F));
        restartHideTimer();
    }

    public abstract void setProgress(int progress);
}
