/*
 * Protobuf lite message carrying eight drawing attributes of a frame as fields 1 to 8: four
 * varints (rotation, mirrored, width, height) and four floats (scale and offset). newBuilder gives
 * a builder whose setters fill the fields; writeTo and getSerializedSize put out only the fields
 * that differ from 0 or false, and dynamicMethod reads them back by tag and merges messages. A
 * size once counted is stored and returned on later calls. Nothing here limits rotation to
 * particular angles or checks that the sizes are positive.
 */
package app.camera.settings;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * How a camera frame is to be drawn: its rotation in degrees, whether it is mirrored, the size
 * it is cropped to (0 keeps the frame size), and the scale and offset that fit it to the output.
 * Proto3 lite message: a field equal to zero, false or "" counts as unset and is not written.
 */
public final class FrameAttributes extends
        GeneratedMessageLite<FrameAttributes, FrameAttributes.Builder> implements
        MessageLiteOrBuilder {
  /**
   * rotation, width and height are int32 fields 1, 3 and 4; mirrored is bool field 2; the scale
   * and offset values are float fields 5 to 8.
   */
  public int rotation;
  public boolean mirrored;
  public int width;
  public int height;
  public float scaleX;
  public float scaleY;
  public float offsetX;
  public float offsetY;

  public int getRotation() {
    return rotation;
  }

  public boolean isMirrored() {
    return mirrored;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public float getOffsetX() {
    return offsetX;
  }

  public float getOffsetY() {
    return offsetY;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<FrameAttributes, Builder> implements
      MessageLiteOrBuilder {
    Builder() {
      super(DEFAULT_INSTANCE);
    }

    public int getRotation() {
      return instance.rotation;
    }

    /**
     * Like each setter here, it calls copyOnWrite first so a message already built from this
     * builder is not changed.
     */
    public Builder setRotation(int value) {
      copyOnWrite();
      instance.rotation = value;
      return this;
    }

    public boolean isMirrored() {
      return instance.mirrored;
    }

    public Builder setMirrored(boolean value) {
      copyOnWrite();
      instance.mirrored = value;
      return this;
    }

    public int getWidth() {
      return instance.width;
    }

    public Builder setWidth(int value) {
      copyOnWrite();
      instance.width = value;
      return this;
    }

    public int getHeight() {
      return instance.height;
    }

    public Builder setHeight(int value) {
      copyOnWrite();
      instance.height = value;
      return this;
    }

    public float getScaleX() {
      return instance.scaleX;
    }

    public Builder setScaleX(float value) {
      copyOnWrite();
      instance.scaleX = value;
      return this;
    }

    public float getScaleY() {
      return instance.scaleY;
    }

    public Builder setScaleY(float value) {
      copyOnWrite();
      instance.scaleY = value;
      return this;
    }

    public float getOffsetX() {
      return instance.offsetX;
    }

    public Builder setOffsetX(float value) {
      copyOnWrite();
      instance.offsetX = value;
      return this;
    }

    public float getOffsetY() {
      return instance.offsetY;
    }

    public Builder setOffsetY(float value) {
      copyOnWrite();
      instance.offsetY = value;
      return this;
    }

  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Fields are written in number order and only when not 0 or false; a message that keeps every
    // default therefore serializes to zero bytes.
    if (rotation != 0) {
      output.writeInt32(1, rotation);
    }
    // Only true is written; false is the proto3 default and takes no bytes.
    if (mirrored != false) {
      output.writeBool(2, mirrored);
    }
    if (width != 0) {
      output.writeInt32(3, width);
    }
    if (height != 0) {
      output.writeInt32(4, height);
    }
    if (scaleX != 0F) {
      output.writeFloat(5, scaleX);
    }
    if (scaleY != 0F) {
      output.writeFloat(6, scaleY);
    }
    if (offsetX != 0F) {
      output.writeFloat(7, offsetX);
    }
    if (offsetY != 0F) {
      output.writeFloat(8, offsetY);
    }
  }

  @Override
  public int getSerializedSize() {
    // Example: rotation 270 takes 1 tag plus 2 varint bytes, mirrored true takes 2, width 1280 and
    // height 720 take 3 each, scaleX 1.0 takes 1 plus 4; 16 bytes in all.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (rotation != 0) {
      size += CodedOutputStream.computeInt32Size(1, rotation);
    }
    if (mirrored != false) {
      size += CodedOutputStream.computeBoolSize(2, mirrored);
    }
    if (width != 0) {
      size += CodedOutputStream.computeInt32Size(3, width);
    }
    if (height != 0) {
      size += CodedOutputStream.computeInt32Size(4, height);
    }
    if (scaleX != 0F) {
      size += CodedOutputStream.computeFloatSize(5, scaleX);
    }
    if (scaleY != 0F) {
      size += CodedOutputStream.computeFloatSize(6, scaleY);
    }
    if (offsetX != 0F) {
      size += CodedOutputStream.computeFloatSize(7, offsetX);
    }
    if (offsetY != 0F) {
      size += CodedOutputStream.computeFloatSize(8, offsetY);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new FrameAttributes();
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
        return new Builder();
      case VISIT: {
        // A value that is unset in other leaves the one here unchanged.
        Visitor visitor = (Visitor) arg0;
        FrameAttributes other = (FrameAttributes) arg1;
        rotation = visitor.visitInt(rotation != 0, rotation, other.rotation != 0, other.rotation);
        // The boolean serves as its own presence flag, so only true counts as set, and during a
        // merge a false in other never clears a true here.
        mirrored = visitor.visitBoolean(mirrored, mirrored, other.mirrored, other.mirrored);
        width = visitor.visitInt(width != 0, width, other.width != 0, other.width);
        height = visitor.visitInt(height != 0, height, other.height != 0, other.height);
        scaleX = visitor.visitFloat(scaleX != 0F, scaleX, other.scaleX != 0F, other.scaleX);
        scaleY = visitor.visitFloat(scaleY != 0F, scaleY, other.scaleY != 0F, other.scaleY);
        offsetX = visitor.visitFloat(offsetX != 0F, offsetX, other.offsetX != 0F, other.offsetX);
        offsetY = visitor.visitFloat(offsetY != 0F, offsetY, other.offsetY != 0F, other.offsetY);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tag is field number times 8 plus wire type: the varint fields 1 to 4 give 8, 16, 24
            // and 32, and the fixed32 floats 5 to 8 give 5*8+5 = 45 up to 8*8+5 = 69; anything
            // else, including a known field with another wire type, is skipped.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                rotation = input.readInt32();
                break;
              case 16:
                mirrored = input.readBool();
                break;
              case 24:
                width = input.readInt32();
                break;
              case 32:
                height = input.readInt32();
                break;
              case 45:
                scaleX = input.readFloat();
                break;
              case 53:
                scaleY = input.readFloat();
                break;
              case 61:
                offsetX = input.readFloat();
                break;
              case 69:
                offsetY = input.readFloat();
                break;
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Errors are rethrown unchecked, and the partly filled message travels with them.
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
          synchronized (FrameAttributes.class) {
            // Made under the class lock only if still null, so racing threads share a single
            // parser.
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<FrameAttributes>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final FrameAttributes DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FrameAttributes();
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static volatile Parser<FrameAttributes> PARSER;

  /**
   * The frozen default has rotation 0, not mirrored, sizes 0 and all scales and offsets 0.
   */
  public static FrameAttributes getDefault() {
    return DEFAULT_INSTANCE;
  }

  /**
   * A fresh builder starts at those defaults, so any field left unset is not written.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<FrameAttributes> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

}
