package app.log2;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records waiting to be written; size() counts the characters they take, line breaks included.
 */
public final class LogBuffer {
    private final List<LogRecord> records = new ArrayList<>();
    private int chars;

    public synchronized void add(LogRecord record) {
        records.add(record);
        chars += record.content.length() + 1;
    }

    public synchronized int size() {
        return chars;
    }

    public synchronized void clear() {
        records.clear();
        chars = 0;
    }

    /** Writes each record as one line, copied through scratch, then flushes the writer. */
    public synchronized void writeTo(Writer writer, char[] scratch) throws IOException {
        for (LogRecord record : records) {
            String line = record.content;
            int offset = 0;
            while (offset < line.length()) {
                int count = Math.min(scratch.length, line.length() - offset);
                line.getChars(offset, offset + count, scratch, 0);
                writer.write(scratch, 0, count);
                offset += count;
            }
            writer.write('\n');
        }
        writer.flush();
    }
}
