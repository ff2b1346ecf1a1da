/*
 * Carries three independent booleans and converts them to and from the protobuf wire format, with
 * the protobuf lite runtime dispatching parsing, merging and parser lookup through dynamicMethod.
 * The fields are public and have no setters, and the builder only starts from the immutable
 * default. A field set to false is never written, so it reads back as false.
 */
package app.camera.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FeatureFlags extends
        GeneratedMessageLite<FeatureFlags, FeatureFlags.FeatureFlagsBuilder> implements
        MessageLiteOrBuilder {
  /**
   * Fields 1 to 3 on the wire follow declaration order: flagOne, then flagTwo, then flagThree.
   */
  public boolean flagOne;

  public boolean flagTwo;

  public boolean flagThree;

  /**
   * The builder defines no setters, only the constructor that starts from the default instance.
   */
  public static final class FeatureFlagsBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        FeatureFlags, FeatureFlagsBuilder> implements
      MessageLiteOrBuilder {
    public FeatureFlagsBuilder() {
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
        return new FeatureFlags();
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
        return new FeatureFlagsBuilder();
      }
      // Each boolean serves as its own "set" flag, so a visitor treats a false value as unset.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FeatureFlags other = (FeatureFlags) arg1;
        flagOne = visitor.visitBoolean(flagOne, flagOne,
            other.flagOne, other.flagOne);
        flagTwo = visitor.visitBoolean(flagTwo, flagTwo,
            other.flagTwo, other.flagTwo);
        flagThree = visitor.visitBoolean(flagThree, flagThree,
            other.flagThree, other.flagThree);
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
              // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (field << 3).
              case 8: {

                flagOne = input.readBool();
                break;
              }
              case 16: {

                flagTwo = input.readBool();
                break;
              }
              case 24: {

                flagThree = input.readBool();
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
          synchronized (FeatureFlags.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<FeatureFlags>(DEFAULT_INSTANCE);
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


  public static final FeatureFlags DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FeatureFlags();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returns the same object as getDefaultInstance.
   */
  public static FeatureFlags defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static volatile Parser<FeatureFlags> PARSER;

  /**
   * getParserForType reaches the GET_PARSER branch above, so this returns the same lazily created
   * parser.
   */
  public static Parser<FeatureFlags> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static FeatureFlags getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each true flag costs 1 tag byte plus 1 value byte, so all three true give 6 and all false give
   * 0; the result is cached after the first call.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (flagOne != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, flagOne);
    }
    if (flagTwo != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, flagTwo);
    }
    if (flagThree != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, flagThree);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Only true flags are written, under the same checks and order as getSerializedSize.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (flagOne != false) {
      output.writeBool(1, flagOne);
    }
    if (flagTwo != false) {
      output.writeBool(2, flagTwo);
    }
    if (flagThree != false) {
      output.writeBool(3, flagThree);
    }
  }
}
