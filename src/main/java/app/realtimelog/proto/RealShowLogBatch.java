/*
 * Holds an array of RealShowLogGroup messages as repeated field 1 and encodes or decodes it with
 * the nano protobuf runtime. writeTo and computeSerializedSize skip null entries in the same way,
 * so the computed size matches the bytes written. mergeFrom appends parsed groups to the existing
 * array, so parsing into a non-empty batch adds to it; call clear() first to replace its contents.
 */
package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One upload of the real-show log: its groups, one per list request.
 */
public final class RealShowLogBatch extends MessageNano {
  public RealShowLogGroup[] logs;

  public RealShowLogBatch() {
    clear();
  }

  public RealShowLogBatch clear() {
    // The shared empty array, not null, so a cleared batch encodes to zero bytes.
    logs = RealShowLogGroup.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (logs != null) {
      for (RealShowLogGroup item : logs) {
        if (item != null) {
          output.writeMessage(1, item);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (logs != null) {
      for (RealShowLogGroup item : logs) {
        if (item != null) {
          // Counts the tag, the length prefix and the group's own bytes, mirroring writeMessage
          // above.
          size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        }
      }
    }
    return size;
  }

  @Override
  public RealShowLogBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Number of consecutive tag-10 entries, used to grow the array once.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = logs == null ? 0 : logs.length;
          RealShowLogGroup[] merged = new RealShowLogGroup[i + count];
          if (i != 0) {
            System.arraycopy(logs, 0, merged, 0, i);
          }
          for (; i < merged.length - 1; i++) {
            merged[i] = new RealShowLogGroup();
            input.readMessage(merged[i]);
            // Consumes the tag of the next group in the run; the last group is read after the loop
            // without this, so the outer loop gets the following tag.
            input.readTag();
          }
          merged[i] = new RealShowLogGroup();
          input.readMessage(merged[i]);
          logs = merged;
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
