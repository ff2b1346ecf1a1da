/*
 * Holds one capture record, with frame size, a flag, a timestamp, an error-code number and two
 * optional nested messages, and converts it to and from the protobuf wire format. Callers build it
 * through CaptureSettingsBuilder, whose setters copy the shared instance before they write to it.
 * The protobuf lite runtime drives parsing, merging and parser lookup through dynamicMethod.
 * getSerializedSize and writeTo test the same field conditions in the same order, so the size
 * computed for a message matches the bytes written for it.
 */
package app.camera.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.ErrorCode;

public final class CaptureSettings extends
        GeneratedMessageLite<CaptureSettings, CaptureSettings.CaptureSettingsBuilder> implements
        MessageLiteOrBuilder {
  /**
   * Stores the enum's wire number, not the ErrorCode itself, so a number read from a stream that
   * has no matching constant is kept unchanged.
   */
  public int code;
  public final void setCode(ErrorCode value) {
    // Throwing null raises a NullPointerException, so a null value is rejected before the field
    // changes.
    if (value == null) { throw null; }
    code = value.getNumber();
  }

  public int width;
  public final void setWidth(int value) {
    
    width = value;
  }

  public int height;
  public final void setHeight(int value) {
    
    height = value;
  }

  public boolean flag;
  public final void setFlag(boolean value) {
    
    flag = value;
  }

  public long timestamp;
  public final void setTimestamp(long value) {
    
    timestamp = value;
  }

  /**
   * Null means the field is absent; the getter hands back the default instance instead, while
   * serialization checks the field itself, so an unset message writes nothing.
   */
  public PictureInfo metadata;
  public PictureInfo getMetadata() {
    return metadata == null ? PictureInfo.defaultInstance() : metadata;
  }

  public FrameInfo frameInfo;
  public FrameInfo getFrameInfo() {
    return frameInfo == null ? FrameInfo.defaultInstance() : frameInfo;
  }

  /**
   * Every builder starts as a copy of the immutable default, so all fields begin at zero, false or
   * null.
   */
  public static CaptureSettingsBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Each setter calls copyOnWrite before it writes, so messages already built from this builder
   * keep their values; setters return this for chaining. The builder has no setters for metadata
   * or frameInfo.
   */
  public static final class CaptureSettingsBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CaptureSettings, CaptureSettingsBuilder> implements
      MessageLiteOrBuilder {
    public CaptureSettingsBuilder() {
      super(getDefaultInstance());
    }


    public CaptureSettingsBuilder setCode(ErrorCode value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }

    public CaptureSettingsBuilder setWidth(int value) {
      copyOnWrite();
      instance.setWidth(value);
      return this;
    }

    public CaptureSettingsBuilder setHeight(int value) {
      copyOnWrite();
      instance.setHeight(value);
      return this;
    }

    public CaptureSettingsBuilder setFlag(boolean value) {
      copyOnWrite();
      instance.setFlag(value);
      return this;
    }

    public CaptureSettingsBuilder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings("unchecked")
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CaptureSettings();
      }
      // No field is required, so the memo always says initialized.
      case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new CaptureSettingsBuilder();
      }
      // For each scalar, the visitor gets a "set" flag for each side, worked out as value !=
      // default, and picks the result from those flags; for flag the value is its own flag, since
      // false is the default.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CaptureSettings other = (CaptureSettings) arg1;
        width = visitor.visitInt(width != 0, width,
            other.width != 0, other.width);
        height = visitor.visitInt(height != 0, height,
            other.height != 0, other.height);
        flag = visitor.visitBoolean(flag, flag, other.flag, other.flag);
        timestamp = visitor.visitLong(timestamp != 0L, timestamp,
            other.timestamp != 0L, other.timestamp);
        code = visitor.visitInt(code != 0, code,
            other.code != 0, other.code);
        metadata = visitor.visitMessage(metadata, other.metadata);
        frameInfo = visitor.visitMessage(frameInfo, other.frameInfo);
        com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // The loop ends on tag 0, which readTag returns at end of input, or when skipField
          // reports an end-group tag.
          while (!done) {
            // tag = (field number << 3) | wire type
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 is (1 << 3) | 0, meaning field 1 as a varint.
              case 8: {

                width = input.readInt32();
                break;
              }
              case 16: {

                height = input.readInt32();
                break;
              }
              case 24: {

                flag = input.readBool();
                break;
              }
              case 32: {

                timestamp = input.readInt64();
                break;
              }
              // 800 is (100 << 3) | 0; the raw number is stored without checking it against
              // ErrorCode.
              case 800: {
                int rawValue = input.readEnum();

                code = rawValue;
                break;
              }
              // 1602 is (200 << 3) | 2, a length-delimited message. If metadata is already set,
              // the new message is merged into a copy of the old one, so a repeated field 200
              // combines both rather than replacing the first.
              case 1602: {
                PictureInfo.PictureInfoBuilder subBuilder = null;
                if (metadata != null) {
                  subBuilder = metadata.toBuilder();
                }
                metadata = input.readMessage(PictureInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(metadata);
                  metadata = subBuilder.buildPartial();
                }

                break;
              }
              // 2402 is (300 << 3) | 2; this follows the same merge-if-present rule as field 200.
              case 2402: {
                FrameInfo.FrameInfoBuilder subBuilder = null;
                if (frameInfo != null) {
                  subBuilder = frameInfo.toBuilder();
                }
                frameInfo = input.readMessage(FrameInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(frameInfo);
                  frameInfo = subBuilder.buildPartial();
                }

                break;
              }
              // Unknown tags are skipped and not kept.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // The parser is created lazily under the class lock; the volatile field ensures that other
      // threads see the finished object.
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (CaptureSettings.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<CaptureSettings>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  /**
   * Made immutable at class load; builders and getDefaultInstance share this one object.
   */
  public static final CaptureSettings DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CaptureSettings();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CaptureSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static volatile Parser<CaptureSettings> PARSER;

  /**
   * The first call caches the total and later calls return the cached value. For example, width
   * 640 costs 1 tag byte plus 2 varint bytes (640 > 127), which is 3 bytes, and field 100 needs a
   * 2-byte tag (800 > 127).
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (width != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, width);
    }
    if (height != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, height);
    }
    if (flag != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, flag);
    }
    if (timestamp != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(4, timestamp);
    }
    // The code is written only when it differs from ErrorCode.OK's number; on parse, an absent
    // field leaves code at 0.
    if (code != ErrorCode.OK.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(100, code);
    }
    if (metadata != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(200, getMetadata());
    }
    if (frameInfo != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(300, getFrameInfo());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Fields are written in ascending field number under the same conditions as getSerializedSize;
   * default values produce no bytes.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (width != 0) {
      output.writeInt32(1, width);
    }
    if (height != 0) {
      output.writeInt32(2, height);
    }
    if (flag != false) {
      output.writeBool(3, flag);
    }
    if (timestamp != 0L) {
      output.writeInt64(4, timestamp);
    }
    if (code != ErrorCode.OK.getNumber()) {
      output.writeEnum(100, code);
    }
    if (metadata != null) {
      output.writeMessage(200, getMetadata());
    }
    if (frameInfo != null) {
      output.writeMessage(300, getFrameInfo());
    }
  }
}
