/*
 * Gives requests from the native pipeline a protobuf lite message type with no fields. parseFrom
 * and parser accept any well-formed bytes, skip every field in them, and yield an empty message.
 * writeTo writes nothing and getSerializedSize is always 0, so serializing a parsed request gives
 * zero bytes. DEFAULT_INSTANCE is built and made immutable at class load, and it backs the builder
 * and the parser.
 */
package app.camera.settings;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A request from the native pipeline for YUV frames from a video source, passed on as it came.
 * Proto3 lite message: a field equal to zero, false or "" counts as unset and is not written.
 */
public final class VideoSourceYuvRequest extends
        GeneratedMessageLite<VideoSourceYuvRequest, VideoSourceYuvRequest.Builder> implements
        MessageLiteOrBuilder {

  /**
   * Has no setters, so every message it builds is empty, with the same content as
   * DEFAULT_INSTANCE.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<VideoSourceYuvRequest, Builder> implements
      MessageLiteOrBuilder {
    Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
  }

  @Override
  public int getSerializedSize() {
    // The size is cached after the first call, though with no fields it is 0 every time.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new VideoSourceYuvRequest();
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
        VideoSourceYuvRequest other = (VideoSourceYuvRequest) arg1;
        // With no fields there is nothing to visit, so a merge leaves this message as it is.
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default:
                // Every tag lands here, since no field is declared. For example, a tag 8 varint is
                // read past and its value dropped.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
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
        // Uses the same double-checked creation as PictureInfo: a volatile PARSER and a second
        // check under the class lock.
        if (PARSER == null) {
          synchronized (VideoSourceYuvRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<VideoSourceYuvRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final VideoSourceYuvRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new VideoSourceYuvRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static volatile Parser<VideoSourceYuvRequest> PARSER;

  public static Parser<VideoSourceYuvRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Throws InvalidProtocolBufferException for malformed bytes such as a truncated varint. An empty
   * array parses to an empty message.
   */
  public static VideoSourceYuvRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

}
