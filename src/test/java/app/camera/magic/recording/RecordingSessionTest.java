/*
 * Exercises RecordingSession's clip bookkeeping: restoring a draft of recorded segments, timing a
 * new segment from frame timestamps, and deleting the last segment together with its file and a
 * listener callback. The total length passed to restore and startSegment bounds the shoot. Once
 * the segments reach that length the session is timed out and refuses to start a segment.
 */
package app.camera.magic.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordingSessionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a segment over an existing file that ends at the given time in milliseconds; the 1f
     * argument is passed as is.
     */
    private RecordedSegment clip(File file, int endTime) {
        RecordedSegment segment = new RecordedSegment(file.getPath(), 1f);
        segment.endTime = endTime;
        return segment;
    }

    @Test
    public void deletingTheLastClipOfARestoredDraftRewindsTheShoot() throws Exception {
        RecordingSession session = new RecordingSession();
        List<Integer> deleted = new ArrayList<>();
        session.addListener(new RecordingListener() {
            @Override
            public void onRecordSegmentDeleted(int segmentIndex) {
                deleted.add(segmentIndex);
            }
        });
        File first = folder.newFile();
        File second = folder.newFile();
        // Two clips fill the whole 5 s shoot, so no clip can start.
        session.restore(5000, Arrays.asList(clip(first, 3000), clip(second, 5000)));
        assertTrue(session.isTimedOut());
        // startSegment returns false because all 5000 of the 5000 ms are already taken by the two
        // clips.
        assertFalse(session.startSegment(folder.getRoot().getPath(), 5000, 1f, 0));

        // Removes the second segment, at index 1, and its file, which leaves the first segment
        // ending at 3000 ms.
        assertTrue(session.deleteLastSegment());

        assertEquals(Arrays.asList(1), deleted);
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertFalse(session.isTimedOut());
        // Back at 3 s of 5 s: the next clip starts, and while it is under way nothing is deleted.
        assertTrue(session.startSegment(folder.getRoot().getPath(), 5000, 1f, 0));
        assertFalse(session.deleteLastSegment());
        assertEquals(1, session.getSegments().size());
    }

    @Test
    public void aFinishedClipEndsWhereTheShootHasGot() {
        RecordingSession session = new RecordingSession();
        session.restore(10000, new ArrayList<>());
        assertTrue(session.startSegment(folder.getRoot().getPath(), 10000, 1f, 0));
        // Frames at 1000 and 3500 ms: the finished segment is expected to span 3500 − 1000 = 2500
        // ms.
        session.onFrame(1, 1000, false, null);
        session.onFrame(1, 3500, false, null);
        // The error call ends the segment in progress, which is then listed with that length.
        session.onError(0, null, null);

        assertEquals(2500, session.getSegments().get(0).endTime);
        // The shoot's only clip is deleted: index 0, nothing left.
        assertTrue(session.deleteLastSegment());
        assertFalse(session.hasSegments());
    }
}
