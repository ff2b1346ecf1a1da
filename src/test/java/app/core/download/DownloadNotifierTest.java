/*
 * Checks that the open-file action of a finished download points at the file in the destination
 * folder the task was built with. DownloadEnv is initialized and given the temporary folder first,
 * and the intent wrapped by the pending intent is read back through Robolectric's shadow.
 */
package app.core.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.download.DownloadEnv;
import app.download.DownloadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theCompletedNotificationOpensTheFileInTheSaveFolder() {
        DownloadEnv.init(RuntimeEnvironment.getApplication());
        DownloadEnv.setDownloadDir(folder.getRoot());
        File saved = new File(folder.getRoot(), "clip.mp4");
        DownloadTask task = new DownloadTask(new DownloadTask.DownloadTaskBuilder("https://example.com/files/clip.mp4")
                .setDestinationDir(folder.getRoot().getPath())
                .setDestinationFileName("clip.mp4"));

        // createOpenFileIntent returns a PendingIntent, and its shadow exposes the Intent it
        // wraps.
        Intent open = shadowOf(DownloadNotifier.createOpenFileIntent(task)).getSavedIntent();

        // Only the URI's path is compared, so the scheme is not checked.
        assertEquals(saved.getPath(), open.getData().getPath());
    }
}
