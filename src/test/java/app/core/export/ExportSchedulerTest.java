/*
 * Checks how ExportScheduler orders exports by priority, using its static running task, queue and
 * block count. Each task is a ManagedExportTask over a one-track project whose asset is a 1 KB
 * file, and tasks run directly on the test thread. A higher-priority run suspends the running task
 * and queues it, equal priorities wait in arrival order, and cancelling a queued task only takes
 * it off the queue.
 */
package app.core.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExportSchedulerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File source;

    @Before
    public void setUp() throws IOException {
        // The scheduler's state is static and outlives each test, so all three fields are reset
        // before every test.
        ExportScheduler.runningTask = null;
        ExportScheduler.queue.clear();
        ExportScheduler.blockCount = 0;
        source = folder.newFile("clip.mp4");
        // Writes 1024 bytes so that the track's asset file is not empty.
        Files.write(source.toPath(), new byte[1024]);
    }

    private ManagedExportTask task(int priority) throws IOException {
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        EditorSdk2.TrackAsset track = new EditorSdk2.TrackAsset();
        track.assetPath = source.getPath();
        project.trackAssets = new EditorSdk2.TrackAsset[] {track};
        Context context = RuntimeEnvironment.getApplication();
        // Each task writes to its own new temporary file and uses default export options.
        return new ManagedExportTask(context, project, folder.newFile().getPath(), new EditorSdk2.ExportOptions(), priority);
    }

    @Test
    public void aHigherPriorityExportSuspendsTheRunningOneAndQueuesIt() throws IOException {
        ManagedExportTask background = task(0);
        ManagedExportTask publish = task(2);

        // With nothing running, background becomes the running task.
        background.run();
        // Priority 2 beats 0: publish takes over, and background is suspended and queued.
        publish.run();

        assertSame(publish, ExportScheduler.runningTask);
        assertEquals(Collections.singletonList(background), ExportScheduler.queue);
        assertTrue(background.suspended);
    }

    @Test
    public void anExportOfEqualPriorityWaitsBehindTheRunningOne() throws IOException {
        ManagedExportTask first = task(1);
        ManagedExportTask second = task(1);
        ManagedExportTask third = task(1);

        // Equal priority never takes over: second and third queue in arrival order, and first
        // keeps running without being suspended.
        first.run();
        second.run();
        third.run();

        assertSame(first, ExportScheduler.runningTask);
        assertFalse(first.suspended);
        assertEquals(Arrays.asList(second, third), ExportScheduler.queue);
    }

    @Test
    public void aQueuedExportThatIsCancelledLeavesTheRunningOneAlone() throws IOException {
        ManagedExportTask background = task(0);
        ManagedExportTask publish = task(2);
        // The state is set by hand so that no task actually runs.
        ExportScheduler.runningTask = publish;
        ExportScheduler.queue.add(background);

        // The proxy's cancel callback is given the queued task, with a null listener wrapped.
        new ExportScheduler.ExportListenerProxy(null).onCancelled(background);

        assertSame(publish, ExportScheduler.runningTask);
        // The cancelled task leaves the queue, which held nothing else, while publish keeps
        // running.
        assertTrue(ExportScheduler.queue.isEmpty());
    }
}
