/*
 * Tests ReminderCodec's round trip through FlatBuffers. packReminder writes a KwaiReminder into a
 * builder, finish completes the buffer, ReminderTable reads back its root and unpackReminder
 * rebuilds the reminder. A null reminder must come back as an empty mention list rather than null.
 */
package app.reminder.codec;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import java.util.Arrays;

import org.junit.Test;

public class ReminderCodecTest {
    @Test
    public void aPackedReminderUnpacksToTheSameMentions() {
        KwaiRemindBody first = new KwaiRemindBody(2, 42L, "1001", 3, 5, "conv-1", 4, "alice");
        // The second body uses an empty target id and zero for several numbers, so empty strings
        // and zeros must also survive the round trip.
        KwaiRemindBody second = new KwaiRemindBody(1, 43L, "", 0, 9, "conv-1", 4, "all");
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.finish(ReminderCodec.packReminder(builder, new KwaiReminder(Arrays.asList(first, second))));

        KwaiReminder read = ReminderCodec.unpackReminder(ReminderTable.getRootAsReminder(builder.dataBuffer()));

        assertEquals(2, read.remindBodies.size());
        for (int i = 0; i < 2; i++) {
            // Bodies are compared field by field by index, so the packed order must be kept.
            KwaiRemindBody expected = i == 0 ? first : second;
            KwaiRemindBody actual = read.remindBodies.get(i);
            assertEquals(expected.type, actual.type);
            assertEquals(expected.msgId, actual.msgId);
            assertEquals(expected.targetId, actual.targetId);
            assertEquals(expected.startIndex, actual.startIndex);
            assertEquals(expected.length, actual.length);
            assertEquals(expected.conversationId, actual.conversationId);
            assertEquals(expected.conversationType, actual.conversationType);
            assertEquals(expected.targetName, actual.targetName);
        }
    }

    @Test
    public void aMissingReminderPacksAsNoMentions() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.finish(ReminderCodec.packReminder(builder, null));

        // Expecting size 0 also requires remindBodies to be a list, not null, when null was
        // packed.
        assertEquals(0, ReminderCodec.unpackReminder(ReminderTable.getRootAsReminder(builder.dataBuffer())).remindBodies.size());
    }
}
