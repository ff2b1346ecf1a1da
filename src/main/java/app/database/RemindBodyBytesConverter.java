/*
 * greenDAO converter that stores a list of remind bodies as a FlatBuffers reminder table and reads
 * it back sorted. Writing packs the bodies with ReminderCodec under a ReminderTable root. Reading
 * unpacks that root into a KwaiReminder and returns its remindBodies list, sorted in place.
 */
package app.database;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.chat.util.CollectionUtils;
import app.chat.util.SessionHelper;
import app.reminder.codec.ReminderCodec;
import app.reminder.codec.ReminderTable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class RemindBodyBytesConverter implements PropertyConverter<List<KwaiRemindBody>, byte[]> {

        /**
         * Orders first by session type through SessionHelper.compareSessionTypes, then by msgId
         * descending. For example, with the same type, msgIds 5 and 9 compare as 1, so 9 comes
         * first. Comparing with < rather than subtracting cannot overflow for any long values.
         */
        public static final Comparator<KwaiRemindBody> REMIND_BODY_ORDER = (remindBody, remindBody2) -> {
            int compareSessionTypes = SessionHelper.compareSessionTypes(remindBody.type, remindBody2.type);
            if (compareSessionTypes != 0) {
                return compareSessionTypes;
            }
            long msgId = remindBody.msgId;
            long otherMsgId = remindBody2.msgId;
            if (msgId == otherMsgId) {
                return 0;
            }
            return msgId < otherMsgId ? 1 : -1;
        };

        @Override
        public byte[] convertToDatabaseValue(List<KwaiRemindBody> list) {
            // 200 is only the starting capacity; the builder grows as needed.
            FlatBufferBuilder builder = new FlatBufferBuilder(200);
            builder.finish(ReminderTable.createReminder(builder, ReminderCodec.packBodies(builder, list)));
            return builder.sizedByteArray();
        }

        @Override
        public List<KwaiRemindBody> convertToEntityProperty(byte[] bytes) {
            // Null or empty bytes, a null root, and any exception while parsing all give
            // Collections.emptyList(), which is immutable; exceptions are also logged.
            if (CollectionUtils.isEmptyBytes(bytes)) {
                return Collections.emptyList();
            }
            try {
                ReminderTable rootAsReminder = ReminderTable.getRootAsReminder(ByteBuffer.wrap(bytes));
                if (rootAsReminder == null) {
                    return Collections.emptyList();
                }
                KwaiReminder unpackReminder = ReminderCodec.unpackReminder(rootAsReminder);
                Collections.sort(unpackReminder.remindBodies, REMIND_BODY_ORDER);
                return unpackReminder.remindBodies;
            } catch (Exception e) {
                MyLog.e(e);
                return Collections.emptyList();
            }
        }
    }
