/*
 * Configurable dialog base: public fields chosen before showing decide the window style, theme,
 * size and dimming. onCreateDialog applies the style and makes the dialog cancelable by touching
 * outside it. onActivityCreated then sizes and centers the window. The onDismiss and onCancel
 * overrides forward to the optional listeners after the framework's own handling.
 */
package app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.dalrario.kwik.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.util2.ViewUtils;

public class BaseDialogFragment extends DialogFragment {
    public boolean fullWindowStyle = true;
    public boolean wrapContentHeight = true;
    public boolean wrapContentWidth = false;
    public int width;
    public int height;
    public int themeRes = R.style.Design_Widget_Dialog_Translucent;
    public boolean dimBackground = true;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        // 1 and 2 are DialogFragment's STYLE_NO_TITLE and STYLE_NO_FRAME. setStyle must run before
        // super.onCreateDialog, because the dialog reads the style when it is built.
        setStyle(isFullWindowStyle() ? 1 : 2, themeRes);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            int windowHeight;
            if(isWrapContentHeight()){
                windowHeight = LayoutParams.WRAP_CONTENT;
            }else {
                // A nonzero height wins. Otherwise the window takes the content view's current
                // height, for example 1800 px when that view is 1800 px tall.
                windowHeight = height != 0 ? height : ViewUtils.getActivityContentView(getActivity()).getHeight();
            }
            // Wrapping wins over width. Otherwise a nonzero width is used, and 0 falls back to
            // MATCH_PARENT.
            int windowWidth = isWrapContentWidth() ? LayoutParams.WRAP_CONTENT : (width != 0 ?width : LayoutParams.MATCH_PARENT);

            window.setLayout(windowWidth, windowHeight);
            window.setGravity(Gravity.CENTER);
            if(!dimBackground){
                // A color of 0 is fully transparent, and together with a zero dim amount nothing
                // behind the dialog is darkened.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0f);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    public boolean isFullWindowStyle() {
        return fullWindowStyle;
    }

    public boolean isWrapContentHeight() {
        return wrapContentHeight;
    }

    public boolean isWrapContentWidth() {
        return wrapContentWidth;
    }

    /**
     * Returns this for chaining. The value is only read in onActivityCreated, so it must be set
     * before the dialog is shown.
     */
    public BaseDialogFragment setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }
}
