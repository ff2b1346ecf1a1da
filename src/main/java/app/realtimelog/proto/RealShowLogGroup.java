/*
 * Couples a 64-bit llsid (field 1) with a repeated list of RealShowLogItem messages (field 2) in
 * the nano wire format. An llsid of 0 counts as unset and is never written, so a reader sees 0
 * whether it was sent or not. writeTo and computeSerializedSize apply the same tests in the same
 * order. mergeFrom overwrites llsid with the last value seen and appends items to the existing
 * array.
 */
package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The real-show items of one list request (llsid).
 */
public final class RealShowLogGroup extends MessageNano {
  /**
   * Zero-length array shared by all callers, created lazily under the library's lock.
   */
  private static volatile RealShowLogGroup[] emptyArray;

  public long llsid;
  public RealShowLogItem[] items;

  public static RealShowLogGroup[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new RealShowLogGroup[0];
        }
      }
    }
    return emptyArray;
  }

  public RealShowLogGroup() {
    clear();
  }

  public RealShowLogGroup clear() {
    llsid = 0L;
    items = RealShowLogItem.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Leaving out 0 means a group with llsid 0 and no items encodes to zero bytes.
    if (llsid != 0L) {
      output.writeInt64(1, llsid);
    }
    if (items != null) {
      for (RealShowLogItem item : items) {
        if (item != null) {
          output.writeMessage(2, item);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (llsid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, llsid);
    }
    if (items != null) {
      for (RealShowLogItem item : items) {
        if (item != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, item);
        }
      }
    }
    return size;
  }

  @Override
  public RealShowLogGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0); a later occurrence overwrites the earlier
        // one.
        case 8:
          llsid = input.readInt64();
          break;
        case 18: {
          // Tag 18 is field 2 length-delimited (2 << 3 | 2); counting the run first lets one
          // allocation hold the held items plus the new ones.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = items == null ? 0 : items.length;
          RealShowLogItem[] merged = new RealShowLogItem[i + count];
          if (i != 0) {
            System.arraycopy(items, 0, merged, 0, i);
          }
          for (; i < merged.length - 1; i++) {
            merged[i] = new RealShowLogItem();
            input.readMessage(merged[i]);
            // Reads the next item's tag, which the count showed is 18; the final item after the
            // loop skips this so the outer loop sees the following tag.
            input.readTag();
          }
          merged[i] = new RealShowLogItem();
          input.readMessage(merged[i]);
          items = merged;
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
