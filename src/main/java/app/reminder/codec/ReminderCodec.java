/*
 * Converts between KwaiReminder objects and FlatBuffers reminder tables. Packing builds every body
 * table, then their offset vector, then the reminder table that points to the vector. Unpacking
 * walks that vector back into a new list of bodies.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReminderCodec {
    public static int packReminder(FlatBufferBuilder tableBuilder, KwaiReminder kwaiReminder) {
        // A null reminder packs as an empty body vector.
        return ReminderTable.createReminder(tableBuilder, packBodies(tableBuilder, kwaiReminder != null ? kwaiReminder.remindBodies : Collections.emptyList()));
    }

    public static int packBodies(FlatBufferBuilder tableBuilder, List<KwaiRemindBody> list) {
        int size = list != null ? list.size() : 0;
        int[] offsets = new int[size];
        for (int i = 0; i < size; i++) {
            KwaiRemindBody kwaiRemindBody = list.get(i);
            // The three createString calls run as arguments, so each string is built before
            // packBody opens its object; list elements must be non-null. startIndex lands in slot
            // 3 and length in slot 4.
            offsets[i] = RemindBodyTable.packBody(tableBuilder, kwaiRemindBody.msgId, kwaiRemindBody.type, tableBuilder.createString(StringUtils.getStringNotNull(kwaiRemindBody.targetId)), kwaiRemindBody.startIndex, kwaiRemindBody.length, tableBuilder.createString(StringUtils.getStringNotNull(kwaiRemindBody.conversationId)), kwaiRemindBody.conversationType, tableBuilder.createString(StringUtils.getStringNotNull(kwaiRemindBody.targetName)));
        }
        return ReminderTable.createBodiesVector(tableBuilder, offsets);
    }

    public static KwaiReminder unpackReminder(ReminderTable reminderTable) {
        int bodiesLength = reminderTable != null ? reminderTable.getBodiesLength() : 0;
        // A null table gives a reminder with no bodies; capacity is 1.5 times the count, so 4
        // bodies give 6.
        List<KwaiRemindBody> bodies = new ArrayList<>((int) (bodiesLength * 1.5f));
        for (int i = 0; i < bodiesLength; i++) {
            RemindBodyTable body = reminderTable.getBody(i);
            // getFlag returns the stored startIndex and getCount the stored length, because those
            // are the slots packBodies put them in.
            bodies.add(new KwaiRemindBody(body.getType(), body.getId(), body.getName(), body.getFlag(), body.getCount(), body.getAlias(), body.getStatus(), body.getExtra()));
        }
        return new KwaiReminder(bodies);
    }
}
