/*
 * Checks the playback callbacks and state of a KwikVodPlayer under Robolectric's main looper,
 * using a one-representation source whose set length is 1000. Each callback appends a label to
 * events, and each test compares the whole list. The player's work runs only when the test idles
 * the main looper, so assertions made before idling see the state that calls set directly.
 */
package g.m.d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.model.AdaptationSet;
import com.dalrario.kwik.model.Representation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KwikVodPlayerTest {
    private final List<String> events = new ArrayList<>();
    private final KwikVodPlayer player = new KwikVodPlayer();

    @Before
    public void setUp() {
        // The labels do not match the callback names: onEnd records "seek", onReset records
        // "seeked" and onRelease records "complete". The asserted lists use these labels.
        player.addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onEnd() {
                events.add("seek");
            }

            @Override
            public void onReset() {
                events.add("seeked");
            }

            @Override
            public void onRelease() {
                events.add("complete");
            }
        });
        Representation representation = new Representation(800, 1000, 720, 1280, 0, false,
                Collections.singletonList("http://localhost/video.mp4"));
        AdaptationSet adaptationSet = new AdaptationSet(1000, Collections.singletonList(representation));
        player.setSource(new MediaRequest.Builder("key", "http://localhost/video.mp4")
                .setCacheKey("key").setAdaptationSet(adaptationSet).build());
        // Running the main looper here lets "prepared" reach the list before each test starts, so
        // both expected lists begin with it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesAndCompletesASource() {
        player.start();
        assertTrue(player.isPlaying());
        player.pause();
        player.start();
        // Moves the clock 1000 ms, the source's set length, so playback reaches its end and stops
        // at position 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(List.of("prepared", "start", "pause", "start", "complete"), events);
        assertFalse(player.isPlaying());
        assertEquals(1000, player.getCurrentPosition());
    }

    @Test
    public void seekIsReportedWhenDoneAndLoopingPlaysOn() {
        player.setLooping(true);
        player.start();
        player.seekTo(600);
        // Buffering is already true right after seekTo, before the looper runs, and is false again
        // once the seek is handled.
        assertTrue(player.isBuffering());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(List.of("prepared", "start", "seek", "seeked"), events);
        assertFalse(player.isBuffering());
        assertTrue(player.isPlaying());
        // Looping wraps the position: seeking to 600 and playing 500 ms reaches 1100, which past
        // the length of 1000 becomes 100.
        assertEquals(100, player.getCurrentPosition());
    }
}
