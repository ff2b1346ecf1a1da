package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The real-show records of one feed request (one llsid).
 */
public final class RealShowLogGroup extends MessageNano {
  public long llsid;
  public RealShowLogItem[] items;

  public RealShowLogGroup() {
    clear();
  }

  public RealShowLogGroup clear() {
    llsid = 0L;
    items = new RealShowLogItem[0];
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (llsid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, llsid);
    }
    for (RealShowLogItem item : items) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, item);
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (llsid != 0L) {
      output.writeInt64(1, llsid);
    }
    for (RealShowLogItem item : items) {
      if (item != null) {
        output.writeMessage(2, item);
      }
    }
    super.writeTo(output);
  }

  @Override
  public RealShowLogGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          llsid = input.readInt64();
          break;
        case 18: {
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          RealShowLogItem[] grown = new RealShowLogItem[items.length + count];
          System.arraycopy(items, 0, grown, 0, items.length);
          for (int i = items.length; i < grown.length; i++) {
            grown[i] = new RealShowLogItem();
            input.readMessage(grown[i]);
            if (i < grown.length - 1) {
              input.readTag();
            }
          }
          items = grown;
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
