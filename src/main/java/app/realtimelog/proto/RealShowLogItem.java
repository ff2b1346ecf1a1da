/*
 * Describes one shown feed entry with twelve fields numbered 1 to 12, holding ints, longs and
 * strings. Each field is written only when it differs from its default of 0 or the empty string,
 * and clear() resets every field to those defaults, so a freshly built item encodes to zero bytes.
 * writeTo and computeSerializedSize test the same conditions in the same field order and must be
 * kept matched. mergeFrom sets each field from its tag, keeps the last occurrence, and skips tags
 * it does not know.
 */
package app.realtimelog.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One shown feed of the real-show log: which feed, where it was shown and how its cover loaded.
 */
public final class RealShowLogItem extends MessageNano {
  /**
   * One zero-length array shared by all callers, created on the first emptyArray call.
   */
  private static volatile RealShowLogItem[] emptyArray;

  public int type;
  public long feedId;
  public long userId;
  public String expTag;
  public int position;
  public int direction;
  public String tagId;
  public long decodeMs;
  public long fetchMs;
  public String coverFormat;
  public String coverResolution;
  public long coverSize;

  public static RealShowLogItem[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new RealShowLogItem[0];
        }
      }
    }
    return emptyArray;
  }

  public RealShowLogItem() {
    clear();
  }

  public RealShowLogItem clear() {
    type = 0;
    feedId = 0L;
    userId = 0L;
    // Strings start as "" and not null, because writeTo and computeSerializedSize call equals on
    // them, and a string field set to null would throw NullPointerException there.
    expTag = "";
    position = 0;
    direction = 0;
    tagId = "";
    decodeMs = 0L;
    fetchMs = 0L;
    coverFormat = "";
    coverResolution = "";
    coverSize = 0L;
    // -1 forces the next size query to recount after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      // Written as a varint; a negative int32 is sign-extended and takes ten bytes, which
      // computeInt32Size also counts.
      output.writeInt32(1, type);
    }
    if (feedId != 0L) {
      output.writeInt64(2, feedId);
    }
    if (userId != 0L) {
      output.writeInt64(3, userId);
    }
    // An empty expTag is left out, so a reader cannot tell "" from absent.
    if (!expTag.equals("")) {
      output.writeString(4, expTag);
    }
    if (position != 0) {
      output.writeInt32(5, position);
    }
    if (direction != 0) {
      output.writeInt32(6, direction);
    }
    if (!tagId.equals("")) {
      output.writeString(7, tagId);
    }
    if (decodeMs != 0L) {
      output.writeInt64(8, decodeMs);
    }
    if (fetchMs != 0L) {
      output.writeInt64(9, fetchMs);
    }
    if (!coverFormat.equals("")) {
      output.writeString(10, coverFormat);
    }
    if (!coverResolution.equals("")) {
      output.writeString(11, coverResolution);
    }
    if (coverSize != 0L) {
      output.writeInt64(12, coverSize);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each test here mirrors the matching one in writeTo; adding a field to only one of the two
    // makes the reported size disagree with the bytes written.
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (feedId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, feedId);
    }
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, userId);
    }
    if (!expTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, expTag);
    }
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, position);
    }
    if (direction != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, direction);
    }
    if (!tagId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, tagId);
    }
    if (decodeMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, decodeMs);
    }
    if (fetchMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, fetchMs);
    }
    if (!coverFormat.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, coverFormat);
    }
    if (!coverResolution.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, coverResolution);
    }
    if (coverSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, coverSize);
    }
    return size;
  }

  @Override
  public RealShowLogItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0).
        case 8:
          type = input.readInt32();
          break;
        case 16:
          feedId = input.readInt64();
          break;
        case 24:
          userId = input.readInt64();
          break;
        // Tag 34 is field 4 length-delimited (4 << 3 | 2), the string form.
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
        case 64:
          decodeMs = input.readInt64();
          break;
        case 72:
          fetchMs = input.readInt64();
          break;
        case 82:
          coverFormat = input.readString();
          break;
        case 90:
          coverResolution = input.readString();
          break;
        // Tag 96 is field 12 as a varint (12 << 3 | 0).
        case 96:
          coverSize = input.readInt64();
          break;
        default:
          // A false result from skipping means an end-group tag, which ends this item.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
