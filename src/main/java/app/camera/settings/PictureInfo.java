/*
 * Carries the record of one picture in eleven public fields and converts it to and from the
 * protobuf wire format through the protobuf lite runtime. Values come in through
 * PictureInfoBuilder, whose setters write into the builder's own copy, or through parsing, where
 * dynamicMethod reads the stream tag by tag into the message. writeTo and getSerializedSize visit
 * the fields in the same order and skip the same defaults, so the size they report matches the
 * bytes written. DEFAULT_INSTANCE is built once at class load and made immutable. Every builder
 * and the parser start from it.
 */
package app.camera.settings;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * What one taken picture was: its size, how it was captured, and how long taking and processing
 * it took in milliseconds.
 * Proto3 lite message: a field equal to zero, false or "" counts as unset and is not written.
 */
public final class PictureInfo extends
        GeneratedMessageLite<PictureInfo, PictureInfo.PictureInfoBuilder> implements
        MessageLiteOrBuilder {
  /**
   * Field 1, an int32. A width of 0 is not written, so after parsing, a missing field and an
   * explicit 0 both read 0.
   */
  public int width;
  public int height;
  /**
   * Fields 3 to 9 in declaration order. Only true is written, so false and absent look the same
   * after a round trip.
   */
  public boolean mirrored;
  public boolean stillCapture;
  public boolean fromPreviewFrame;
  public boolean succeeded;
  public boolean yuvFormat;
  public boolean skipExif;
  public boolean zslEnabled;
  /**
   * Field 10, an int64 varint, and field 11 below is encoded the same way. Values from 1 to 127
   * take one byte after the tag, and a negative value takes ten.
   */
  public long takePictureDuration;
  public long processMillis;

  /**
   * Getters read the fields directly, so an unset field reads 0 or false and never null.
   */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public boolean isMirrored() {
    return mirrored;
  }

  public boolean isStillCapture() {
    return stillCapture;
  }

  public boolean isFromPreviewFrame() {
    return fromPreviewFrame;
  }

  public boolean isSucceeded() {
    return succeeded;
  }

  public boolean isYuvFormat() {
    return yuvFormat;
  }

  public boolean isSkipExif() {
    return skipExif;
  }

  public boolean isZslEnabled() {
    return zslEnabled;
  }

  public long getTakePictureDuration() {
    return takePictureDuration;
  }

  public long getProcessMillis() {
    return processMillis;
  }

  /**
   * Builds a PictureInfo field by field. Every setter returns this so calls can be chained, as in
   * newBuilder().setWidth(1920).setHeight(1080).
   */
  public static final class PictureInfoBuilder extends
      GeneratedMessageLite.Builder<PictureInfo, PictureInfoBuilder> implements
      MessageLiteOrBuilder {
    /**
     * Package-private. Callers get a builder from newBuilder, whose toBuilder call reaches
     * dynamicMethod's NEW_BUILDER case.
     */
    PictureInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public int getWidth() {
      return instance.width;
    }

    public PictureInfoBuilder setWidth(int value) {
      // copyOnWrite comes before the write so that a message already returned by build() keeps its
      // values when the builder is changed again.
      copyOnWrite();
      instance.width = value;
      return this;
    }

    public int getHeight() {
      return instance.height;
    }

    public PictureInfoBuilder setHeight(int value) {
      copyOnWrite();
      instance.height = value;
      return this;
    }

    public boolean isMirrored() {
      return instance.mirrored;
    }

    public PictureInfoBuilder setMirrored(boolean value) {
      copyOnWrite();
      instance.mirrored = value;
      return this;
    }

    public boolean isStillCapture() {
      return instance.stillCapture;
    }

    public PictureInfoBuilder setStillCapture(boolean value) {
      copyOnWrite();
      instance.stillCapture = value;
      return this;
    }

    public boolean isFromPreviewFrame() {
      return instance.fromPreviewFrame;
    }

    public PictureInfoBuilder setFromPreviewFrame(boolean value) {
      copyOnWrite();
      instance.fromPreviewFrame = value;
      return this;
    }

    public boolean isSucceeded() {
      return instance.succeeded;
    }

    public PictureInfoBuilder setSucceeded(boolean value) {
      copyOnWrite();
      instance.succeeded = value;
      return this;
    }

    public boolean isYuvFormat() {
      return instance.yuvFormat;
    }

    public PictureInfoBuilder setYuvFormat(boolean value) {
      copyOnWrite();
      instance.yuvFormat = value;
      return this;
    }

    public boolean isSkipExif() {
      return instance.skipExif;
    }

    public PictureInfoBuilder setSkipExif(boolean value) {
      copyOnWrite();
      instance.skipExif = value;
      return this;
    }

    public boolean isZslEnabled() {
      return instance.zslEnabled;
    }

    public PictureInfoBuilder setZslEnabled(boolean value) {
      copyOnWrite();
      instance.zslEnabled = value;
      return this;
    }

    public long getTakePictureDuration() {
      return instance.takePictureDuration;
    }

    /**
     * A duration of 0 counts as unset and is not serialized. When this message is merged into
     * another, a 0 here leaves the other's value in place.
     */
    public PictureInfoBuilder setTakePictureDuration(long value) {
      copyOnWrite();
      instance.takePictureDuration = value;
      return this;
    }

    public long getProcessMillis() {
      return instance.processMillis;
    }

    public PictureInfoBuilder setProcessMillis(long value) {
      copyOnWrite();
      instance.processMillis = value;
      return this;
    }

  }

  /**
   * Writes each field as tag plus value, in field-number order. For example, width 1920 becomes
   * the tag byte 8 followed by the two-byte varint of 1920, three bytes in all.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (width != 0) {
      output.writeInt32(1, width);
    }
    if (height != 0) {
      output.writeInt32(2, height);
    }
    // A bool field is written only when true, as its tag followed by a single byte 1.
    if (mirrored != false) {
      output.writeBool(3, mirrored);
    }
    if (stillCapture != false) {
      output.writeBool(4, stillCapture);
    }
    if (fromPreviewFrame != false) {
      output.writeBool(5, fromPreviewFrame);
    }
    if (succeeded != false) {
      output.writeBool(6, succeeded);
    }
    if (yuvFormat != false) {
      output.writeBool(7, yuvFormat);
    }
    if (skipExif != false) {
      output.writeBool(8, skipExif);
    }
    if (zslEnabled != false) {
      output.writeBool(9, zslEnabled);
    }
    if (takePictureDuration != 0L) {
      output.writeInt64(10, takePictureDuration);
    }
    if (processMillis != 0L) {
      output.writeInt64(11, processMillis);
    }
  }

  /**
   * Sums the same per-field sizes that writeTo produces. Width 1920 (3 bytes), height 1080 (3
   * bytes) and succeeded true (2 bytes) give 8.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed. After the first call the stored sum is returned without
    // looking at the fields again.
    if (size != -1) {
      return size;
    }
    size = 0;
    if (width != 0) {
      size += CodedOutputStream.computeInt32Size(1, width);
    }
    if (height != 0) {
      size += CodedOutputStream.computeInt32Size(2, height);
    }
    if (mirrored != false) {
      size += CodedOutputStream.computeBoolSize(3, mirrored);
    }
    if (stillCapture != false) {
      size += CodedOutputStream.computeBoolSize(4, stillCapture);
    }
    if (fromPreviewFrame != false) {
      size += CodedOutputStream.computeBoolSize(5, fromPreviewFrame);
    }
    if (succeeded != false) {
      size += CodedOutputStream.computeBoolSize(6, succeeded);
    }
    if (yuvFormat != false) {
      size += CodedOutputStream.computeBoolSize(7, yuvFormat);
    }
    if (skipExif != false) {
      size += CodedOutputStream.computeBoolSize(8, skipExif);
    }
    if (zslEnabled != false) {
      size += CodedOutputStream.computeBoolSize(9, zslEnabled);
    }
    if (takePictureDuration != 0L) {
      size += CodedOutputStream.computeInt64Size(10, takePictureDuration);
    }
    if (processMillis != 0L) {
      size += CodedOutputStream.computeInt64Size(11, processMillis);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // The lite runtime routes parsing, merging, building and the default instance through this one
    // switch, keyed by the operation it needs.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new PictureInfo();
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
        return new PictureInfoBuilder();
      case VISIT: {
        // A value that is unset in other leaves the one here unchanged.
        Visitor visitor = (Visitor) arg0;
        PictureInfo other = (PictureInfo) arg1;
        width = visitor.visitInt(width != 0, width, other.width != 0, other.width);
        height = visitor.visitInt(height != 0, height, other.height != 0, other.height);
        // Booleans pass the value as its own presence flag. Under a merge, true in other sets true
        // here, while false in other leaves a true here as it is.
        mirrored = visitor.visitBoolean(mirrored, mirrored, other.mirrored, other.mirrored);
        stillCapture = visitor.visitBoolean(stillCapture, stillCapture, other.stillCapture, other.stillCapture);
        fromPreviewFrame = visitor.visitBoolean(fromPreviewFrame, fromPreviewFrame, other.fromPreviewFrame, other.fromPreviewFrame);
        succeeded = visitor.visitBoolean(succeeded, succeeded, other.succeeded, other.succeeded);
        yuvFormat = visitor.visitBoolean(yuvFormat, yuvFormat, other.yuvFormat, other.yuvFormat);
        skipExif = visitor.visitBoolean(skipExif, skipExif, other.skipExif, other.skipExif);
        zslEnabled = visitor.visitBoolean(zslEnabled, zslEnabled, other.zslEnabled, other.zslEnabled);
        takePictureDuration = visitor.visitLong(takePictureDuration != 0L, takePictureDuration, other.takePictureDuration != 0L, other.takePictureDuration);
        processMillis = visitor.visitLong(processMillis != 0L, processMillis, other.processMillis != 0L, other.processMillis);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of the input, which ends the loop through case 0 below.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Each case is a tag: the field number times 8, plus wire type 0 (varint). So 8 is
              // field 1, 16 is field 2, and so on up to 88 for field 11.
              case 8:
                width = input.readInt32();
                break;
              case 16:
                height = input.readInt32();
                break;
              case 24:
                mirrored = input.readBool();
                break;
              case 32:
                stillCapture = input.readBool();
                break;
              case 40:
                fromPreviewFrame = input.readBool();
                break;
              case 48:
                succeeded = input.readBool();
                break;
              case 56:
                yuvFormat = input.readBool();
                break;
              case 64:
                skipExif = input.readBool();
                break;
              case 72:
                zslEnabled = input.readBool();
                break;
              case 80:
                takePictureDuration = input.readInt64();
                break;
              case 88:
                processMillis = input.readInt64();
                break;
              default:
                // Fields with numbers this message lacks are skipped rather than rejected.
                // skipField returns false on an end-group tag, which also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse failures leave here wrapped in RuntimeException, and setUnfinishedMessage
          // attaches this message with the fields read so far.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are first turned into InvalidProtocolBufferException, so callers
          // see one exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // falls through once the stream is read
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Double-checked locking. Because PARSER is volatile, the unlocked check sees a fully
        // built parser, and the second check inside the lock stops two threads from each creating
        // one.
        if (PARSER == null) {
          synchronized (PictureInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PictureInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        // Operations this message does not handle throw instead of returning null.
        throw new UnsupportedOperationException();
    }
  }

  public static final PictureInfo DEFAULT_INSTANCE;
  static {
    // Built in the static initializer so it exists before any builder or parser, both of which
    // start from it. makeImmutable marks it as not to be changed.
    DEFAULT_INSTANCE = new PictureInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }
  /**
   * Created on the first GET_PARSER and null until then.
   */
  public static volatile Parser<PictureInfo> PARSER;

  public static PictureInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns a builder starting from all defaults. Once a setter has run, the builder works on its
   * own copy.
   */
  public static PictureInfoBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<PictureInfo> parser() {
    // Returns the same lazily created PARSER that GET_PARSER hands out.
    return DEFAULT_INSTANCE.getParserForType();
  }

}
