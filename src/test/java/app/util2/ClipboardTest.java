/*
 * Checks that Clipboard.copyText, once the app context is set, makes the given text the first item
 * of the system clipboard's primary clip.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Test
    public void copyTextBecomesThePrimaryClip() {
        AppContext.setApp(RuntimeEnvironment.getApplication());
        Clipboard.copyText("hello");
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads through the system clipboard service directly, so the check does not rest on
        // Clipboard's own reading.
        assertEquals("hello", manager.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
