/*
 * Checks that choosing copy link on a link share puts the link, extended with share query
 * parameters, on the system clipboard. A minimal themed page hosts the share, and a share task
 * built for the link is opened with the copy-link platform id. Because the copy lands later, the
 * test then polls the clipboard while running the main looper.
 */
package app.share.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.dalrario.kwik.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.data.TextPair;
import app.page.ThemedPageActivity;
import app.share.ShareDelegate;

@RunWith(RobolectricTestRunner.class)
public class LinkShareActionTest {

    /**
     * An empty subclass used only as the page that hosts the share.
     */
    public static class HostActivity extends ThemedPageActivity {
    }

    @Test
    public void copyLinkPutsTheLinkWithItsShareParametersOnTheClipboard() throws Exception {
        // Grants the storage permissions to the test app before the share runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        TextPair link = new TextPair();
        link.first = "https://a.b/c";
        link.second = "Watch %s";

        // the tracker the share module hands out for a link (type 11), with copy link picked
        new ShareDelegate(ShareTaskFactory.create(host, link, 11)).open(R.id.platform_id_copylink, null);

        // no short-link server here: the loader falls back to the long link
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round runs pending main-looper work,
        // then sleeps to give other threads time to finish.
        for (int i = 0; i < 200 && !clipboard.hasPrimaryClip(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ClipData clip = clipboard.getPrimaryClip();
        assertNotNull(clip);
        // Only the prefix is checked, because the fid value that follows is not fixed by the test.
        assertTrue(clip.getItemAt(0).getText().toString()
                .startsWith("https://a.b/c?cc=share_copylink&content=copy_link&fid="));
    }
}
