/*
 * Opens the sticker timeline over a created, started but unresumed page, and checks what it shows
 * and how it closes. The builder attaches the fragment for a sticker, and the main looper is idled
 * so it appears. Its done button is then tapped, and the listener's calls, the fragment and its
 * container are checked once the looper has run on.
 */
package sticker.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.model.Text;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.model.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerTimelineFragmentTest {

    @Test
    public void theTimelineShowsTheStickersLengthAndSlidesAwayOnDone() {
        // resumed, a page is closed by the official-build check of the app start
        AboutUsActivity editor = Robolectric.buildActivity(AboutUsActivity.class).create().start().get();
        // The sticker runs from 500 to 3000 ms, so the timeline should show a length of 3000 - 500
        // = 2500 ms, written as 2.5s.
        Sticker<Text> sticker = new Sticker<>();
        sticker.setStartTime(500);
        sticker.setEndTime(3000);
        List<String> told = new ArrayList<>();

        // as the video editor's sticker presenter opens the timeline of a sticker
        new StickerTimelineFragment.Builder()
                .setActivity(editor)
                .setModel(sticker)
                .setListener(new StickerTimelineFragment.StickerTimelineListener() {
                    @Override
                    public void onStickerChanged(Sticker<?> changed) {
                        // The listener is handed the very sticker given to the builder, not a
                        // copy.
                        assertSame(sticker, changed);
                        told.add("changed");
                    }

                    @Override
                    public void onDone() {
                        told.add("done");
                    }

                    @Override
                    public void onCancel() {
                        told.add("cancel");
                    }
                })
                .build();
        // The looper is idled before the views are looked up, so work posted by the build has run.
        shadowOf(Looper.getMainLooper()).idle();
        TextView duration = editor.findViewById(R.id.duration);
        assertEquals("2.5s", duration.getText().toString());

        editor.findViewById(R.id.done_view).performClick();
        // One second of looper clock lets the closing run through; the container and the fragment
        // tag are checked only after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("changed", "done"), told);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("sticker_timeline"));
        assertNull(editor.findViewById(R.id.sticker_timeline_container));
        assertFalse(editor.isFinishing());
    }
}
