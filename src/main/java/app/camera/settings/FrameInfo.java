/*
 * Holds a boolean and three long values and converts them to and from the protobuf wire format,
 * with the protobuf lite runtime driving parsing, merging and parser lookup through dynamicMethod.
 * The fields are public and the builder has no setters. The wire field numbers do not follow
 * declaration order, so serialization, parsing and merging each map fields explicitly, and zero or
 * false values are omitted from the output.
 */
package app.camera.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FrameInfo extends
        GeneratedMessageLite<FrameInfo, FrameInfo.FrameInfoBuilder> implements
        MessageLiteOrBuilder {
  /**
   * The wire numbers are timeMillis 1, enabled 2, durationMs 3 and offsetMs 4, which differs from
   * the declaration order.
   */
  public boolean enabled;

  public long timeMillis;

  public long durationMs;

  public long offsetMs;

  public static final class FrameInfoBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        FrameInfo, FrameInfoBuilder> implements
      MessageLiteOrBuilder {
    public FrameInfoBuilder() {
      super(getDefaultInstance());
    }
  }
  @Override
  @SuppressWarnings("unchecked")
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FrameInfo();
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
        return new FrameInfoBuilder();
      }
      // A long counts as set when it is non-zero and the boolean when it is true; the visitor
      // picks each result from those flags.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FrameInfo other = (FrameInfo) arg1;
        timeMillis = visitor.visitLong(timeMillis != 0L, timeMillis,
            other.timeMillis != 0L, other.timeMillis);
        enabled = visitor.visitBoolean(enabled, enabled, other.enabled, other.enabled);
        durationMs = visitor.visitLong(durationMs != 0L, durationMs,
            other.durationMs != 0L, other.durationMs);
        offsetMs = visitor.visitLong(offsetMs != 0L, offsetMs,
            other.offsetMs != 0L, other.offsetMs);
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
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 is (1 << 3) | 0, meaning field 1, timeMillis, as a varint; 16 maps to enabled,
              // not to durationMs.
              case 8: {

                timeMillis = input.readInt64();
                break;
              }
              case 16: {

                enabled = input.readBool();
                break;
              }
              case 24: {

                durationMs = input.readInt64();
                break;
              }
              case 32: {

                offsetMs = input.readInt64();
                break;
              }
              // An unknown field is skipped and dropped; an end-group tag stops the loop.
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
      // The parser is created once under the class lock; the volatile field ensures other threads
      // see the finished object.
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (FrameInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<FrameInfo>(DEFAULT_INSTANCE);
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


  public static final FrameInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FrameInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FrameInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static volatile Parser<FrameInfo> PARSER;

  /**
   * getParserForType reaches the GET_PARSER branch, so this returns the same lazily created
   * parser.
   */
  public static Parser<FrameInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static FrameInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * For example, timeMillis of 1000 costs 1 tag byte plus 2 varint bytes, which is 3, while any
   * negative long takes 10 varint bytes plus the tag, which is 11; the total is cached after the
   * first call.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (timeMillis != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, timeMillis);
    }
    if (enabled != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, enabled);
    }
    if (durationMs != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(3, durationMs);
    }
    if (offsetMs != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(4, offsetMs);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Fields are written in ascending field number under the same checks as getSerializedSize, so
   * the byte count matches the computed size.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (timeMillis != 0L) {
      output.writeInt64(1, timeMillis);
    }
    if (enabled != false) {
      output.writeBool(2, enabled);
    }
    if (durationMs != 0L) {
      output.writeInt64(3, durationMs);
    }
    if (offsetMs != 0L) {
      output.writeInt64(4, offsetMs);
    }
  }
}
