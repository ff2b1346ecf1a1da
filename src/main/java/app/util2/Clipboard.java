/*
 * Puts a plain-text clip labelled "clip_text" on the system clipboard through the app context;
 * does nothing when the clipboard service is unavailable.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class Clipboard {
    public static void copyText(String plainText) {
        ClipboardManager manager = (ClipboardManager) AppContext.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }

        ClipData clip = ClipData.newPlainText("clip_text", plainText);
        manager.setPrimaryClip(clip);
    }
}
