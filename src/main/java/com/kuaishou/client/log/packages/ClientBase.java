/*
 * Defines the protobuf message type ApplicationPackage: its fields, binary parsing and writing,
 * equality and hashing, and a builder that assembles instances. Bytes are parsed by the stream
 * constructor, reached through PARSER, which sets each field by wire tag. Output goes through
 * writeTo and getSerializedSize, which must both skip the same default-valued fields. The outer
 * class's static blocks build the file descriptor from embedded serialized data and then look up
 * per-message descriptors by index. These static blocks must run before ApplicationPackage's
 * descriptor or accessor-table getters are used, because those getters only return what the blocks
 * stored.
 */
package com.kuaishou.client.log.packages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holder for the descriptor data and lookups, plus the one concrete message type. Static
 * initialization order matters here: the descriptor block runs before the descriptor fields that
 * read it.
 */
public final class ClientBase {
  /**
   * Immutable message with three string fields, one int32, two bools and one uint64. Any field
   * left at its proto3 default (empty string, zero or false) is left out of the wire output.
   */
  public static final class ApplicationPackage extends
      GeneratedMessageV3 implements
      ApplicationPackageOrBuilder {
  public static final long serialVersionUID = 0L;
    // Use ApplicationPackage.newBuilder() to construct.
    public ApplicationPackage(GeneratedMessageV3.Builder<?> builder) {
      // The builder's field values are copied onto the new instance later, in buildPartial, not
      // here.
      super(builder);
    }
    /**
     * String fields start as empty strings rather than null, because the getters cast a non-String
     * value to ByteString and would fail on null.
     */
    public ApplicationPackage() {
      packageName_ = "";
      name_ = "";
      versionName_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses a message from a coded stream, one tag at a time, until end of input or an end-group
     * tag. Each tag is (field number << 3) | wire type. A repeated tag for the same field
     * overwrites the earlier value, so the last occurrence wins.
     */
    public ApplicationPackage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // The registry is never read for known fields, but parseUnknownField receives it, so a null
      // is rejected at the start.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop through case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 = (1 << 3) | 2: field 1 with the length-delimited wire type.
            // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with an
            // InvalidProtocolBufferException.
            case 10: {
              String s = input.readStringRequireUtf8();
              packageName_ = s;
              break;
            }
            case 18: {
              String s = input.readStringRequireUtf8();
              name_ = s;
              break;
            }
            case 26: {
              String s = input.readStringRequireUtf8();
              versionName_ = s;
              break;
            }
            // 32 = (4 << 3) | 0: field 4 as a varint. A negative version code arrives as a 10-byte
            // varint and is read back as the same negative int.
            case 32: {
              versionCode_ = input.readInt32();
              break;
            }
            case 40: {
              system_ = input.readBool();
              break;
            }
            case 48: {
              running_ = input.readBool();
              break;
            }
            // A uint64 is held in a signed long. Values above Long.MAX_VALUE therefore read as
            // negative numbers but keep the same bit pattern.
            case 56: {
              firstInstallationTimestamp_ = input.readUInt64();
              break;
            }
            // Tags this type does not know are kept in unknownFields so they survive a
            // parse-then-write round trip. A false result means an end-group tag was seen, and
            // parsing stops there.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so callers such as the builder's mergeFrom can still
        // merge what was read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure is wrapped into the protobuf exception type, so callers handle a
        // single checked exception type.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the unfinished message attached to an exception
        // also carries the unknown fields collected so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor stored by ClientBase's static block; it is null if read before that
     * block has run.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ClientBase.getApplicationPackageDescriptor();
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table's names to the methods of both the message
      // and builder classes, so reflective get and set work on either.
      return ClientBase.getApplicationPackageFieldAccessorTable()
          .ensureFieldAccessorsInitialized(
              ApplicationPackage.class, ApplicationPackageBuilder.class);
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. The two getters convert between the forms and
     * cache the result here; volatile makes the cached form visible to other threads.
     */
    public volatile Object packageName_;
    /**
     * <pre>
     *输出：应用包名。
     * </pre>
     *
     * @return The packageName.
     */
    public String getPackageName() {
      // After parsing, the field is a String already. A ByteString is decoded once with
      // toStringUtf8, and the String replaces it so later calls skip the decode.
      Object ref = packageName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        packageName_ = s;
        return s;
      }
    }
    /**
     * <pre>
     *输出：应用包名。
     * </pre>
     *
     * @return The bytes for packageName.
     */
    public ByteString
        getPackageNameBytes() {
      // Encodes a String once and caches the ByteString. writeTo and getSerializedSize call this
      // first, so their writeString and computeStringSize calls then receive the cached bytes.
      Object ref = packageName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        packageName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString caching as packageName_, through getName and getNameBytes.
     */
    public volatile Object name_;
    /**
     * <pre>
     *输出：应用名。
     * </pre>
     *
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      }
    }
    /**
     * <pre>
     *输出：应用名。
     * </pre>
     *
     * @return The bytes for name.
     */
    public ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int VERSION_NAME_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString caching as packageName_, through getVersionName and
     * getVersionNameBytes.
     */
    public volatile Object versionName_;
    /**
     * <pre>
     *输出：versionName。
     * </pre>
     *
     * @return The versionName.
     */
    public String getVersionName() {
      Object ref = versionName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        versionName_ = s;
        return s;
      }
    }
    /**
     * <pre>
     *输出：versionName。
     * </pre>
     *
     * @return The bytes for versionName.
     */
    public ByteString
        getVersionNameBytes() {
      Object ref = versionName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        versionName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int VERSION_CODE_FIELD_NUMBER = 4;
    /**
     * Field 4, wire type int32; 0 is both the default and the value that is not written.
     */
    public int versionCode_;
    /**
     * <pre>
     *输出：versionCode。
     * </pre>
     *
     * @return The versionCode.
     */
    public int getVersionCode() {
      return versionCode_;
    }

    public static final int SYSTEM_FIELD_NUMBER = 5;
    public boolean system_;
    /**
     * <pre>
     *输出：是否是系统预安装。
     * </pre>
     *
     * @return The system.
     */
    public boolean getSystem() {
      return system_;
    }

    public static final int RUNNING_FIELD_NUMBER = 6;
    public boolean running_;
    /**
     * <pre>
     *输出：是否正在运行。
     * </pre>
     *
     * @return The running.
     */
    public boolean getRunning() {
      return running_;
    }

    public static final int FIRST_INSTALLATION_TIMESTAMP_FIELD_NUMBER = 7;
    /**
     * Field 7, wire type uint64; 0 means unset and is left out of the output.
     */
    public long firstInstallationTimestamp_;
    /**
     * <pre>
     *输出：应用安装时间戳。
     * </pre>
     *
     * @return The firstInstallationTimestamp.
     */
    public long getFirstInstallationTimestamp() {
      return firstInstallationTimestamp_;
    }

    /**
     * Caches the initialization check: -1 means not yet computed, 1 means initialized, and 0 means
     * not initialized.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The type has no required fields, so the check always succeeds and 1 is stored on the first
      // call.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the set fields in ascending field number, then any unknown fields kept from parsing.
     * A message with every field at its default and no unknown fields writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // getPackageNameBytes runs first so the field holds a ByteString before writeString reads
      // it. An empty name is then skipped entirely.
      if (!getPackageNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, packageName_);
      }
      if (!getNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, name_);
      }
      if (!getVersionNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, versionName_);
      }
      if (versionCode_ != 0) {
        output.writeInt32(4, versionCode_);
      }
      if (system_ != false) {
        output.writeBool(5, system_);
      }
      if (running_ != false) {
        output.writeBool(6, running_);
      }
      if (firstInstallationTimestamp_ != 0L) {
        output.writeUInt64(7, firstInstallationTimestamp_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Computes the byte count that writeTo produces, using the same skip conditions, and caches it
     * in memoizedSize; -1 means not yet computed. For example, versionCode 150 adds 3 bytes: 1 for
     * tag 32 and 2 for the varint 150.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // The string conditions mirror writeTo exactly. If they differed, the cached size would no
      // longer match the written bytes.
      if (!getPackageNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, packageName_);
      }
      if (!getNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, name_);
      }
      if (!getVersionNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, versionName_);
      }
      if (versionCode_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, versionCode_);
      }
      if (system_ != false) {
        size += CodedOutputStream
          .computeBoolSize(5, system_);
      }
      if (running_ != false) {
        size += CodedOutputStream
          .computeBoolSize(6, running_);
      }
      if (firstInstallationTimestamp_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(7, firstInstallationTimestamp_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field through the getters, so the String and ByteString forms of the same
     * text compare equal. Unknown fields count too, so two messages that differ only in unparsed
     * data are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ApplicationPackage)) {
        // Objects of other types are passed to the generic Message equality in the superclass.
        return super.equals(obj);
      }
      ApplicationPackage other = (ApplicationPackage) obj;

      if (!getPackageName()
          .equals(other.getPackageName())) return false;
      if (!getName()
          .equals(other.getName())) return false;
      if (!getVersionName()
          .equals(other.getVersionName())) return false;
      if (getVersionCode()
          != other.getVersionCode()) return false;
      if (getSystem()
          != other.getSystem()) return false;
      if (getRunning()
          != other.getRunning()) return false;
      if (getFirstInstallationTimestamp()
          != other.getFirstInstallationTimestamp()) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, then each field number and value, with fixed multipliers. If the
      // computed hash is 0, it is recomputed on each call because 0 marks the cache as empty.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + PACKAGE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getPackageName().hashCode();
      hash = (37 * hash) + NAME_FIELD_NUMBER;
      hash = (53 * hash) + getName().hashCode();
      hash = (37 * hash) + VERSION_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getVersionName().hashCode();
      hash = (37 * hash) + VERSION_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getVersionCode();
      hash = (37 * hash) + SYSTEM_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getSystem());
      hash = (37 * hash) + RUNNING_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getRunning());
      hash = (37 * hash) + FIRST_INSTALLATION_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getFirstInstallationTimestamp());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public ApplicationPackageBuilder newBuilderForType() { return newBuilder(); }

    public static ApplicationPackageBuilder newBuilder() {
      // Every new builder comes from the default instance, and toBuilder returns an empty builder
      // for it.
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public ApplicationPackageBuilder toBuilder() {
      // Copying the default instance would change nothing, so a blank builder is returned directly
      // and the merge is skipped.
      return this == DEFAULT_INSTANCE
          ? new ApplicationPackageBuilder() : new ApplicationPackageBuilder().mergeApplicationPackage(this);
    }

    @Override
    public ApplicationPackageBuilder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent passes its onChanged notices to that parent, so an enclosing
      // builder can see edits made through it.
      ApplicationPackageBuilder builder = new ApplicationPackageBuilder(parent);
      return builder;
    }
    /**
     * <pre>
     * 应用信息
     * </pre>
     *
     * Protobuf type {@code kuaishou.client.log.ApplicationPackage}
     */
    public static final class ApplicationPackageBuilder extends
        GeneratedMessageV3.Builder<ApplicationPackageBuilder> implements
        ApplicationPackageOrBuilder {
      /**
       * Builder-side copies of the message fields, with the same defaults as the no-arg message
       * constructor. String fields may hold a String or a ByteString, exactly as on the message.
       */
      public int versionCode_;
      public boolean system_;
      public boolean running_;
      public long firstInstallationTimestamp_;
      public Object packageName_ = "";
      public Object name_ = "";
      public Object versionName_ = "";

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ClientBase.getApplicationPackageFieldAccessorTable()
            .ensureFieldAccessorsInitialized(
                ApplicationPackage.class, ApplicationPackageBuilder.class);
      }

      // Construct using ClientBase.ApplicationPackage.newBuilder()
      public ApplicationPackageBuilder() {
        maybeForceBuilderInitialization();
      }

      public ApplicationPackageBuilder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      public final void maybeForceBuilderInitialization() {
        // this message has no nested field builders to create
        if (ApplicationPackage.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the default the no-arg message constructor uses. super.clear also
       * drops any unknown fields held by the builder.
       */
      @Override
      public ApplicationPackageBuilder clear() {
        super.clear();
        packageName_ = "";

        name_ = "";

        versionName_ = "";

        versionCode_ = 0;

        system_ = false;

        running_ = false;

        firstInstallationTimestamp_ = 0L;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ClientBase.getApplicationPackageDescriptor();
      }

      @Override
      public ApplicationPackage getDefaultInstanceForType() {
        return ApplicationPackage.getDefaultInstance();
      }

      /**
       * Because the message's isInitialized is always true, build never throws here and returns
       * the same result as buildPartial.
       */
      @Override
      public ApplicationPackage build() {
        ApplicationPackage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ApplicationPackage buildPartial() {
        // Field objects are assigned by reference, so the built message and this builder hold the
        // same String or ByteString instances; both types are immutable.
        ApplicationPackage result = new ApplicationPackage(this);
        result.packageName_ = packageName_;
        result.name_ = name_;
        result.versionName_ = versionName_;
        result.versionCode_ = versionCode_;
        result.system_ = system_;
        result.running_ = running_;
        result.firstInstallationTimestamp_ = firstInstallationTimestamp_;
        // Tells the base builder that a message was built, before the result is returned.
        onBuilt();
        return result;
      }

      @Override
      public ApplicationPackageBuilder clone() {
        return super.clone();
      }
      @Override
      public ApplicationPackageBuilder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public ApplicationPackageBuilder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public ApplicationPackageBuilder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public ApplicationPackageBuilder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public ApplicationPackageBuilder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public ApplicationPackageBuilder mergeFrom(Message other) {
        if (other instanceof ApplicationPackage) {
          return mergeApplicationPackage((ApplicationPackage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only fields that are non-default in other. Default values in other never reset
       * this builder: if other has versionCode 0 and the builder holds 7, the 7 stays.
       */
      public ApplicationPackageBuilder mergeApplicationPackage(ApplicationPackage other) {
        if (other == ApplicationPackage.getDefaultInstance()) return this;
        if (!other.getPackageName().isEmpty()) {
          // Copies the raw String or ByteString from the field, while the emptiness test above
          // goes through the decoding getter.
          packageName_ = other.packageName_;
          onChanged();
        }
        if (!other.getName().isEmpty()) {
          name_ = other.name_;
          onChanged();
        }
        if (!other.getVersionName().isEmpty()) {
          versionName_ = other.versionName_;
          onChanged();
        }
        if (other.getVersionCode() != 0) {
          setVersionCode(other.getVersionCode());
        }
        if (other.getSystem() != false) {
          setSystem(other.getSystem());
        }
        if (other.getRunning() != false) {
          setRunning(other.getRunning());
        }
        if (other.getFirstInstallationTimestamp() != 0L) {
          setFirstInstallationTimestamp(other.getFirstInstallationTimestamp());
        }
        // Unknown fields from other are merged in rather than replacing the builder's own.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No field is required, so a builder is always ready to build.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message through PARSER and then merges it. Fields already in the builder
       * stay unless the parsed message sets them to non-default values.
       */
      @Override
      public ApplicationPackageBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ApplicationPackage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Keeps whatever was parsed before the error so the finally block can merge it, then
          // rethrows the IOException that was wrapped, if there was one.
          parsedMessage = (ApplicationPackage) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          // parsedMessage is null only if parsing failed without attaching an unfinished message;
          // in that case nothing is merged.
          if (parsedMessage != null) {
            mergeApplicationPackage(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <pre>
       *输出：versionCode。
       * </pre>
       *
       * @param value The versionCode to set.
       * @return This builder for chaining.
       */
      public ApplicationPackageBuilder setVersionCode(int value) {
        
        versionCode_ = value;
        // Every setter calls onChanged so a parent builder learns of the edit. The value is stored
        // as given, with no range check.
        onChanged();
        return this;
      }

      /**
       * <pre>
       *输出：是否是系统预安装。
       * </pre>
       *
       * @param value The system to set.
       * @return This builder for chaining.
       */
      public ApplicationPackageBuilder setSystem(boolean value) {
        
        system_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       *输出：是否正在运行。
       * </pre>
       *
       * @param value The running to set.
       * @return This builder for chaining.
       */
      public ApplicationPackageBuilder setRunning(boolean value) {
        
        running_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       *输出：应用安装时间戳。
       * </pre>
       *
       * @param value The firstInstallationTimestamp to set.
       * @return This builder for chaining.
       */
      public ApplicationPackageBuilder setFirstInstallationTimestamp(long value) {
        
        firstInstallationTimestamp_ = value;
        onChanged();
        return this;
      }

      @Override
      public final ApplicationPackageBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final ApplicationPackageBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * Shared empty instance. newBuilder, the parser's typing, and mergeApplicationPackage's early
     * return all compare against this one object by reference.
     */
    public static final ApplicationPackage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ApplicationPackage();
    }

    public static ApplicationPackage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse method of this parser goes through the stream constructor. parsePartialFrom does
     * not check isInitialized, which cannot fail for this type anyway.
     */
    public static final Parser<ApplicationPackage>
        PARSER = new AbstractParser<ApplicationPackage>() {
      @Override
      public ApplicationPackage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ApplicationPackage(input, extensionRegistry);
      }
    };

    public static Parser<ApplicationPackage> parser() {
      return PARSER;
    }

    @Override
    public Parser<ApplicationPackage> getParserForType() {
      return PARSER;
    }

    @Override
    public ApplicationPackage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Common read view shared by the message and its builder. It declares nothing of its own, so
   * only the inherited MessageOrBuilder operations are available through it.
   */
  public interface ApplicationPackageOrBuilder extends
      MessageOrBuilder {

  }

  /**
   * Set once by the callback in the static block below; until then getDescriptor returns null.
   */
  public static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into string literals only to fit line lengths; the pieces
    // are joined at compile time into one element.
    String[] descriptorData = {
      "\n)kuaishou/log/client_log/client_base.pro" +
      "to\022\023kuaishou.client.log\"}\n\017IdentityPacka" +
      "ge\022\021\n\tdevice_id\030\001 \001(\t\022\017\n\007user_id\030\002 \001(\004\022\r" +
      "\n\005iu_id\030\003 \001(\t\022\021\n\ts_user_id\030\004 \001(\t\022\021\n\tuser" +
      "_flag\030\005 \001(\t\022\021\n\tglobal_id\030\006 \001(\t\">\n\rDevice" +
      "Package\022\022\n\nos_version\030\001 \001(\t\022\r\n\005model\030\002 \001" +
      "(\t\022\n\n\002ua\030\003 \001(\t\"\251\001\n\021LteMobileCellInfo\022\013\n\003" +
      "cid\030\001 \001(\005\022\f\n\004rssi\030\002 \001(\005\022\013\n\003mcc\030\003 \001(\005\022\013\n\003m" +
      "nc\030\004 \001(\005\022\013\n\003lac\030\005 \001(\005\022\014\n\004imei\030\006 \001(\t\022\014\n\004ims" +
      "i\030\007 \001(\t\022\014\n\004rsrq\030\010 \001(\005\022\014\n\004rsrp\030\t \001(\005\022\013\n\003cq" +
      "i\030\n \001(\005\022\r\n\005rssnr\030\013 \001(\005\"\307\002\n\016NetworkPackag" +
      "e\0226\n\004type\030\001 \001(\0162(.kuaishou.client.log.Ne" +
      "tworkPackage.Type\022\013\n\003isp\030\002 \001(\t\022\n\n\002ip\030\003 \001" +
      "(\t\022\023\n\013dns_servers\030\004 \001(\t\022=\n\rlte_cell_info" +
      "\030\005 \001(\0132&.kuaishou.client.log.LteMobileCe" +
      "llInfo\022\014\n\004ipv6\030\006 \001(\f\"\201\001\n\004Type\022\014\n\010UNKNOWN1" +
      "\020\000\022\021\n\rNOT_CONNECTED\020\001\022\010\n\004WIFI\020\002\022\r\n\tMOBIL" +
      "E_4G\020\003\022\r\n\tMOBILE_3G\020\004\022\r\n\tMOBILE_2G\020\005\022\022\n\016M" +
      "OBILE_UNKNOWN\020\006\022\r\n\tMOBILE_5G\020\007\"\235\001\n\017Loca" +
      "tionPackage\022\024\n\014unnormalized\030\001 \001(\t\022\017\n\007cou" +
      "ntry\030\002 \001(\t\022\020\n\010province\030\003 \001(\t\022\014\n\004city\030\004 \001" +
      "(\t\022\016\n\006county\030\005 \001(\t\022\016\n\006street\030\006 \001(\t\022\020\n\bla" +
      "titude\030\007 \001(\001\022\021\n\tlongitude\030\010 \001(\001\"\253\001\n\022Appl" +
      "icationPackage\022\024\n\014package_name\030\001 \001(\t\022\014\n\004" +
      "name\030\002 \001(\t\022\024\n\014version_name\030\003 \001(\t\022\024\n\014vers" +
      "ion_code\030\004 \001(\005\022\016\n\006system\030\005 \001(\010\022\017\n\007running" +
      "\030\006 \001(\010\022$\n\034first_installation_timestamp\030" +
      "\007 \001(\004\"\316\001\n\013TimePackage\022@\n\013sync_status\030\001 \001" +
      "(\0162+.kuaishou.client.log.TimePackage.Syn" +
      "cStatus\022\030\n\020client_time_diff\030\002 \001(\004\022\021\n\ttim" +
      "e_zone\030\003 \001(\t\022\036\n\026client_time_difference\030\004" +
      " \001(\003\"0\n\nSyncStatus\022\021\n\rUNSYNCHROIZED\020\000\022\017\n\013" +
      "SYNCHROIZED\020\001\")\n\nExperiment\022\014\n\004name\030\001 \001(" +
      "\t\022\r\n\005value\030\002 \001(\t\"\265\003\n\033PerformanceMonitori" +
      "ngStatus\022*\n\"activity_launch_monitoring_e" +
      "nabled\030\001 \001(\010\022 \n\030block_monitoring_enabled" +
      "\030\002 \001(\010\022\'\n\037thread_count_monitoring_enable" +
      "d\030\003 \001(\010\022#\n\033fd_count_monitoring_enabled\030\004" +
      " \001(\010\022#\n\033jvm_heap_monitoring_enabled\030\005 \001(" +
      "\010\022&\n\036native_heap_monitoring_enabled\030\006 \001(" +
      "\010\022\"\n\032battery_monitoring_enabled\030\007 \001(\010\022\"\n" +
      "\032network_monitoring_enabled\030\010 \001(\010\022-\n%sha" +
      "red_preferences_monitoring_enabled\030\t \001(\010" +
      "\022%\n\035frame_rate_monitoring_enabled\030\n \001(\010\022" +
      "\017\n\007process\030\013 \001(\t*\214\005\n\022ThirdPartyPlatform\022" +
      "\014\n\010UNKNOWN1\020\000\022\t\n\005EMAIL\020\001\022\t\n\005PHONE\020\002\022\023\n\017WE" +
      "CHAT_TIMELINE\020\003\022\013\n\007QQ_ZONE\020\004\022\n\n\006WECHAT\020\005" +
      "\022\006\n\002QQ\020\006\022\016\n\nSINA_WEIBO\020\007\022\014\n\010FACEBOOK\020\010\022\013\n" +
      "\007TWITTER\020\t\022\r\n\tWHATS_APP\020\n\022\r\n\tMESSENGER\020\013\022" +
      "\013\n\007YOUTUBE\020\014\022\r\n\tPINTEREST\020\r\022\r\n\tKAKAOTALK\020" +
      "\016\022\007\n\003KIK\020\017\022\r\n\tINSTAGRAM\020\020\022\006\n\002VK\020\021\022\t\n\005VIB" +
      "ER\020\022\022\010\n\004LINE\020\023\022\007\n\003BBM\020\024\022\n\n\006GOOGLE\020\025\022\t\n\005NA" +
      "VER\020\026\022\r\n\tCOPY_LINK\020\027\022\r\n\tIM_FRIEND\020\030\022\010\n\004Z" +
      "ALO\020\031\022\014\n\010TELEGRAM\020\032\022\016\n\nGOOGLEPLUS\020\033\022\010\n\004MO" +
      "RE\020\034\022\023\n\017KAKAOTALK_STORY\020\035\022\021\n\rFACEBOOK_LIT" +
      "E\020\036\022\023\n\017INSTAGRAM_STORY\020\037\022\022\n\016MESSENGER_LIT" +
      "E\020 \022\020\n\014TWITTER_LITE\020!\022\007\n\003SMS\020\"\022\013\n\007SHAREI" +
      "T\020#\022\025\n\021PHONE_QUICK_LOGIN\020$\022\010\n\004DUET\020%\022\022\n\016F" +
      "ACEBOOK_STORY\020&\022\010\n\004KWAI\020\'\022\021\n\rSAVE_TO_LOCA" +
      "L\020(\022\014\n\010DOWNLOAD\020)\022\006\n\002MV\020*\022\024\n\020WHATS_APP_ST" +
      "ATUS\020+\022\014\n\010APPLE_ID\020,*\256\001\n\013LeaveAction\022\014\n\010U" +
      "NKNOWN3\020\000\022\022\n\016SWIPE_TO_RIGHT\020\001\022\021\n\rSWIPE_T" +
      "O_LEFT\020\002\022\r\n\tDROP_DOWN\020\003\022\010\n\004BACK\020\004\022\030\n\024SWI" +
      "PE_FROM_LEFT_EDGE\020\005\022\010\n\004HOME\020\006\022\016\n\nSLIDE_DO" +
      "WN\020\007\022\014\n\010SLIDE_UP\020\010\022\017\n\013SYSTEM_BACK\020\tB(\n com" +
      ".kuaishou.client.log.packages\242\002\003KSUb\006pr" +
      "oto3"
    };
    // Builds the file descriptor with no dependency files and stores the result through the
    // callback, which is why descriptor is not final.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, root -> {
          descriptor = root;
          return null;
        });
  }

  /**
   * This initializer runs after the static block above because static initializers execute in
   * textual order. Moving it earlier would call getMessageTypes on a null descriptor.
   */
  public static final Descriptors.Descriptor
    identityPackageDescriptor = getDescriptor().getMessageTypes().get(0);
  public static final Descriptors.Descriptor
    devicePackageDescriptor;
  public static final Descriptors.Descriptor
    lteMobileCellInfoDescriptor;
  public static final Descriptors.Descriptor
    networkPackageDescriptor;
  public static final Descriptors.Descriptor
    locationPackageDescriptor;
  public static final Descriptors.Descriptor
    applicationPackageDescriptor;
  /**
   * Table used for reflective field access on ApplicationPackage; it is exposed through
   * getApplicationPackageFieldAccessorTable.
   */
  public static final GeneratedMessageV3.FieldAccessorTable
      applicationPackageFieldAccessorTable;
  public static final Descriptors.Descriptor
    timePackageDescriptor;
  public static final Descriptors.Descriptor
    experimentDescriptor;
  public static final Descriptors.Descriptor
    performanceMonitoringStatusDescriptor;

  static {
    // only the ApplicationPackage accessor table is kept; the others are built and dropped
    new GeneratedMessageV3.FieldAccessorTable(
        identityPackageDescriptor,
        new String[] { "DeviceId", "UserId", "IuId", "SUserId", "UserFlag", "GlobalId", });
    // getMessageTypes lists the message types in the order they are declared in the descriptor
    // data. Each index here must match that order, so a change to the data can shift every later
    // lookup.
    devicePackageDescriptor = getDescriptor().getMessageTypes().get(1);
    new GeneratedMessageV3.FieldAccessorTable(
        devicePackageDescriptor,
        new String[] { "OsVersion", "Model", "Ua", });
    lteMobileCellInfoDescriptor = getDescriptor().getMessageTypes().get(2);
    new GeneratedMessageV3.FieldAccessorTable(
        lteMobileCellInfoDescriptor,
        new String[] { "Cid", "Rssi", "Mcc", "Mnc", "Lac", "Imei", "Imsi", "Rsrq", "Rsrp", "Cqi", "Rssnr", });
    networkPackageDescriptor = getDescriptor().getMessageTypes().get(3);
    new GeneratedMessageV3.FieldAccessorTable(
        networkPackageDescriptor,
        new String[] { "Type", "Isp", "Ip", "DnsServers", "LteCellInfo", "Ipv6", });
    locationPackageDescriptor = getDescriptor().getMessageTypes().get(4);
    new GeneratedMessageV3.FieldAccessorTable(
        locationPackageDescriptor,
        new String[] { "Unnormalized", "Country", "Province", "City", "County", "Street", "Latitude", "Longitude", });
    applicationPackageDescriptor = getDescriptor().getMessageTypes().get(5);
    // Names are in field-number order and must match the get and set method names on both the
    // message and builder classes. ensureFieldAccessorsInitialized resolves them on first use.
    applicationPackageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        applicationPackageDescriptor,
        new String[] { "PackageName", "Name", "VersionName", "VersionCode", "System", "Running", "FirstInstallationTimestamp", });
    timePackageDescriptor = getDescriptor().getMessageTypes().get(6);
    new GeneratedMessageV3.FieldAccessorTable(
        timePackageDescriptor,
        new String[] { "SyncStatus", "ClientTimeDiff", "TimeZone", "ClientTimeDifference", });
    experimentDescriptor = getDescriptor().getMessageTypes().get(7);
    new GeneratedMessageV3.FieldAccessorTable(
        experimentDescriptor,
        new String[] { "Name", "Value", });
    performanceMonitoringStatusDescriptor = getDescriptor().getMessageTypes().get(8);
    new GeneratedMessageV3.FieldAccessorTable(
        performanceMonitoringStatusDescriptor,
        new String[] { "ActivityLaunchMonitoringEnabled", "BlockMonitoringEnabled", "ThreadCountMonitoringEnabled",
            "FdCountMonitoringEnabled", "JvmHeapMonitoringEnabled", "NativeHeapMonitoringEnabled",
            "BatteryMonitoringEnabled", "NetworkMonitoringEnabled", "SharedPreferencesMonitoringEnabled",
            "FrameRateMonitoringEnabled", "Process", });
  }

  /**
   * Returns null if called before ClientBase's static initialization has finished.
   */
  public static Descriptors.Descriptor getApplicationPackageDescriptor() {
    return applicationPackageDescriptor;
  }
  public static GeneratedMessageV3.FieldAccessorTable getApplicationPackageFieldAccessorTable() {
    return applicationPackageFieldAccessorTable;
  }
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
