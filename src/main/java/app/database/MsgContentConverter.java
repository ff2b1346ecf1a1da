/*
 * Packs a MsgContent into one FlatBuffers byte array through the MessageTable and ReminderCodec
 * helpers, and unpacks such an array into a new MsgContent. Writing first builds the strings, the
 * byte vectors and the reminder. It then fills one table and finishes it as the buffer root.
 * Reading wraps the bytes and reads the root table. It then copies each scalar, string and byte
 * vector into the new object.
 */
package app.database;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.db.MsgContent;

import app.chat.util.Optional;
import app.reminder.codec.MessageTable;
import app.reminder.codec.ReminderCodec;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class MsgContentConverter implements PropertyConverter<MsgContent, byte[]> {
        @Override
        public byte[] convertToDatabaseValue(MsgContent msgContent) {
            // An initial capacity of 0 is allowed because the builder grows its buffer as data is
            // added. msgContent must be non-null, since its fields are read directly.
            FlatBufferBuilder builder = new FlatBufferBuilder(0);
            // Strings, byte vectors and the reminder table are all built before startMessage,
            // since FlatBuffers forbids creating child objects while a table is open. Null text
            // fields go through getStringNotNull first. Each slot takes the field that
            // convertToEntityProperty reads back from it.
            int senderOffset = builder.createString(StringUtils.getStringNotNull(msgContent.sender));
            int textOffset = builder.createString(StringUtils.getStringNotNull(msgContent.text));
            int unknownTipOffset = builder.createString(StringUtils.getStringNotNull(msgContent.unknownTip));
            int targetOffset = builder.createString(StringUtils.getStringNotNull(msgContent.target));
            // A null extra or content array is written as an empty vector.
            int createBlobVector = MessageTable.createBlobVector(builder, (byte[]) Optional.of(msgContent.extra).or(new byte[0]));
            int createDataVector = MessageTable.createDataVector(builder, (byte[]) Optional.of(msgContent.getContentBytes()).or(new byte[0]));
            int packReminder = ReminderCodec.packReminder(builder, msgContent.reminder);

            // Only scalars and offsets made earlier are added inside the table; FlatBuffers
            // locates each field by its slot, so the order of these add calls does not affect what
            // the getters read.
            MessageTable.startMessage(builder);
            MessageTable.addMsgId(builder, msgContent.getId());
            MessageTable.addBizType(builder, senderOffset);
            MessageTable.addPriority(builder, msgContent.getClientSeq());
            MessageTable.addTime(builder, msgContent.getSeq());
            MessageTable.addKind(builder, msgContent.msgType);
            MessageTable.addSender(builder, msgContent.readStatus);
            MessageTable.addFlagBits(builder, msgContent.outboundStatus);
            MessageTable.addChat(builder, textOffset);
            MessageTable.addGroup(builder, unknownTipOffset);
            MessageTable.addRef(builder, createDataVector);
            MessageTable.addSendTime(builder, msgContent.getLocalSortSeq());
            MessageTable.addCount(builder, packReminder);
            MessageTable.addAuthor(builder, createBlobVector);
            MessageTable.addState(builder, targetOffset);
            MessageTable.addLength(builder, msgContent.targetType);
            MessageTable.addExtraCode(builder, msgContent.receiptRequired);
            // finish writes the root offset that getRootAsMessage uses to find the table when
            // reading.
            builder.finish(MessageTable.endMessage(builder));
            // FlatBuffers fills its buffer from the end, so sizedByteArray copies out just the
            // bytes in use.
            return builder.sizedByteArray();
        }

        @Override
        public MsgContent convertToEntityProperty(byte[] bytes) {
            // ByteBuffer.wrap reads the given array without copying it, so the getters below read
            // straight from bytes.
            MessageTable rootAsMessage = MessageTable.getRootAsMessage(ByteBuffer.wrap(bytes));
            MsgContent msgContent = new MsgContent();
            msgContent.msgId = rootAsMessage.getMsgId();
            msgContent.sender = rootAsMessage.getText();
            msgContent.seq = rootAsMessage.getSeq();
            msgContent.clientSeq = rootAsMessage.getSeq();
            msgContent.msgType = rootAsMessage.getSender();
            msgContent.readStatus = rootAsMessage.getCountValue();
            msgContent.outboundStatus = rootAsMessage.getAuthor();
            msgContent.text = rootAsMessage.getTitle();
            msgContent.unknownTip = rootAsMessage.getSubtitle();
            // The array length comes from getFlags(); getBytes() must have at least that many
            // bytes remaining, or ByteBuffer.get throws BufferUnderflowException.
            byte[] contentBytes = new byte[rootAsMessage.getFlags()];
            rootAsMessage.getBytes().get(contentBytes);
            msgContent.contentBytes = contentBytes;
            msgContent.sendTime = rootAsMessage.getSendTime();
            msgContent.reminder = ReminderCodec.unpackReminder(rootAsMessage.getReminder());
            // Same pattern for extra: the length comes from getVersion() and the bytes are copied
            // out of getPayloadBuffer().
            byte[] extraBytes = new byte[rootAsMessage.getVersion()];
            rootAsMessage.getPayloadBuffer().get(extraBytes);
            msgContent.extra = extraBytes;
            msgContent.target = rootAsMessage.getExtra();
            msgContent.targetType = rootAsMessage.getState();
            msgContent.receiptRequired = rootAsMessage.getFlagBits();
            return msgContent;
        }
    }
