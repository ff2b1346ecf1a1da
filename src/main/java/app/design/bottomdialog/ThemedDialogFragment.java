/*
 * Shows a themed, full-width dialog with a title, message, sub-message, optional icon, optional
 * checkbox, up to three text buttons and an optional close button. The nested DialogBuilder
 * collects settings, and the fragment's constructor copies each one into matching public fields.
 * Android then calls onCreateDialog, onCreateView, onViewCreated and onActivityCreated in its own
 * order, and those methods turn the copied fields into window settings and view state.
 * ThemeAccessor supplies the Context and the palette used for default colors and animation.
 * Clicking a button dismisses the dialog first and then calls that button's listener.
 */
package app.design.bottomdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.DrawableBuilder;
import app.theme.ThemeAccessor;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

/**
 * Every field is public and is read only after the view exists. Changing a field after
 * onViewCreated has no effect on what is already shown.
 */
public final class ThemedDialogFragment extends DialogFragment {
    public TextView subMessageView;
    public View checkboxLayout;
    public TextView checkboxDescView;
    public CheckBox checkBox;
    public TextView messageView, titleView, positiveButton, negativeButton, cancelButton;
    public View leftDivider, rightDivider;
    public ConstraintLayout buttonLayout, containerLayout;
    public SimpleDraweeView iconView;
    public ImageView closeButton;
    /**
     * Set again in onViewCreated from gravityMode, to 8 or 20. The anonymous layout listener reads
     * it through getMaxLines.
     */
    public int maxLines = 8;
    public CharSequence message, title, positiveText, negativeText, cancelText;
    public CharSequence checkboxText;
    public Drawable checkboxDrawable;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public int positiveBackground, negativeBackground, cancelBackground, titleColorRes, messageColorRes;
    public ColorStateList positiveTextColor, negativeTextColor, cancelTextColor;
    public ButtonListener positiveListener, negativeListener, cancelClickListener;
    public int animationRes;
    public int gravityMode;
    /**
     * The initializer on showClose is overwritten by the constructor, which copies every flag from
     * the builder.
     */
    public boolean cancelable, canceledOnTouchOutside, showButtonLayout, showClose = false;
    public Uri iconUri;
    public CharSequence subMessage;
    public Drawable iconDrawable;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;

    /** Used when the fragment manager recreates the fragment; the builder's defaults apply. */
    public ThemedDialogFragment() { this(new DialogBuilder()); }
    /**
     * Copies every builder field by reference. Changing the builder after create() therefore does
     * not reach this fragment, but any Drawable, Uri or listener objects are still shared with it.
     */
    public ThemedDialogFragment(DialogBuilder b) {
        message = DialogBuilder.getMessage(b); subMessage = DialogBuilder.getSubMessage(b); title = DialogBuilder.getTitle(b);
        checkboxText = DialogBuilder.getCheckboxText(b); checkboxDrawable = DialogBuilder.getCheckboxDrawable(b); checkedListener = DialogBuilder.getCheckedChangeListener(b);
        positiveTextColor=DialogBuilder.getPositiveTextColor(b); negativeTextColor=DialogBuilder.getNegativeTextColor(b); cancelTextColor=DialogBuilder.getCancelTextColor(b);
        negativeBackground=DialogBuilder.getNegativeBackground(b); positiveBackground=DialogBuilder.getPositiveBackground(b); cancelBackground=DialogBuilder.getCancelBackground(b);
        titleColorRes=DialogBuilder.getTitleColorRes(b); messageColorRes=DialogBuilder.getMessageColorRes(b);
        negativeText=DialogBuilder.getNegativeText(b); positiveText=DialogBuilder.getPositiveText(b); cancelText=DialogBuilder.getCancelText(b);
        negativeListener=DialogBuilder.getNegativeListener(b); positiveListener=DialogBuilder.getPositiveListener(b); cancelClickListener=DialogBuilder.getCancelClickListener(b);
        dismissListener=DialogBuilder.getDismissListener(b); cancelListener=DialogBuilder.getCancelListener(b); animationRes=DialogBuilder.getAnimationRes(b);
        cancelable=DialogBuilder.isCancelable(b); canceledOnTouchOutside=DialogBuilder.isCanceledOnTouchOutside(b); showButtonLayout=DialogBuilder.isShowButtonLayout(b);
        showClose=DialogBuilder.isShowClose(b); iconUri=DialogBuilder.getIconUri(b); iconDrawable=DialogBuilder.getIconDrawable(b); gravityMode=DialogBuilder.getGravityMode(b);
    }
    /**
     * This runs before the view is inflated, so cancelability is set here, where the Dialog is
     * created.
     */
    @Override public Dialog onCreateDialog(Bundle b) {
        setCancelable(cancelable);
        // Style 1 is DialogFragment.STYLE_NO_TITLE. It must be set before super.onCreateDialog,
        // because the superclass builds the Dialog with the theme chosen here.
        setStyle(1, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(b);
        // The touch-outside flag can only be set on a Dialog instance, so it waits until super has
        // returned one.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
    @Override public View onCreateView(LayoutInflater inf, ViewGroup p, Bundle b) { return inf.inflate(R.layout.design_dialog, p, false); }
    /**
     * The window only exists after the dialog has been created. It is null when the fragment is
     * not shown as a dialog, and in that case nothing is sized.
     */
    @Override public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        Dialog d = getDialog(); Window w = d == null ? null : d.getWindow();
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        // The width matches the screen and the height wraps the content, so the dialog spans the
        // full width however long the text is.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        // An animationRes of 0 means it was not set, so the palette's windowAnimation is used
        // instead. That palette value is itself 0 by default.
        if (animationRes != 0) w.setWindowAnimations(animationRes);
        else w.setWindowAnimations(ThemeAccessor.getPalette().windowAnimation);
    }
    /**
     * All text and button fields use TextUtils.isEmpty, so both null and "" hide the matching view
     * with GONE and remove its space.
     */
    @Override public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);
        // Must run first, because every later line here uses the view fields that bindViews
        // assigns.
        bindViews(v);
        if (!TextUtils.isEmpty(message)) { messageView.setVisibility(View.VISIBLE); messageView.setText(message); } else messageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(subMessage)) { subMessageView.setVisibility(View.VISIBLE); subMessageView.setText(subMessage); } else subMessageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) { titleView.setVisibility(View.VISIBLE); titleView.setText(title); } else titleView.setVisibility(View.GONE);
        // The checkbox row appears only when checkboxText is non-empty. The drawable and listener
        // alone do not show it.
        if (!TextUtils.isEmpty(checkboxText)) {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxDescView.setText(checkboxText);
            checkBox.setButtonDrawable(checkboxDrawable);
            checkBox.setOnCheckedChangeListener(checkedListener);
        } else checkboxLayout.setVisibility(View.GONE);
        // Only when showButtonLayout is true are the constraints from design_dialog_button_layout
        // loaded and applied to buttonLayout.
        if (showButtonLayout) { ConstraintSet cs = new ConstraintSet(); cs.clone(ThemeAccessor.getContext(), R.layout.design_dialog_button_layout); cs.applyTo(buttonLayout); }
        // When showClose is false, the close button keeps whatever image and click handling the
        // layout gives it.
        if (showClose) { closeButton.setImageResource(R.drawable.ic_off_gray); closeButton.setOnClickListener(x -> dismiss()); }
        if (!TextUtils.isEmpty(positiveText)) { positiveButton.setVisibility(View.VISIBLE); positiveButton.setText(positiveText); } else positiveButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(negativeText)) { negativeButton.setVisibility(View.VISIBLE); negativeButton.setText(negativeText); } else negativeButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cancelText)) { cancelButton.setVisibility(View.VISIBLE); cancelButton.setText(cancelText); } else cancelButton.setVisibility(View.GONE);
        // Each divider takes the visibility of the button beside it. For example, with no
        // cancelText the cancel button and the right divider are both GONE. The positive button
        // has no divider of its own.
        leftDivider.setVisibility(negativeButton.getVisibility()); rightDivider.setVisibility(cancelButton.getVisibility());
        // When no text color was given, a ColorStateList is built from the palette. The cancel
        // button also falls back to negativeColor, because the palette has no cancel color.
        if (positiveTextColor != null) positiveButton.setTextColor(positiveTextColor);
        else positiveButton.setTextColor(DrawableBuilder.colorStateList(ThemeAccessor.getPalette().positiveColor).build());
        if (negativeTextColor != null) negativeButton.setTextColor(negativeTextColor);
        else negativeButton.setTextColor(DrawableBuilder.colorStateList(ThemeAccessor.getPalette().negativeColor).build());
        if (cancelTextColor != null) cancelButton.setTextColor(cancelTextColor);
        else cancelButton.setTextColor(DrawableBuilder.colorStateList(ThemeAccessor.getPalette().negativeColor).build());
        // A value of 0 leaves the background from the layout unchanged. Any other value is passed
        // to DrawableBuilder.roundedRect with a radius of 80.
        if (cancelBackground != 0) cancelButton.setBackground(DrawableBuilder.roundedRect(cancelBackground, 80.0F).build());
        if (negativeBackground != 0) negativeButton.setBackground(DrawableBuilder.roundedRect(negativeBackground, 80.0F).build());
        if (positiveBackground != 0) positiveButton.setBackground(DrawableBuilder.roundedRect(positiveBackground, 80.0F).build());
        // Both messageColorRes and titleColorRes are color resource ids, resolved through
        // ThemeAccessor's Context rather than the fragment's. 0 means they were not set, so the
        // palette color is used.
        if (messageColorRes != 0) messageView.setTextColor(ThemeAccessor.getContext().getResources().getColor(messageColorRes));
        else messageView.setTextColor(ThemeAccessor.getContext().getResources().getColor(ThemeAccessor.getPalette().messageColor));
        if (titleColorRes != 0) titleView.setTextColor(ThemeAccessor.getContext().getResources().getColor(titleColorRes));
        else titleView.setTextColor(ThemeAccessor.getContext().getResources().getColor(ThemeAccessor.getPalette().titleColor));
        // iconDrawable wins over iconUri. If both are set, only the drawable is shown. If neither
        // is set, the icon view is GONE.
        if (iconDrawable == null && iconUri == null) iconView.setVisibility(View.GONE);
        else if (iconDrawable != null) { iconView.setVisibility(View.VISIBLE); iconView.setImageDrawable(iconDrawable); }
        else { iconView.setVisibility(View.VISIBLE); iconView.setImageURI(iconUri); }
        // gravityMode 0 gives centered 15dip text and at most 8 lines. Any other value, such as 1,
        // gives left-aligned 11dip text and at most 20 lines.
        if (gravityMode == 0) { messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); messageView.setGravity(Gravity.CENTER); titleView.setGravity(Gravity.CENTER); maxLines = 8; }
        else { messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11); messageView.setGravity(Gravity.LEFT); titleView.setGravity(Gravity.LEFT); maxLines = 20; }
        final ViewTreeObserver vto = messageView.getViewTreeObserver();
        // Runs after layout, once the real line count is known. It raises minLines so the message
        // keeps its measured height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                String lineCountText = "line count: " + messageView.getLineCount();
                // At 16 or more lines the listener returns without removing itself, so it runs
                // again on every later layout pass.
                if (messageView.getLineCount() >= 16) return;
                // Removes itself before changing minLines. Without this, the requestLayout below
                // would trigger this listener again.
                messageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: 5 lines in gravity mode 0 gives min(5, 8) = 5. 12 lines in that mode
                // gives min(12, 8) = 8.
                messageView.setMinLines(Math.min(messageView.getLineCount(), ThemedDialogFragment.getMaxLines(ThemedDialogFragment.this)));
                messageView.getParent().requestLayout();
            }
        });
        // Set right away, before the first layout, so the first layout pass already measures with
        // this cap. The listener above runs only after that pass.
        messageView.setMaxLines(maxLines);
        // Together with maxLines, this lets text past the cap be scrolled inside the message view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    /**
     * Static accessor that the anonymous layout listener uses to read maxLines from the enclosing
     * fragment.
     */
    public static int getMaxLines(ThemedDialogFragment f) { return f.maxLines; }
    /**
     * Looks up each view by id in the inflated design_dialog layout. A view whose type differs
     * from its cast throws ClassCastException. The three button clicks are wired here, so they go
     * through the on*Click methods, which can be overridden.
     */
    public final void bindViews(View r) {
        messageView = (TextView) r.findViewById(R.id.message_tv);
        subMessageView = (TextView) r.findViewById(R.id.sub_message_tv);
        titleView = (TextView) r.findViewById(R.id.title_tv);
        checkboxLayout = r.findViewById(R.id.checkbox_layout);
        checkBox = (CheckBox) r.findViewById(R.id.checkbox);
        checkboxDescView = (TextView) r.findViewById(R.id.checkbox_desc_view);
        positiveButton = (TextView) r.findViewById(R.id.positive_btn);
        negativeButton = (TextView) r.findViewById(R.id.negative_btn);
        cancelButton = (TextView) r.findViewById(R.id.cancel_btn);
        leftDivider = r.findViewById(R.id.divider_left);
        rightDivider = r.findViewById(R.id.divider_right);
        buttonLayout = (ConstraintLayout) r.findViewById(R.id.button_layout);
        containerLayout = (ConstraintLayout) r.findViewById(R.id.container_layout);
        iconView = (SimpleDraweeView) r.findViewById(R.id.icon_iv);
        closeButton = (ImageView) r.findViewById(R.id.close_button);
        positiveButton.setOnClickListener(x -> onPositiveClick());
        negativeButton.setOnClickListener(x -> onNegativeClick());
        cancelButton.setOnClickListener(x -> onCancelClick());
    }
    /**
     * dismiss() runs before the caller's listener in all three click handlers; a null listener just
     * skips the callback.
     */
    public void onNegativeClick() { dismiss(); if (negativeListener != null) negativeListener.onClick(this); }
    public void onPositiveClick() { dismiss(); if (positiveListener != null) positiveListener.onClick(this); }
    public void onCancelClick() { dismiss(); if (cancelClickListener != null) cancelClickListener.onClick(this); }
    /**
     * Runs when the dialog is canceled, for example by back or an outside touch when those are
     * allowed. The superclass handles its part first, then the caller's listener runs.
     */
    @Override public void onCancel(DialogInterface d) { super.onCancel(d); if (cancelListener != null) cancelListener.onCancel(d); }
    /**
     * Button clicks call dismiss(), which also ends up here, so dismissListener runs for those
     * closes too, not just for cancels.
     */
    @Override public void onDismiss(DialogInterface d) { super.onDismiss(d); if (dismissListener != null) dismissListener.onDismiss(d); }
    /**
     * Receives the fragment itself, so the callback can read fields such as checkBox after the
     * dialog is dismissed.
     */
    public interface ButtonListener { void onClick(ThemedDialogFragment f); }

    /**
     * Mutable settings holder. Its setters return this so calls can be chained, and create()
     * copies the current values into a new fragment.
     */
    public static final class DialogBuilder {
        public CharSequence message, subMessage, title, positiveText, negativeText, cancelText;
        public CharSequence checkboxText;
        public Drawable checkboxDrawable;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public ColorStateList positiveTextColor, negativeTextColor, cancelTextColor;
        public int positiveBackground, negativeBackground, cancelBackground, titleColorRes, messageColorRes;
        public ButtonListener positiveListener, negativeListener, cancelClickListener;
        public int animationRes;
        /**
         * By default the dialog can be canceled, including by an outside touch. The button-layout
         * constraints and the close button are off. gravityMode starts at 0, which gives the
         * centered layout.
         */
        public boolean cancelable = true, canceledOnTouchOutside = true, showButtonLayout = false, showClose = false;
        public Uri iconUri;
        public Drawable iconDrawable;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public int gravityMode;

        /**
         * The static getters just return the fields, and the fragment constructor reads the
         * builder only through them.
         */
        public static CharSequence getMessage(DialogBuilder b) { return b.message; }
        public static CharSequence getSubMessage(DialogBuilder b) { return b.subMessage; }
        public static CharSequence getTitle(DialogBuilder b) { return b.title; }
        public static CharSequence getCheckboxText(DialogBuilder b) { return b.checkboxText; }
        public static Drawable getCheckboxDrawable(DialogBuilder b) { return b.checkboxDrawable; }
        public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(DialogBuilder b) { return b.checkedListener; }
        public static ColorStateList getPositiveTextColor(DialogBuilder b) { return b.positiveTextColor; }
        public static ColorStateList getNegativeTextColor(DialogBuilder b) { return b.negativeTextColor; }
        public static ColorStateList getCancelTextColor(DialogBuilder b) { return b.cancelTextColor; }
        public static int getPositiveBackground(DialogBuilder b) { return b.positiveBackground; }
        public static int getNegativeBackground(DialogBuilder b) { return b.negativeBackground; }
        public static int getCancelBackground(DialogBuilder b) { return b.cancelBackground; }
        public static int getTitleColorRes(DialogBuilder b) { return b.titleColorRes; }
        public static int getMessageColorRes(DialogBuilder b) { return b.messageColorRes; }
        public static CharSequence getPositiveText(DialogBuilder b) { return b.positiveText; }
        public static CharSequence getNegativeText(DialogBuilder b) { return b.negativeText; }
        public static CharSequence getCancelText(DialogBuilder b) { return b.cancelText; }
        public static ButtonListener getPositiveListener(DialogBuilder b) { return b.positiveListener; }
        public static ButtonListener getNegativeListener(DialogBuilder b) { return b.negativeListener; }
        public static ButtonListener getCancelClickListener(DialogBuilder b) { return b.cancelClickListener; }
        public static DialogInterface.OnDismissListener getDismissListener(DialogBuilder b) { return b.dismissListener; }
        public static DialogInterface.OnCancelListener getCancelListener(DialogBuilder b) { return b.cancelListener; }
        public static int getAnimationRes(DialogBuilder b) { return b.animationRes; }
        public static boolean isCancelable(DialogBuilder b) { return b.cancelable; }
        public static boolean isCanceledOnTouchOutside(DialogBuilder b) { return b.canceledOnTouchOutside; }
        public static boolean isShowButtonLayout(DialogBuilder b) { return b.showButtonLayout; }
        public static boolean isShowClose(DialogBuilder b) { return b.showClose; }
        public static Uri getIconUri(DialogBuilder b) { return b.iconUri; }
        public static Drawable getIconDrawable(DialogBuilder b) { return b.iconDrawable; }
        public static int getGravityMode(DialogBuilder b) { return b.gravityMode; }

        public DialogBuilder setShowButtonLayout(boolean v) { showButtonLayout = v; return this; }
        /**
         * The *Res setters resolve the text right away through ThemeAccessor.getContext().
         * ThemeAccessor.setConfig must therefore have been called before them, or getContext
         * dereferences a null config.
         */
        public DialogBuilder setCancelButtonRes(int r, ButtonListener l) { return setCancelButton(ThemeAccessor.getContext().getText(r), l); }
        public DialogBuilder setCancelButton(@NonNull CharSequence t, ButtonListener l) { this.cancelText = t; this.cancelClickListener = l; return this; }
        public DialogBuilder setCancelBackground(int c) { cancelBackground = c; return this; }
        public DialogBuilder setCancelTextColor(@NonNull ColorStateList a) { cancelTextColor = a; return this; }
        /**
         * Converts a color resource into a ColorStateList right away, through DrawableBuilder.
         */
        public DialogBuilder setCancelTextColorRes(int a) { return setCancelTextColor(DrawableBuilder.colorStateList(a).build()); }
        public DialogBuilder setCancelable(boolean c) { cancelable = c; return this; }
        public DialogBuilder setCanceledOnTouchOutside(boolean c) { canceledOnTouchOutside = c; return this; }
        /**
         * Builds a Uri with the "res" scheme and the decimal resource id as its path. This Uri is
         * later shown by the drawee icon view, unless an iconDrawable is also set.
         */
        public DialogBuilder setIconRes(int r) { setIconUri(new Uri.Builder().scheme("res").path(String.valueOf(r)).build()); return this; }
        public DialogBuilder setIconUri(Uri u) { iconUri = u; return this; }
        public DialogBuilder setMessageRes(int r) { return setMessage(ThemeAccessor.getContext().getText(r)); }
        public DialogBuilder setMessage(CharSequence m) { message = m; return this; }
        public DialogBuilder setNegativeBackground(int c) { negativeBackground = c; return this; }
        public DialogBuilder setNegativeButtonRes(int r, ButtonListener l) { return setNegativeButton(ThemeAccessor.getContext().getText(r), l); }
        public DialogBuilder setNegativeButton(@NonNull CharSequence t, ButtonListener l) { this.negativeText = t; this.negativeListener = l; return this; }
        public DialogBuilder setNegativeTextColor(@NonNull ColorStateList a) { negativeTextColor = a; return this; }
        public DialogBuilder setNegativeTextColorRes(int a) { return setNegativeTextColor(DrawableBuilder.colorStateList(a).build()); }
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener l) { this.cancelListener = l; return this; }
        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener l) { this.dismissListener = l; return this; }
        public DialogBuilder setPositiveBackground(int c) { positiveBackground = c; return this; }
        public DialogBuilder setPositiveButtonRes(int r, ButtonListener l) { return setPositiveButton(ThemeAccessor.getContext().getText(r), l); }
        public DialogBuilder setPositiveButton(@NonNull CharSequence t, ButtonListener l) { this.positiveText = t; this.positiveListener = l; return this; }
        public DialogBuilder setPositiveTextColor(@NonNull ColorStateList a) { positiveTextColor = a; return this; }
        public DialogBuilder setPositiveTextColorRes(int a) { return setPositiveTextColor(DrawableBuilder.colorStateList(a).build()); }
        public DialogBuilder setShowClose(boolean s) { showClose = s; return this; }
        public DialogBuilder setGravityMode(int g) { gravityMode = g; return this; }
        public DialogBuilder setTitleRes(int r) { return setTitle(ThemeAccessor.getContext().getText(r)); }
        public DialogBuilder setTitle(CharSequence t) { this.title = t; return this; }
        /**
         * Each call makes a new fragment from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public ThemedDialogFragment create() { return new ThemedDialogFragment(this); }
    }
}
