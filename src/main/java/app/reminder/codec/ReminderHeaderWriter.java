/*
 * Writes a one-slot FlatBuffers table: call start, then addKind with an offset already built, then
 * finish to get the table's offset.
 */
package app.reminder.codec;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReminderHeaderWriter extends Table {
    public static int finish(FlatBufferBuilder tableBuilder) {
        return tableBuilder.endObject();
    }

    public static void start(FlatBufferBuilder tableBuilder) {
        tableBuilder.startObject(1);
    }

    public static void addKind(FlatBufferBuilder tableBuilder, int offset) {
        tableBuilder.addOffset(0, offset, 0);
    }
}
