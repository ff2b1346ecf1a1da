/*
 * Protobuf lite message with two int32 fields, index as field 1 and total as field 2. A builder
 * from builder() sets them; writeTo and getSerializedSize emit only the nonzero ones;
 * dynamicMethod reads tags 8 and 16 back into them during parsing and merges one message into
 * another. Nothing checks that index stays below total or that either is positive.
 */
package app.camera.settings;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Position of a frame in a limited run of frames: the index-th of total.
 * Proto3 lite message: a field equal to zero, false or "" counts as unset and is not written.
 */
public final class ExposureLimit extends
        GeneratedMessageLite<ExposureLimit, ExposureLimit.ExposureLimitBuilder> implements
        MessageLiteOrBuilder {
  /**
   * Written as int32 varints; a negative value is sign-extended to 64 bits and so takes 10 bytes
   * plus its tag byte.
   */
  public int index;
  public int total;

  public int getIndex() {
    return index;
  }

  public int getTotal() {
    return total;
  }

  public static final class ExposureLimitBuilder extends
      GeneratedMessageLite.Builder<ExposureLimit, ExposureLimitBuilder> implements
      MessageLiteOrBuilder {
    ExposureLimitBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public int getIndex() {
      return instance.index;
    }

    /**
     * copyOnWrite comes first so that a message already built from this builder keeps its values.
     */
    public ExposureLimitBuilder setIndex(int value) {
      copyOnWrite();
      instance.index = value;
      return this;
    }

    public int getTotal() {
      return instance.total;
    }

    public ExposureLimitBuilder setTotal(int value) {
      copyOnWrite();
      instance.total = value;
      return this;
    }

  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // A zero index or total is not written, so a reader cannot tell 0 apart from a field that was
    // never set.
    if (index != 0) {
      output.writeInt32(1, index);
    }
    if (total != 0) {
      output.writeInt32(2, total);
    }
  }

  @Override
  public int getSerializedSize() {
    // Example: index 3 and total 10 each take 1 tag byte plus 1 varint byte, 4 bytes in all; the
    // result is stored for later calls.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (index != 0) {
      size += CodedOutputStream.computeInt32Size(1, index);
    }
    if (total != 0) {
      size += CodedOutputStream.computeInt32Size(2, total);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ExposureLimit();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case GET_MEMOIZED_IS_INITIALIZED:
        // No field is required, so every message is initialized.
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new ExposureLimitBuilder();
      case VISIT: {
        // A value that is unset in other leaves the one here unchanged.
        Visitor visitor = (Visitor) arg0;
        ExposureLimit other = (ExposureLimit) arg1;
        // The nonzero checks stand for presence, so when merging, a 0 in other leaves the value
        // here as it is.
        index = visitor.visitInt(index != 0, index, other.index != 0, other.index);
        total = visitor.visitInt(total != 0, total, other.total != 0, other.total);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tags are field number times 8 plus wire type 0 for varint: index is 1*8 = 8 and
            // total is 2*8 = 16; any other tag is skipped, and readTag returning 0 ends the loop.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                index = input.readInt32();
                break;
              case 16:
                total = input.readInt32();
                break;
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Failures reach the caller unchecked, carrying this message with the fields read so
          // far.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // falls through once the stream is read
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          // Second null check inside the lock so two threads arriving together create only one
          // parser.
          synchronized (ExposureLimit.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ExposureLimit>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final ExposureLimit DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ExposureLimit();
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static volatile Parser<ExposureLimit> PARSER;

  public static ExposureLimit getDefault() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The builder starts from the all-zero default, so an unset index or total stays 0 and is not
   * written.
   */
  public static ExposureLimitBuilder builder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<ExposureLimit> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

}
