/*
 * Writes a four-slot FlatBuffers receipt table; no reader for it appears here.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReceiptTable extends Table {
    public static int endReceipt(FlatBufferBuilder tableBuilder) {
        return tableBuilder.endObject();
    }

    public static int createReceipt(FlatBufferBuilder tableBuilder, int ownerOffset, long updateTime, long createTime, int receiptState) {
        tableBuilder.startObject(4);
        // The two longs go in before the four-byte fields so the builder needs less padding. The
        // owner offset must already be built, since nothing can be created inside the open object.
        addCreateTime(tableBuilder, createTime);
        addUpdateTime(tableBuilder, updateTime);
        addReceiptState(tableBuilder, receiptState);
        addOwner(tableBuilder, ownerOffset);
        return endReceipt(tableBuilder);
    }

    public static void addOwner(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(0, offset, 0);
    }

    public static void addReceiptState(FlatBufferBuilder tableBuilder, int value) {
        tableBuilder.addInt(3, value, 0);
    }

    public static void addCreateTime(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(2, value, 0);
    }

    public static void addUpdateTime(FlatBufferBuilder tableBuilder, long value) {
        tableBuilder.addLong(1, value, 0);
    }
}
