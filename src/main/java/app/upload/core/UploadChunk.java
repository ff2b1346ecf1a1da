/*
 * Holds one numbered slice of an upload, out of a known total, with its bytes, size and byte
 * range; the range starts unset and is filled in later through setRange.
 */
package app.upload.core;

public class UploadChunk {
    public String name;
    public int index;
    public int total;

    public byte[] data;
    public long size;
    public long start;
    public long end;

    public void setRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public byte[] getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public UploadChunk(String name, int index, int total) {
        this.name = name;
        this.index = index;
        this.total = total;
        // Start and end stay at -1 until setRange is called, which marks the range as not yet set.
        this.start = -1;
        this.end = -1;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }
}
