package base.app.core.widget.dialog;

import app.design.bottomdialog.ThemedDialogFragment;

/**
 * What a text dialog shows (title, subtitle and up to two buttons) and how it closes; DialogUtils
 * shows it as a ThemedDialogFragment.
 */
public class TextDialogConfig {
    /** A button's tap; the dialog is dismissed before it runs. */
    public interface ActionListener extends ThemedDialogFragment.ButtonListener {
    }

    public CharSequence title;
    public CharSequence subtitle;
    /** Further settings of the dialog that callers leave unset; the dialog reads none of them. */
    public Object extra1, extra2, extra3, extra4, extra5;
    public CharSequence primaryText;
    public CharSequence secondaryText;
    public ActionListener primaryAction;
    public ActionListener secondaryAction;
    /** The text layout: 0 centres the text, any other value aligns it to the left. */
    public int style;
    public boolean cancelable = true;
    public boolean outsideCancelable = true;

    /**
     * The primary button is the dialog's positive one, the secondary its negative one; a button
     * without text is not shown.
     */
    public ThemedDialogFragment.DialogBuilder toBuilder() {
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder()
            .setTitle(title)
            .setMessage(subtitle)
            .setGravityMode(style)
            .setCancelable(cancelable)
            .setCanceledOnTouchOutside(outsideCancelable);
        if (primaryText != null) {
            builder.setPositiveButton(primaryText, primaryAction);
        }
        if (secondaryText != null) {
            builder.setNegativeButton(secondaryText, secondaryAction);
        }
        return builder;
    }
}
