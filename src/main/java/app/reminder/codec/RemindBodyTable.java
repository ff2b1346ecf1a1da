/*
 * Writes and reads one FlatBuffers remind-body table of eight slots. packBody builds a whole table
 * in one call, so the string offsets it takes must be created before it is called. Reading starts
 * at ReminderTable.getBodyInto, which calls wrap with the position of one body. Each getter maps
 * slot n to vtable offset 4 + 2n and returns 0 or null when the slot is absent. The names of the
 * count and flag getters do not match the slots their add methods write.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RemindBodyTable extends Table {
    public static int endBody(FlatBufferBuilder tableBuilder) {
        return tableBuilder.endObject();
    }

    public static int packBody(FlatBufferBuilder tableBuilder, long id, int type, int nameOffset, int count, int flag, int aliasOffset, int status, int extraOffset) {
        tableBuilder.startObject(8);
        // The long goes first so its 8-byte alignment is settled before the four-byte ints and
        // offsets, which keeps padding small.
        addId(tableBuilder, id);
        addExtra(tableBuilder, extraOffset);
        addStatus(tableBuilder, status);
        addAlias(tableBuilder, aliasOffset);
        addFlag(tableBuilder, flag);
        addCount(tableBuilder, count);
        addName(tableBuilder, nameOffset);
        addType(tableBuilder, type);
        return endBody(tableBuilder);
    }

    public static void addStatus(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(6, value, 0);
    }

    public static void addFlag(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(4, value, 0);
    }

    public static void addId(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(0, value, 0);
    }

    public static void addCount(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(3, value, 0);
    }

    public static void addName(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(2, offset, 0);
    }

    public static void addExtra(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(7, offset, 0);
    }

    public static void addType(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(1, value, 0);
    }

    public static void addAlias(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(5, offset, 0);
    }

    public String getExtra() {
        // Slot 7, written by addExtra.
        int offset = __offset(18);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public int getStatus() {
        // Slot 6, written by addStatus.
        int offset = __offset(16);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getCount() {
        // Reads slot 4, the slot addFlag writes, not slot 3 from addCount; packBodies stores
        // length here.
        int offset = __offset(12);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public long getId() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getLong(offset + this.bb_pos);
        }
        return 0;
    }

    public int getFlag() {
        // Reads slot 3, the slot addCount writes; packBodies stores startIndex here.
        int offset = __offset(10);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public String getName() {
        int offset = __offset(8);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public String getAlias() {
        // Slot 5, written by addAlias.
        int offset = __offset(14);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public int getType() {
        int offset = __offset(6);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public RemindBodyTable wrap(int position, ByteBuffer byteBuffer) {
        init(position, byteBuffer);
        return this;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        int tablePosition = this.bb_pos;
        // Finds the vtable by subtracting the signed offset stored at the table start; vtable_size
        // limits which slots __offset can see.
        this.vtable_start = tablePosition - byteBuffer.getInt(tablePosition);
        this.vtable_size = this.bb.getShort(this.vtable_start);
    }
}
