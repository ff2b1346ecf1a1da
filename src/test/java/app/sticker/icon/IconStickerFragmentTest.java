/*
 * Checks that a sticker tap in the icon sticker panel reaches the editor and closes the panel. The
 * panel takes an editor event bus as its data source and is attached to a started page. After a
 * looper run it holds a sticker tab fragment in its tab container. The test then posts a tap event
 * on the global greenrobot bus, as a sticker cell does. It expects the editor bus listener to
 * receive the sticker's id, and the panel to be dismissed and removed.
 */
package app.sticker.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBus;
import app.event.EventListener;
import app.sticker.icon.model.EmojiTapEvent;
import sticker.tab.StickerTabFragment;

@RunWith(RobolectricTestRunner.class)
public class IconStickerFragmentTest {

    @Test
    public void aStickerPickedInThePanelReachesTheEditorAndClosesThePanel() {
        // any page of the app hosts the panel; resumed, a page is closed by the official-build
        // check of the app start, so it is driven up to start
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).create().start().get();
        // The editor's side: the panel gets this bus as its data source, and a listener on it
        // records each emoji id handed on.
        EventBus<EventListener<?>> editorBus = new EventBus<>();
        List<String> picked = new ArrayList<>();
        editorBus.register(new EventListener<EmojiTapEvent>() {
            @Override
            public void onEvent(EmojiTapEvent event) {
                picked.add(event.getEmojiId());
            }
        });
        // A one-element array, so the lambda below can set the flag; Java lambdas capture only
        // effectively final locals.
        boolean[] dismissed = {false};
        IconStickerFragment panel = new IconStickerFragment.IconStickerFragmentBuilder()
                .setDataSource(editorBus)
                .setDefaultKeyword("EDIT")
                .build();
        panel.addDismissListener(dialog -> dismissed[0] = true);

        panel.attachToActivity(page);
        // Runs the fragment transaction the attach posts, so the panel and its child tab fragment
        // exist before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(panel.isAdded());
        assertNotNull(panel.getChildFragmentManager().findFragmentById(R.id.icon_sticker_tab_container));
        assertTrue(panel.getChildFragmentManager().findFragmentById(R.id.icon_sticker_tab_container)
                instanceof StickerTabFragment);

        // what a sticker cell of the panel posts when it is tapped
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmojiTapEvent("42", 1000));
        // A full second of looper time for the panel to forward the event and run its dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Exactly one pick, with the posted id, proves the event was handed on once.
        assertEquals(List.of("42"), picked);
        assertTrue(dismissed[0]);
        // After dismissal the panel is no longer attached to the page.
        assertFalse(panel.isAdded());
    }
}
