/*
 * Protobuf lite message holding six exposure values of a frame, written and read in field-number
 * order. A builder from builder() takes values through its setters; writeTo and getSerializedSize
 * put out only the nonzero fields; dynamicMethod parses tags back into the fields, merges two
 * messages and creates the parser. getSerializedSize stores its result, so later calls return the
 * first count.
 */
package app.camera.settings;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Exposure of a camera frame: when it was read, exposure time in seconds, and the sensor
 * sensitivity as a multiple of the lowest one the sensor has.
 * Proto3 lite message: a field equal to zero, false or "" counts as unset and is not written.
 */
public final class ExposureInfo extends
        GeneratedMessageLite<ExposureInfo, ExposureInfo.ExposureInfoBuilder> implements
        MessageLiteOrBuilder {
  /**
   * Field numbers 1 to 6 follow the order of these six fields; timestamp is an int64 varint, and
   * the other five are 32-bit floats that take 4 bytes each on the wire.
   */
  public long timestamp;
  public float exposureTime;
  public float iso;
  public float minIso;
  public float maxIso;
  public float maxAnalogIso;

  public long getTimestamp() {
    return timestamp;
  }

  public float getExposureTime() {
    return exposureTime;
  }

  public float getIso() {
    return iso;
  }

  public float getMinIso() {
    return minIso;
  }

  public float getMaxIso() {
    return maxIso;
  }

  public float getMaxAnalogIso() {
    return maxAnalogIso;
  }

  public static final class ExposureInfoBuilder extends
      GeneratedMessageLite.Builder<ExposureInfo, ExposureInfoBuilder> implements
      MessageLiteOrBuilder {
    ExposureInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public long getTimestamp() {
      return instance.timestamp;
    }

    /**
     * copyOnWrite runs before each change, so a message already returned by build keeps its values
     * when the builder is set again.
     */
    public ExposureInfoBuilder setTimestamp(long value) {
      copyOnWrite();
      instance.timestamp = value;
      return this;
    }

    public float getExposureTime() {
      return instance.exposureTime;
    }

    public ExposureInfoBuilder setExposureTime(float value) {
      copyOnWrite();
      instance.exposureTime = value;
      return this;
    }

    public float getIso() {
      return instance.iso;
    }

    public ExposureInfoBuilder setIso(float value) {
      copyOnWrite();
      instance.iso = value;
      return this;
    }

    public float getMinIso() {
      return instance.minIso;
    }

    public ExposureInfoBuilder setMinIso(float value) {
      copyOnWrite();
      instance.minIso = value;
      return this;
    }

    public float getMaxIso() {
      return instance.maxIso;
    }

    public ExposureInfoBuilder setMaxIso(float value) {
      copyOnWrite();
      instance.maxIso = value;
      return this;
    }

    public float getMaxAnalogIso() {
      return instance.maxAnalogIso;
    }

    public ExposureInfoBuilder setMaxAnalogIso(float value) {
      copyOnWrite();
      instance.maxAnalogIso = value;
      return this;
    }

  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // A field is written only when nonzero; in Java -0.0F equals 0F, so a negative zero is left
    // out as well, while NaN is not equal to 0F and is written.
    if (timestamp != 0L) {
      output.writeInt64(1, timestamp);
    }
    if (exposureTime != 0F) {
      output.writeFloat(2, exposureTime);
    }
    if (iso != 0F) {
      output.writeFloat(3, iso);
    }
    if (minIso != 0F) {
      output.writeFloat(4, minIso);
    }
    if (maxIso != 0F) {
      output.writeFloat(5, maxIso);
    }
    if (maxAnalogIso != 0F) {
      output.writeFloat(6, maxAnalogIso);
    }
  }

  @Override
  public int getSerializedSize() {
    // Example: only timestamp 1000 and iso 2.5 set gives 1 tag byte plus 2 varint bytes for the
    // timestamp, and 1 tag byte plus 4 bytes for the float, 8 bytes in all.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (timestamp != 0L) {
      size += CodedOutputStream.computeInt64Size(1, timestamp);
    }
    if (exposureTime != 0F) {
      size += CodedOutputStream.computeFloatSize(2, exposureTime);
    }
    if (iso != 0F) {
      size += CodedOutputStream.computeFloatSize(3, iso);
    }
    if (minIso != 0F) {
      size += CodedOutputStream.computeFloatSize(4, minIso);
    }
    if (maxIso != 0F) {
      size += CodedOutputStream.computeFloatSize(5, maxIso);
    }
    if (maxAnalogIso != 0F) {
      size += CodedOutputStream.computeFloatSize(6, maxAnalogIso);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ExposureInfo();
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
        return new ExposureInfoBuilder();
      case VISIT: {
        // A value that is unset in other leaves the one here unchanged.
        Visitor visitor = (Visitor) arg0;
        ExposureInfo other = (ExposureInfo) arg1;
        // Proto3 scalars carry no presence bit, so the nonzero tests act as presence; a 0 in other
        // therefore cannot replace a nonzero value here during a merge.
        timestamp = visitor.visitLong(timestamp != 0L, timestamp, other.timestamp != 0L, other.timestamp);
        exposureTime = visitor.visitFloat(exposureTime != 0F, exposureTime, other.exposureTime != 0F, other.exposureTime);
        iso = visitor.visitFloat(iso != 0F, iso, other.iso != 0F, other.iso);
        minIso = visitor.visitFloat(minIso != 0F, minIso, other.minIso != 0F, other.minIso);
        maxIso = visitor.visitFloat(maxIso != 0F, maxIso, other.maxIso != 0F, other.maxIso);
        maxAnalogIso = visitor.visitFloat(maxAnalogIso != 0F, maxAnalogIso, other.maxAnalogIso != 0F, other.maxAnalogIso);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          // A tag is field number times 8 plus wire type: timestamp is field 1 varint, 1*8+0 = 8;
          // floats use fixed32 type 5, so exposureTime is 2*8+5 = 21, up to maxAnalogIso at 6*8+5
          // = 53. A known number with another wire type falls to default and is skipped, and a
          // field read twice keeps its last value.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                timestamp = input.readInt64();
                break;
              case 21:
                exposureTime = input.readFloat();
                break;
              case 29:
                iso = input.readFloat();
                break;
              case 37:
                minIso = input.readFloat();
                break;
              case 45:
                maxIso = input.readFloat();
                break;
              case 53:
                maxAnalogIso = input.readFloat();
                break;
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Read errors are rethrown unchecked, holding this message with whatever fields were
          // read before the failure.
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
          // The parser is created under the class lock at most once; the volatile field makes the
          // finished parser visible to other threads.
          synchronized (ExposureInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ExposureInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final ExposureInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ExposureInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static volatile Parser<ExposureInfo> PARSER;

  /**
   * Shared frozen instance in which every field is 0, so it serializes to no bytes.
   */
  public static ExposureInfo getDefault() {
    return DEFAULT_INSTANCE;
  }

  /**
   * toBuilder on the default gives a builder whose six fields start at 0.
   */
  public static ExposureInfoBuilder builder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<ExposureInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

}
