/*
 * Tests how MusicDiscoverLoader.DiscoverResult builds the discover page items. A channel holding
 * only two tracks is removed from the category list passed in, while the items still hold one
 * ChannelCategory entry.
 */
package app.music.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.content.MusicCategory;
import app.music.model.MusicCategory.ChannelCategory;
import com.dalrario.kwik.model.Music;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MusicDiscoverLoaderTest {

    /** Every channel with fewer than three tracks is dropped; the page still gets its channel grid. */
    @Test
    public void channelsTooShortForAPlaylistLeaveJustTheGrid() {
        MusicCategory channel = new MusicCategory();
        channel.mId = 7;
        channel.mName = "Evening";
        channel.mMusicList = new ArrayList<>(List.of(new Music(), new Music()));
        List<MusicCategory> categories = new ArrayList<>(List.of(channel));

        List<app.music.model.MusicCategory> items =
                new MusicDiscoverLoader.DiscoverResult(categories, new ArrayList<>(List.of(channel))).getItems();

        assertEquals(1, items.size());
        assertTrue(items.get(0) instanceof ChannelCategory);
        // The caller's own list is emptied, so DiscoverResult changes that argument in place
        // rather than filtering a copy.
        assertTrue(categories.isEmpty());
    }
}
