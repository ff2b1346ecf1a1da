/*
 * Opens the cover panel over the publish privacy page, taps the first text style in its list, and
 * checks that exactly one text sticker with that style ends up on the preview panel. After each
 * step the main looper runs for 100 ms, so fragment transactions and work posted by the click
 * finish before the next check.
 */
package cover.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.publish.PublishPrivacyActivity;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.sticker.model.Text;
import com.dalrario.kwik.sticker.widget.StickerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.time.Duration;

import app.cover.util.CoverThumbnailGenerator;
import g.m.d.publish.cover.CoverFragment;
import sticker.model.Sticker;

@RunWith(RobolectricTestRunner.class)
public class CoverTextStickerPresenterTest {

    @Test
    public void pickingATextStyleInTheCoverPanelPutsTextOfThatStyleOnTheCover() {
        // the cover panel opens over a themed page, as CoverPresenter opens it over the publish page
        PublishPrivacyActivity page = Robolectric.buildActivity(PublishPrivacyActivity.class).setup().get();
        CoverFragment cover = new CoverFragment();
        // The thumbnail generator is set before the fragment is shown.
        cover.setThumbnailGenerator(new CoverThumbnailGenerator());
        cover.showInContainer(page, android.R.id.content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView styles = cover.getView().findViewById(R.id.sticker_recycler_view);
        // Child 0 is the first style the list has laid out.
        styles.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<Sticker<?>> stickers = ((StickerLayout) cover.getView().findViewById(R.id.preview_panel)).getStickers();
        // Exactly one sticker, so a single click adds a single text.
        assertEquals(1, stickers.size());
        assertEquals("#surround_bg_05", ((Text) stickers.get(0).getElement()).getStyleId());
    }
}
