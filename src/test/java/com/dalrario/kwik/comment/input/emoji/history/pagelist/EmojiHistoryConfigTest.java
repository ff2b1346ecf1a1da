/*
 * Records nine emojis into the shared history singleton and checks it keeps the eight newest,
 * newest first. It then records one that is already present and checks it moves to the front
 * without the list growing.
 */
package com.dalrario.kwik.comment.input.emoji.history.pagelist;

import static org.junit.Assert.assertEquals;

import app.comment.input.emoji.QEmoji;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiHistoryConfigTest {
    @Test
    public void historyKeepsTheEightLatestEmojisOnceEachNewestFirst() {
        EmojiHistoryConfig history = EmojiHistoryConfig.INSTANCE;
        // Nine records fill all eight places and push out e0, so any entry left from earlier use
        // of the singleton is gone as well.
        for (int i = 0; i < 9; i++) {
            history.recordEmoji(new QEmoji("e" + i, "x" + i));
        }
        List<QEmoji> emojis = history.getHistory();
        assertEquals(8, emojis.size());
        assertEquals("e8", emojis.get(0).getId());
        // e0 was the oldest and dropped, so e1 is last.
        assertEquals("e1", emojis.get(7).getId());

        // a used emoji moves to the front instead of showing twice
        history.recordEmoji(new QEmoji("e4", "x4"));
        emojis = history.getHistory();
        assertEquals(8, emojis.size());
        assertEquals("e4", emojis.get(0).getId());
        // e4 moved to the front, so each entry that was ahead of it moves back one place, with e8
        // now second.
        assertEquals("e8", emojis.get(1).getId());
    }
}
