package base.app.core.widget.dialog;

import android.net.Uri;

import app.design.bottomdialog.ThemedDialogFragment;

/**
 * What an image dialog shows (a picture over its title, subtitle and up to two buttons) and how it
 * closes; DialogUtils shows it as a ThemedDialogFragment.
 */
public class ImageDialogConfig {
    /** Theme of a dialog over a dark picture: its primary button is dark with light text. */
    public static final int THEME_DARK = 2;
    private static final int DARK_BUTTON_COLOR = 0xFF222222;
    private static final int DARK_BUTTON_TEXT_COLOR = 0xFFFFFFFF;

    /** A button's tap; the dialog is dismissed before it runs. */
    public interface ActionListener extends ThemedDialogFragment.ButtonListener {
    }

    public CharSequence title;
    public CharSequence subtitle;
    public Uri imageUri;
    /** Further settings of the dialog that callers leave unset; the dialog reads none of them. */
    public Object extra1, extra2, extra3;
    public CharSequence primaryText;
    public CharSequence secondaryText;
    public ActionListener primaryAction;
    public ActionListener secondaryAction;
    /** The text layout: 0 centres the text, any other value aligns it to the left. */
    public int style;
    public boolean cancelable = true;
    public boolean outsideCancelable = true;
    /** 0 for the default look, THEME_DARK for a dark picture. */
    public int theme;

    /**
     * The picture is the dialog's icon; the primary button is the positive one, the secondary the
     * negative one, and a button without text is not shown.
     */
    public ThemedDialogFragment.DialogBuilder toBuilder() {
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder()
            .setIconUri(imageUri)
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
        if (theme == THEME_DARK) {
            builder.setPositiveBackground(DARK_BUTTON_COLOR)
                .setPositiveTextColor(android.content.res.ColorStateList.valueOf(DARK_BUTTON_TEXT_COLOR));
        }
        return builder;
    }
}
