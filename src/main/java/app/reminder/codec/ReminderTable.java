/*
 * Reads and writes the FlatBuffers reminder table, whose single slot is a vector of offsets to
 * remind-body tables. Writers build the bodies first, then createBodiesVector, then
 * createReminder. Readers start from getRootAsReminder or from MessageTable.getReminderInto, then
 * use getBodiesLength and getBody.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReminderTable extends Table {
    public static int endReminder(FlatBufferBuilder tableBuilder) {
        return tableBuilder.endObject();
    }

    public static ReminderTable getRootAsReminder(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new ReminderTable());
    }

    public static int createBodiesVector(FlatBufferBuilder tableBuilder, int[] offsets) {
        // Elements are four-byte offsets, pushed last to first so the vector keeps array order;
        // addOffset turns each absolute offset into one relative to its position.
        tableBuilder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            tableBuilder.addOffset(offsets[i]);
        }
        return tableBuilder.endVector();
    }

    public static int createReminder(FlatBufferBuilder tableBuilder, int bodiesOffset) {
        tableBuilder.startObject(1);
        addBodies(tableBuilder, bodiesOffset);
        return endReminder(tableBuilder);
    }

    public static void addBodies(FlatBufferBuilder tableBuilder, int bodiesOffset) {
        tableBuilder.addOffset(0, bodiesOffset, 0);
    }

    public RemindBodyTable getBody(int index) {
        return getBodyInto(new RemindBodyTable(), index);
    }

    public RemindBodyTable getBodyInto(RemindBodyTable remindBodyTable, int index) {
        int offset = __offset(4);
        if (offset != 0) {
            // __vector gives the start of the element data and each element is a four-byte offset,
            // so index 2 is read at data start + 8; the index is not checked against
            // getBodiesLength.
            remindBodyTable.wrap(__indirect(__vector(offset) + (index * 4)), this.bb);
            return remindBodyTable;
        }
        return null;
    }

    public int getBodiesLength() {
        int offset = __offset(4);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public static ReminderTable getRootAs(ByteBuffer byteBuffer, ReminderTable reminderTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return reminderTable.wrap(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public ReminderTable wrap(int position, ByteBuffer byteBuffer) {
        init(position, byteBuffer);
        return this;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        int tablePosition = this.bb_pos;
        this.vtable_start = tablePosition - byteBuffer.getInt(tablePosition);
        this.vtable_size = this.bb.getShort(this.vtable_start);
    }
}
