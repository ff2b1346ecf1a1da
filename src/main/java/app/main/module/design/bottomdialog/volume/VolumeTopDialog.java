/*
 * Top-anchored volume dialog that shows the music volume from VolumeDialogBase in a ProgressBar
 * whose progress drawable is built from a design resource.
 */
package app.main.module.design.bottomdialog.volume;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;

public class VolumeTopDialog extends VolumeDialogBase {
    public ProgressBar progressBar;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(2, R.style.Design_Widget_Volume_Dialog_Top);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Gravity is written straight into the window attributes, which places the dialog at
            // the top of the screen.
            getDialog().getWindow().getAttributes().gravity = Gravity.TOP;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_dialog_volume_top, container, false);
        // progressBar stays null until this runs; VolumeDialogBase.show uses showNow, so the view
        // exists before the first setProgress.
        this.progressBar = view.findViewById(R.id.progress_bar_volume);
        progressBar.setProgressDrawable(
                DrawableBuilder.fromDrawable(
                        R.drawable.design_progress_volume_top,
                        0
                ).build());
        return view;
    }

    @Override
    public void setProgress(int progress) {
        // progress arrives from refreshProgress as the volume ratio × 100.
        progressBar.setProgress(progress);
    }
}
