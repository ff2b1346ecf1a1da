package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One upload of real-show records, grouped by feed request; sent base64-encoded as the "log" field.
 */
public final class RealShowLogBatch extends MessageNano {
  public RealShowLogGroup[] logs;

  public RealShowLogBatch() {
    clear();
  }

  public RealShowLogBatch clear() {
    logs = new RealShowLogGroup[0];
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (RealShowLogGroup group : logs) {
      if (group != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, group);
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (RealShowLogGroup group : logs) {
      if (group != null) {
        output.writeMessage(1, group);
      }
    }
    super.writeTo(output);
  }

  @Override
  public RealShowLogBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          RealShowLogGroup[] grown = new RealShowLogGroup[logs.length + count];
          System.arraycopy(logs, 0, grown, 0, logs.length);
          for (int i = logs.length; i < grown.length; i++) {
            grown[i] = new RealShowLogGroup();
            input.readMessage(grown[i]);
            if (i < grown.length - 1) {
              input.readTag();
            }
          }
          logs = grown;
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
