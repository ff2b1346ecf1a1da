package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One real-show record: a feed that was shown, who posted it, where it stood in the list, and how
 * its cover was fetched and decoded. Stored as bytes in the real-show cache until it is uploaded.
 */
public final class RealShowLogItem extends MessageNano {
  public int type;
  public long feedId;
  public long userId;
  public String expTag;
  public int position;
  public int direction;
  public String tagId;
  public String coverFormat;
  public String coverResolution;
  public long fetchMs;
  public long decodeMs;
  public long coverSize;

  public RealShowLogItem() {
    clear();
  }

  public RealShowLogItem clear() {
    type = 0;
    feedId = 0L;
    userId = 0L;
    expTag = "";
    position = 0;
    direction = 0;
    tagId = "";
    coverFormat = "";
    coverResolution = "";
    fetchMs = 0L;
    decodeMs = 0L;
    coverSize = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (feedId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, feedId);
    }
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, userId);
    }
    if (!expTag.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(4, expTag);
    }
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, position);
    }
    if (direction != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, direction);
    }
    if (!tagId.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(7, tagId);
    }
    if (!coverFormat.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(8, coverFormat);
    }
    if (!coverResolution.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(9, coverResolution);
    }
    if (fetchMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, fetchMs);
    }
    if (decodeMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, decodeMs);
    }
    if (coverSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, coverSize);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (feedId != 0L) {
      output.writeInt64(2, feedId);
    }
    if (userId != 0L) {
      output.writeInt64(3, userId);
    }
    if (!expTag.isEmpty()) {
      output.writeString(4, expTag);
    }
    if (position != 0) {
      output.writeInt32(5, position);
    }
    if (direction != 0) {
      output.writeInt32(6, direction);
    }
    if (!tagId.isEmpty()) {
      output.writeString(7, tagId);
    }
    if (!coverFormat.isEmpty()) {
      output.writeString(8, coverFormat);
    }
    if (!coverResolution.isEmpty()) {
      output.writeString(9, coverResolution);
    }
    if (fetchMs != 0L) {
      output.writeInt64(10, fetchMs);
    }
    if (decodeMs != 0L) {
      output.writeInt64(11, decodeMs);
    }
    if (coverSize != 0L) {
      output.writeInt64(12, coverSize);
    }
    super.writeTo(output);
  }

  @Override
  public RealShowLogItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          feedId = input.readInt64();
          break;
        case 24:
          userId = input.readInt64();
          break;
        case 34:
          expTag = input.readString();
          break;
        case 40:
          position = input.readInt32();
          break;
        case 48:
          direction = input.readInt32();
          break;
        case 58:
          tagId = input.readString();
          break;
        case 66:
          coverFormat = input.readString();
          break;
        case 74:
          coverResolution = input.readString();
          break;
        case 80:
          fetchMs = input.readInt64();
          break;
        case 88:
          decodeMs = input.readInt64();
          break;
        case 96:
          coverSize = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
