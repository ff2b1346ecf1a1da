/*
 * Exercises the WifiRetryUploadManager singleton through NetworkChangeMonitor events. setUp
 * empties its queue and sends a disconnect event, so each test starts with no tasks and no Wi-Fi.
 * request writes three bytes to a temp file so that the file exists until a test deletes it.
 */
package app.publish.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.publish.PublishManager;
import app.publish.PublishTask;
import app.publish.PublishRequest;
import app.publish.PublishTaskFactory;
import app.upload.task2.PublishParams;
import app.util2.NetworkChangeMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiRetryUploadManagerTest {
    private final WifiRetryUploadManager manager = WifiRetryUploadManager.getInstance();
    private NetworkChangeMonitor monitor;

    @Before
    public void setUp() {
        manager.clearTasks();
        monitor = new NetworkChangeMonitor(RuntimeEnvironment.getApplication());
        manager.onEvent(monitor.new NetDisconnectedEvent());
    }

    private static UploadRequest request(String name) throws IOException {
        // The name argument is the temp file's suffix, so passing .mp4 or .jpg decides the file's
        // extension.
        File file = File.createTempFile("upload", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        UploadRequest request = new UploadRequest();
        request.mFilePath = file.getPath();
        return request;
    }

    @Test
    public void aVideoQueuedOffWifiIsRetriedOnWifiAndLeavesTheQueueWhenItsUploadEnds() throws IOException {
        UploadRequest request = request(".mp4");
        PublishParams params = new PublishParams();
        params.title = request.mFilePath;
        PublishTask task = PublishTaskFactory.create(new PublishRequest("draft", params, request));

        // A queued entry starts with retrying false and turns true only when the Wi-Fi event
        // arrives.
        manager.addRequest(request, task.taskId);
        assertEquals(1, manager.retryTasks.size());
        assertFalse(manager.retryTasks.get(0).retrying);

        manager.onEvent(monitor.new WifiConnectedEvent());
        assertTrue(manager.retryTasks.get(0).retrying);

        // The publish manager reports the upload's end (status 105) to every listener.
        task.encodeTask.retryCount = 105;
        // The retry manager hears this as a PublishManager listener; the queue empties without any
        // direct call on it.
        PublishManager.getInstance().notifyStatus(task);
        assertTrue(manager.retryTasks.isEmpty());
    }

    @Test
    public void photosAreNotQueuedAndATaskWhoseFileIsGoneIsDroppedAtTheRetry() throws IOException {
        // A .jpg request is not queued at all, unlike the .mp4 requests.
        manager.addRequest(request(".jpg"), 1L);
        assertTrue(manager.retryTasks.isEmpty());

        UploadRequest video = request(".mp4");
        manager.addRequest(video, 2L);
        // The file is deleted before the Wi-Fi event, so the retry finds it gone and drops the
        // entry instead of retrying it.
        assertTrue(new File(video.mFilePath).delete());
        manager.onEvent(monitor.new WifiConnectedEvent());
        assertTrue(manager.retryTasks.isEmpty());
    }
}
