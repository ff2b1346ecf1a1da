/*
 * Reads and writes a FlatBuffers message table with sixteen field slots. Writers call
 * startMessage, then any of the static add methods, then endMessage. Vectors, strings and nested
 * tables must be finished before startMessage, because the builder cannot create them inside an
 * open object. Readers get an instance from getRootAsMessage, and each getter looks up its field
 * through the vtable that init located, returning 0 or null when the slot is absent. Getter names
 * differ from the add method names for the same slot, so match them by slot: slot n sits at vtable
 * offset 4 + 2n.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MessageTable extends Table {
    public static int endMessage(FlatBufferBuilder tableBuilder) {
        return tableBuilder.endObject();
    }

    public static MessageTable getRootAsMessage(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new MessageTable());
    }

    public static void startMessage(FlatBufferBuilder tableBuilder) {
        // Reserves slots 0 to 15; each add method below writes one of them by index.
        tableBuilder.startObject(16);
    }

    public static int createBlobVector(FlatBufferBuilder tableBuilder, byte[] bytes) {
        // The builder fills its buffer back to front, so bytes are pushed last to first to leave
        // the vector in array order; an empty array yields a zero-length vector and a null array
        // throws on its length.
        tableBuilder.startVector(1, bytes.length, 1);
        for (int i = bytes.length - 1; i >= 0; i--) {
            tableBuilder.addByte(bytes[i]);
        }
        return tableBuilder.endVector();
    }

    public static int createDataVector(FlatBufferBuilder tableBuilder, byte[] bytes) {
        // Same layout as createBlobVector: one-byte elements with one-byte alignment, pushed in
        // reverse.
        tableBuilder.startVector(1, bytes.length, 1);
        for (int i = bytes.length - 1; i >= 0; i--) {
            tableBuilder.addByte(bytes[i]);
        }
        return tableBuilder.endVector();
    }

    public static void addTime(FlatBufferBuilder tableBuilder, long value) {
        // Slot 3, read back by getSeq; a value equal to the default 0 is not written unless the
        // builder forces defaults, and the getter then returns 0 anyway.
        tableBuilder.addLong(3, value, 0);
    }

    public static void addRef(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(9, offset, 0);
    }

    public static void addAuthor(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(12, offset, 0);
    }

    public static void addMsgId(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(0, value, 0);
    }

    public static void addKind(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(4, value, 0);
    }

    public static void addFlagBits(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(6, value, 0);
    }

    public static void addSender(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(5, value, 0);
    }

    public static void addExtraCode(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(15, value, 0);
    }

    public static void addCount(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(11, offset, 0);
    }

    public static void addSendTime(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(10, value, 0);
    }

    public static void addBizType(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(1, offset, 0);
    }

    public static void addPriority(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(2, value, 0);
    }

    public static void addState(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(13, offset, 0);
    }

    public static void addLength(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(14, value, 0);
    }

    public static void addChat(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(7, offset, 0);
    }

    public static void addGroup(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(8, offset, 0);
    }

    public int getFlags() {
        // Slot 9, the offset addRef stores; the vector's length equals its byte count because its
        // elements are one byte.
        int offset = __offset(22);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public ByteBuffer getPayloadBuffer() {
        // Slot 12, the offset addAuthor stores; null when absent, otherwise a view over the
        // vector's bytes that shares the message buffer's contents.
        return __vector_as_bytebuffer(28, 1);
    }

    public int getVersion() {
        // Byte length of the same slot-12 vector that getPayloadBuffer exposes.
        int offset = __offset(28);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public long getMsgId() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getLong(offset + this.bb_pos);
        }
        return 0;
    }

    public int getSender() {
        // Slot 4, written by addKind.
        int offset = __offset(12);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getAuthor() {
        // Slot 6, written by addFlagBits.
        int offset = __offset(16);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getCountValue() {
        // Slot 5, written by addSender.
        int offset = __offset(14);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getFlagBits() {
        // Slot 15, written by addExtraCode.
        int offset = __offset(34);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public ReminderTable getReminder() {
        return getReminderInto(new ReminderTable());
    }

    public ReminderTable getReminderInto(ReminderTable reminderTable) {
        // Slot 11 holds the offset passed to addCount; __indirect follows it to the nested
        // reminder table, and the given instance is re-pointed rather than a new one allocated.
        int offset = __offset(26);
        if (offset != 0) {
            reminderTable.wrap(__indirect(offset + this.bb_pos), this.bb);
            return reminderTable;
        }
        return null;
    }

    public long getSendTime() {
        int offset = __offset(24);
        if (offset != 0) {
            return this.bb.getLong(offset + this.bb_pos);
        }
        return 0;
    }

    public String getText() {
        // Slot 1, written by addBizType, read as a string.
        int offset = __offset(6);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public long getPriority() {
        // Slot 2, written by addPriority.
        int offset = __offset(8);
        if (offset != 0) {
            return this.bb.getLong(offset + this.bb_pos);
        }
        return 0;
    }

    public String getExtra() {
        // Slot 13, written by addState, read as a string.
        int offset = __offset(30);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public int getState() {
        // Slot 14, written by addLength.
        int offset = __offset(32);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public String getTitle() {
        // Slot 7, written by addChat.
        int offset = __offset(18);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public String getSubtitle() {
        // Slot 8, written by addGroup.
        int offset = __offset(20);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public static MessageTable getRootAs(ByteBuffer byteBuffer, MessageTable messageTable) {
        // Switches the caller's buffer itself to little-endian, as FlatBuffers data requires, then
        // adds the root offset stored at the buffer's position to that position: position 0
        // holding 12 puts the table at byte 12.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return messageTable.wrap(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public MessageTable wrap(int position, ByteBuffer byteBuffer) {
        init(position, byteBuffer);
        return this;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        int tablePosition = this.bb_pos;
        // The table's first int is a signed distance back to its vtable, and the vtable's first
        // short is its size; __offset treats slots beyond that size as absent.
        this.vtable_start = tablePosition - byteBuffer.getInt(tablePosition);
        this.vtable_size = this.bb.getShort(this.vtable_start);
    }

    public long getSeq() {
        // Slot 3, written by addTime.
        int offset = __offset(10);
        if (offset != 0) {
            return this.bb.getLong(offset + this.bb_pos);
        }
        return 0;
    }

    public ByteBuffer getBytes() {
        // The same slot-9 vector that getFlags measures, as a byte view, or null when absent.
        return __vector_as_bytebuffer(22, 1);
    }
}
