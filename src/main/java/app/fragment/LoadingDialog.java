/*
 * Loading dialog with two layouts, chosen in onCreateView. A determinate progress bar is used when
 * setProgressRange gave a positive max; otherwise a Lottie animation is shown. In progress mode,
 * each onStart posts fakeProgressTask, which eases the bar toward a random fraction of max over 30
 * seconds. Real updates go through setProgress or setProgressAnimated, which never move the bar
 * backward. The flag dismissPending links dismiss, show and onStart, so a dismiss requested early
 * still takes effect when the dialog starts. Label and close-button settings are read when the
 * view is built; the label setters also update a view that already exists.
 */
package app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrario.kwik.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.main.module.design.drawable2.shape.ArcProgressDrawable;
import app.util2.ThreadUtils;

import drawable.state.StateDrawableBuilder;

import java.util.Random;

public class LoadingDialog extends DialogFragment implements View.OnClickListener{
    public ImageView closeView;
    public LottieAnimationView lottieView;
    public ProgressBar progressBar;
    public TextView labelView;
    public CharSequence labelText;
    public int labelRes;
    public int progressMax;
    public int progressValue;
    public boolean showCloseButton = true;
    public boolean dismissPending;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public boolean keepAnimating = true; //是否继续做进度动画
    public float fakeProgressRatio = (new Random().nextInt(24) + 66) * 1f / 100; //假的进度：比例:66% - 89%
    /**
     * Computed once per process, when the class loads.
     */
    public static final int DEFAULT_PADDING_PX = DensityUtils.dpToPx(8.0f);
    public Runnable fakeProgressTask = new Runnable() {
        public Interpolator interpolator = new DecelerateInterpolator();
        // Elapsed time is measured from when this dialog instance was constructed.
        public long startTime = System.currentTimeMillis();

        @Override
        public void run() {
            if (!keepAnimating) {
                return;
            }
            int progress;
            long passedTimeMs = System.currentTimeMillis() - startTime;
            // Trace with progressMax 100, ratio 0.75 and 15 s elapsed: the decelerate curve gives
            // 1-(1-0.5)² = 0.75, so progress is 100*0.75*0.75 = 56. Past 30 s it holds at 75.
            if (passedTimeMs > 30 * 1000) {
                progress = (int) (progressMax * fakeProgressRatio);
            } else {
                float ratio = interpolator.getInterpolation(passedTimeMs * 1f / (30 * 1000));
                progress = (int) (progressMax * fakeProgressRatio * ratio);
                // The task reposts itself every 24 ms only while under 30 s. After that it makes
                // one final set and stops.
                ThreadUtils.postDelayed(this, 24);
            }
            // In Lottie mode progressBar is null, so this call does nothing.
            setProgress(progress);
        }
    };

    public LoadingDialog() {
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(1, R.style.Theme_Dialog_Progress);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // A positive progressMax selects the progress layout, so setProgressRange must be called
        // before the view is created.
        if (progressMax > 0) {
            rootView = inflater.inflate(R.layout.progress_dialog, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.setMax(progressMax);
            progressBar.setProgress(progressValue);
            progressBar.setProgressDrawable(new ArcProgressDrawable());
        } else {
            rootView = inflater.inflate(R.layout.loading_dialog, container, false);
            lottieView = (LottieAnimationView) rootView.findViewById(R.id.loading_lottie_view);
            lottieView.setImageAssetsFolder("loading/");
            lottieView.setAnimation("loading.json");
        }

        closeView = (ImageView) rootView.findViewById(R.id.close_iv);
        StateDrawableBuilder builder = DrawableBuilder.tintedIcon(R.drawable.ic_common_close, R.color.color_ffffff_alpha_50);
        builder.pressedColor(R.color.color_ffffff_alpha_38);
        closeView.setImageDrawable(builder.build());
        // Cancelling, rather than dismissing, runs onCancel and so the cancelListener. dismiss is
        // the fallback when no dialog exists.
        closeView.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            } else {
                dismiss();
            }
        });
        if (!showCloseButton) {
            // INVISIBLE keeps the button's layout space, so the rest of the dialog does not shift.
            closeView.setVisibility(View.INVISIBLE);
        }

        labelView = (TextView) rootView.findViewById(R.id.label_view);
        // A nonzero resource id takes precedence over labelText.
        if(labelRes == 0){
            labelView.setText(labelText);
        } else {
            labelView.setText(labelRes);
        }
        // The label is hidden only when neither a text nor a resource is set.
        if (TextUtils.isEmpty(labelText) && labelRes == 0) {
            labelView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (isDetached()) {
            return;
        }
        if (view != null && view.getId() == R.id.close_iv) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // dismiss sets dismissPending and show clears it, so an onStart after a dismiss with no
        // new show dismisses again. The window styling and the progress task are then skipped.
        if (dismissPending) {  // dismiss was already requested, finish it now
            dismiss();
            return;
        }
        Dialog dialog = getDialog();
        Window dialogWindow = dialog == null ? null : dialog.getWindow();
        if (dialog != null && dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Removes the dimming behind the dialog; the window gets its own dark rounded
            // background below.
            params.dimAmount = 0.0f;
            dialogWindow.setAttributes(params);

            dialogWindow.setBackgroundDrawable(DrawableBuilder.roundedColor(R.color.color_f5222222, DEFAULT_PADDING_PX).build());
        }
        // The task is posted on every start and removed in onDestroyView.
        ThreadUtils.post(fakeProgressTask);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Set after super.dismiss. A later onStart with no new show then dismisses again.
        dismissPending = true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        dismissPending = false;
        super.show(manager, tag);
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        dismissPending = false;
        super.showNow(manager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThreadUtils.removeCallbacks(fakeProgressTask);
    }

    /**
     * This does nothing in Lottie mode. Any Throwable from the bar is printed and not thrown.
     */
    public void updateProgress(int progressMax, int progress, boolean isAnim) {
        if (progressBar == null) {
            return;
        }
        try {
            progressBar.setMax(progressMax);

            // The two-argument setProgress, with animation, exists from API 24 (N).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, isAnim);
            } else {
                progressBar.setProgress(progress);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public LoadingDialog setLabelRes(int labelRes){
        // Clearing the text means a view built later shows the resource.
        this.labelText = null;
        this.labelRes = labelRes;
        try {
            if (labelView != null) labelView.setText(labelRes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return this;
    }

    public LoadingDialog setLabelText(CharSequence labelText){
        this.labelText = labelText;
        // Zeroing the resource id makes onCreateView fall back to the text.
        this.labelRes = 0;
        try {
            if (labelView != null) labelView.setText(labelText);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return this;
    }

    public void setProgress(int progress) {
        setProgressAnimated(progress, false);
    }

    public void setProgressAnimated(int progress, boolean isAnim) {
        // Lower values are ignored, so fake and real updates can only push the bar forward. The
        // current progressMax is sent with each update.
        if (progressBar != null && progress >= progressBar.getProgress()) {
            ThreadUtils.runOnUiThread(() -> updateProgress(progressMax, progress, isAnim));
        }
    }

    public LoadingDialog setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public LoadingDialog setKeepAnimating(boolean keepAnimating) {
        this.keepAnimating = keepAnimating;
        return this;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener runs after the framework's cancel handling.
        if(cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Both values are read in onCreateView. After that, progressMax reaches the bar again with
     * every setProgress call.
     */
    public LoadingDialog setProgressRange(int value, int max) {
        this.progressValue = value;
        this.progressMax = max;
        return this;
    }
}
