package com.garrato.log;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

public final class Record extends GeneratedMessageV3 implements
    MessageOrBuilder {

  /**
   * This is the shared empty Record.
   */
  public static final Record DEFAULT_INSTANCE = new Record();

  /**
   * Every parse builds a new Record straight from the input stream.
   */
  public static final Parser<Record> PARSER = new AbstractParser<Record>() {
    @java.lang.Override
    public Record parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Record(input, extensionRegistry);
    }
  };

  public byte memoizedIsInitialized = -1;

  /**
   * BeautyConfig has an int64 id (field 1) and two optional sub-messages, smooth_skin (2) and
   * face_deform (3). Sub-message presence is tracked by null.
   */
  public static final class BeautyConfig extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    // Use BeautyConfig.newBuilder() to construct.
    public BeautyConfig(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    public BeautyConfig() {
      id_ = 0L;
    }

    // Unknown fields are not kept, so this is always the empty set.
    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    public BeautyConfig(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // This runs the no-argument constructor first, so fields missing from the input keep their
      // defaults.
      this();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as number * 8 + type, so 8 is field 1 as
          // a varint, and 18 and 26 are fields 2 and 3 as length-delimited data. A tag of 0 means
          // the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              // A negative int64 is always encoded as a 10-byte varint.
              id_ = input.readInt64();
              break;
            }
            case 18: {
              SmoothSkin.SmoothSkinBuilder subBuilder = null;
              // If a sub-message field appears more than once in the input, the later copy is
              // merged into the earlier one instead of replacing it. The earlier value is turned
              // into a builder first so the new value can be merged into it.
              if (smoothSkin_ != null) {
                subBuilder = smoothSkin_.toBuilder();
              }
              smoothSkin_ = input.readMessage(SmoothSkin.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(smoothSkin_);
                smoothSkin_ = subBuilder.buildPartial();
              }

              break;
            }
            case 26: {
              FaceDeform.FaceDeformBuilder subBuilder = null;
              if (faceDeform_ != null) {
                subBuilder = faceDeform_.toBuilder();
              }
              faceDeform_ = input.readMessage(FaceDeform.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(faceDeform_);
                faceDeform_ = subBuilder.buildPartial();
              }

              break;
            }
            default: {
              // Unknown fields are skipped, not stored.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly read message goes with the exception, so a builder can still merge the fields
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // This runs on success and on failure alike.
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.garrato.log.Record.BeautyConfig.class, com.garrato.log.Record.BeautyConfig.BeautyConfigBuilder.class);
    }

    public long id_;
    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
      return id_;
    }

    public SmoothSkin smoothSkin_;
    /**
     * <code>SmoothSkin smooth_skin = 2;</code>
     * @return Whether the smoothSkin field is set.
     */
    public boolean hasSmoothSkin() {
      return smoothSkin_ != null;
    }
    /**
     * <code>SmoothSkin smooth_skin = 2;</code>
     * @return The smoothSkin.
     */
    public SmoothSkin getSmoothSkin() {
      // This never returns null. Use hasSmoothSkin to tell an unset field from a default one.
      return smoothSkin_ == null ? SmoothSkin.getDefaultInstance() : smoothSkin_;
    }

    public FaceDeform faceDeform_;
    /**
     * <code>FaceDeform face_deform = 3;</code>
     * @return Whether the faceDeform field is set.
     */
    public boolean hasFaceDeform() {
      return faceDeform_ != null;
    }
    /**
     * <code>FaceDeform face_deform = 3;</code>
     * @return The faceDeform.
     */
    public FaceDeform getFaceDeform() {
      // This never returns null. Use hasFaceDeform to tell an unset field from a default one.
      return faceDeform_ == null ? FaceDeform.getDefaultInstance() : faceDeform_;
    }

    public byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      // The cached value is -1 before the first check, 1 for true and 0 for false. No field here
      // is checked, so the result is always true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // An id of 0 is never written, so an id of 0 and an unset id read back the same. For
      // example, id 300 takes 3 bytes: 1 for the tag and 2 for the varint.
      if (getId() != 0L) {
        output.writeInt64(1, getId());
      }
      if (smoothSkin_ != null) {
        output.writeMessage(2, getSmoothSkin());
      }
      if (faceDeform_ != null) {
        output.writeMessage(3, getFaceDeform());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. Once computed, the size is reused,
      // so it reflects the fields as they were at the first call.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (getId() != 0L) {
        size += CodedOutputStream
          .computeInt64Size(1, getId());
      }
      if (smoothSkin_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getSmoothSkin());
      }
      if (faceDeform_ != null) {
        size += CodedOutputStream
          .computeMessageSize(3, getFaceDeform());
      }
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof com.garrato.log.Record.BeautyConfig)) {
        return super.equals(obj);
      }
      com.garrato.log.Record.BeautyConfig other = (com.garrato.log.Record.BeautyConfig) obj;

      if (getId()
          != other.getId()) return false;
      // Presence is compared before content, so an unset sub-message does not equal one that is
      // set to its default.
      if (hasSmoothSkin() != other.hasSmoothSkin()) return false;
      if (hasSmoothSkin()) {
        if (!getSmoothSkin()
            .equals(other.getSmoothSkin())) return false;
      }
      if (hasFaceDeform() != other.hasFaceDeform()) return false;
      if (hasFaceDeform()) {
        if (!getFaceDeform()
            .equals(other.getFaceDeform())) return false;
      }
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      // A value of 0 means no hash is stored yet, so a hash that really is 0 is recomputed on
      // every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The descriptor is mixed in so that other message types with the same values hash
      // differently. Each field number is mixed in before its value, so which fields are set also
      // changes the hash.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + 1;
      hash = (53 * hash) + Internal.hashLong(
          getId());
      if (hasSmoothSkin()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getSmoothSkin().hashCode();
      }
      if (hasFaceDeform()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getFaceDeform().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @java.lang.Override
    public BeautyConfigBuilder newBuilderForType() { return newBuilder(); }
    public static BeautyConfigBuilder newBuilder() {
      // A builder made from the default instance starts with every field unset.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static BeautyConfigBuilder newBuilder(com.garrato.log.Record.BeautyConfig prototype) {
      // The prototype's set fields are merged into an empty builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public BeautyConfigBuilder toBuilder() {
      // The default instance has no fields to copy, so the merge is skipped.
      return this == DEFAULT_INSTANCE
          ? new BeautyConfigBuilder() : new BeautyConfigBuilder().mergeFrom(this);
    }

    @java.lang.Override
    public BeautyConfigBuilder newBuilderForType(
        BuilderParent parent) {
      BeautyConfigBuilder builder = new BeautyConfigBuilder(parent);
      return builder;
    }
    /**
     * Builder for {@code Record.BeautyConfig}
     */
    public static final class BeautyConfigBuilder extends
        GeneratedMessageV3.Builder<BeautyConfigBuilder> implements
        MessageOrBuilder {
      @java.lang.Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.garrato.log.Record.BeautyConfig.class, com.garrato.log.Record.BeautyConfig.BeautyConfigBuilder.class);
      }

      // Construct using com.garrato.log.Record.BeautyConfig.newBuilder()
      public BeautyConfigBuilder() {
        maybeForceBuilderInitialization();
      }

      public BeautyConfigBuilder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      public final void maybeForceBuilderInitialization() {
        if (com.garrato.log.Record.BeautyConfig.alwaysUseFieldBuilders) {
        }
      }
      @java.lang.Override
      public BeautyConfigBuilder clear() {
        super.clear();
        id_ = 0L;

        if (smoothSkinBuilder_ == null) {
          smoothSkin_ = null;
        } else {
          smoothSkin_ = null;
          smoothSkinBuilder_ = null;
        }
        if (faceDeformBuilder_ == null) {
          faceDeform_ = null;
        } else {
          faceDeform_ = null;
          faceDeformBuilder_ = null;
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor;
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig getDefaultInstanceForType() {
        return com.garrato.log.Record.BeautyConfig.getDefaultInstance();
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig build() {
        com.garrato.log.Record.BeautyConfig result = buildPartial();
        // isInitialized on BeautyConfig always returns true, so this never throws.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig buildPartial() {
        // Each call makes a new message from the builder's current fields.
        com.garrato.log.Record.BeautyConfig result = new com.garrato.log.Record.BeautyConfig(this);
        result.id_ = id_;
        // When a nested field builder exists, its built value is used instead of the plain field.
        if (smoothSkinBuilder_ == null) {
          result.smoothSkin_ = smoothSkin_;
        } else {
          result.smoothSkin_ = smoothSkinBuilder_.build();
        }
        if (faceDeformBuilder_ == null) {
          result.faceDeform_ = faceDeform_;
        } else {
          result.faceDeform_ = faceDeformBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @java.lang.Override
      public BeautyConfigBuilder clone() {
        return super.clone();
      }
      @java.lang.Override
      public BeautyConfigBuilder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public BeautyConfigBuilder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public BeautyConfigBuilder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.garrato.log.Record.BeautyConfig) {
          return mergeFrom((com.garrato.log.Record.BeautyConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public BeautyConfigBuilder mergeFrom(com.garrato.log.Record.BeautyConfig other) {
        // Merging the default instance does nothing. The identity check skips all the field
        // checks.
        if (other == com.garrato.log.Record.BeautyConfig.getDefaultInstance()) return this;
        // An id of 0 in the source never overwrites the id here.
        if (other.getId() != 0L) {
          setId(other.getId());
        }
        if (other.hasSmoothSkin()) {
          mergeSmoothSkin(other.getSmoothSkin());
        }
        if (other.hasFaceDeform()) {
          mergeFaceDeform(other.getFaceDeform());
        }
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public BeautyConfigBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        com.garrato.log.Record.BeautyConfig parsedMessage = null;
        try {
          // If parsing fails, the fields read before the error are still merged in the finally
          // block, and then the exception is thrown.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (com.garrato.log.Record.BeautyConfig) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public long id_ ;
      /**
       * <code>int64 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public BeautyConfigBuilder setId(long value) {
        
        id_ = value;
        onChanged();
        return this;
      }

      public SmoothSkin smoothSkin_ = null;
      public SingleFieldBuilderV3<
          SmoothSkin, SmoothSkin.SmoothSkinBuilder, MessageOrBuilder> smoothSkinBuilder_;
      /**
       * <code>SmoothSkin smooth_skin = 2;</code>
       */
      public BeautyConfigBuilder mergeSmoothSkin(SmoothSkin value) {
        // An existing value is merged with the new one field by field. When there is none, the new
        // value is stored as it is.
        if (smoothSkinBuilder_ == null) {
          if (smoothSkin_ != null) {
            this.smoothSkin_ =
              SmoothSkin.newBuilder(smoothSkin_).mergeFrom(value).buildPartial();
          } else {
            this.smoothSkin_ = value;
          }
          onChanged();
        } else {
          smoothSkinBuilder_.mergeFrom(value);
        }
        return this;
      }

      public FaceDeform faceDeform_ = null;
      public SingleFieldBuilderV3<
          FaceDeform, FaceDeform.FaceDeformBuilder, MessageOrBuilder> faceDeformBuilder_;
      /**
       * <code>FaceDeform face_deform = 3;</code>
       */
      public BeautyConfigBuilder mergeFaceDeform(FaceDeform value) {
        // This follows the same rule as mergeSmoothSkin: merge into an existing value, or store
        // the new value as it is.
        if (faceDeformBuilder_ == null) {
          if (faceDeform_ != null) {
            this.faceDeform_ =
              FaceDeform.newBuilder(faceDeform_).mergeFrom(value).buildPartial();
          } else {
            this.faceDeform_ = value;
          }
          onChanged();
        } else {
          faceDeformBuilder_.mergeFrom(value);
        }
        return this;
      }

      // Unknown fields are ignored by this builder.
      @java.lang.Override
      public final BeautyConfigBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

      @java.lang.Override
      public final BeautyConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

    }

    public static final com.garrato.log.Record.BeautyConfig DEFAULT_INSTANCE;
    static {
      // This single instance has every field unset. The identity checks in toBuilder and mergeFrom
      // compare against it.
      DEFAULT_INSTANCE = new com.garrato.log.Record.BeautyConfig();
    }

    public static com.garrato.log.Record.BeautyConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final com.google.protobuf.Parser<BeautyConfig>
        PARSER = new com.google.protobuf.AbstractParser<BeautyConfig>() {
      @java.lang.Override
      public BeautyConfig parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new BeautyConfig(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<BeautyConfig> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<BeautyConfig> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public com.garrato.log.Record.BeautyConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

}
