/*
 * Serializes and parses three protobuf-nano messages: a top-level package that nests an app
 * record, a sequence-id record and several records from ClientBase, plus those two nested record
 * types. Each message follows the same cycle. clear resets every field to its default and marks
 * the cached size stale. writeTo emits only fields that differ from those defaults, in ascending
 * field-number order, and computeSerializedSize adds up exactly the same fields. mergeFrom reads
 * tags until the input ends; on an already filled instance it overwrites scalar fields, merges
 * into sub-messages that are present and appends to the experiment array, while parseFrom always
 * starts from a cleared instance.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The common package every report event carries: identity, app, device, network, location and experiments, plus the sending service and sequence ids.
 */
public interface ClientCommon {
  /**
   * Holds fifteen fields numbered 1 to 15; only field 6 is repeated, sub-messages stay null until
   * set or read, and strings default to empty rather than null.
   */
  public static final class CommonPackage extends MessageNano {
    /**
     * Shared zero-length array created on first request; volatile so that the unsynchronized first
     * null check in emptyArray sees a fully published array.
     */
    private static volatile CommonPackage[] _emptyArray;

    /**
     * Uses double-checked locking on the library-wide lazy-init lock, so every caller gets the
     * same instance and the lock is taken only while the field is still null.
     */
    public static CommonPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CommonPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ClientBase.IdentityPackage identityPackage;
    public AppPackage appPackage;
    public ClientBase.DevicePackage devicePackage;
    public ClientBase.NetworkPackage networkPackage;
    public ClientBase.LocationPackage locationPackage;
    /**
     * After clear this holds the shared empty array. writeTo and computeSerializedSize loop over
     * it directly and skip null elements, so nulls inside the array are tolerated but a null array
     * is not.
     */
    public ClientBase.Experiment[] experiment;
    public String sdkVersion;
    public String safetyId;
    public String styleType;
    public String globalAttr;
    public String serviceName;
    public String subBiz;
    /**
     * Written only when true, so false and unset look the same to a reader.
     */
    public boolean needEncrypt;
    public String h5ExtraAttr;
    public AdditionalSeqIdPackage additionalSeqIdPackage;

    public CommonPackage() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent, so a cleared message writes none
     * of its own fields; cachedSize -1 tells the base class the size must be recomputed.
     */
    public CommonPackage clear() {
      identityPackage = null;
      appPackage = null;
      devicePackage = null;
      networkPackage = null;
      locationPackage = null;
      experiment = ClientBase.Experiment.emptyArray();
      sdkVersion = "";
      safetyId = "";
      styleType = "";
      globalAttr = "";
      serviceName = "";
      subBiz = "";
      needEncrypt = false;
      h5ExtraAttr = "";
      additionalSeqIdPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each field is written only when set; these conditions must match computeSerializedSize one
      // for one, because an enclosing message writes the length that method reports before these
      // bytes.
      if (identityPackage != null) {
        output.writeMessage(1, identityPackage);
      }
      if (appPackage != null) {
        output.writeMessage(2, appPackage);
      }
      if (devicePackage != null) {
        output.writeMessage(3, devicePackage);
      }
      if (networkPackage != null) {
        output.writeMessage(4, networkPackage);
      }
      if (locationPackage != null) {
        output.writeMessage(5, locationPackage);
      }
      for (ClientBase.Experiment element : experiment) {
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
      // Null and empty strings are both skipped, so after a round trip a null string comes back as
      // the empty default.
      if (sdkVersion != null && !sdkVersion.equals("")) {
        output.writeString(7, sdkVersion);
      }
      if (safetyId != null && !safetyId.equals("")) {
        output.writeString(8, safetyId);
      }
      if (styleType != null && !styleType.equals("")) {
        output.writeString(9, styleType);
      }
      if (globalAttr != null && !globalAttr.equals("")) {
        output.writeString(10, globalAttr);
      }
      if (serviceName != null && !serviceName.equals("")) {
        output.writeString(11, serviceName);
      }
      if (subBiz != null && !subBiz.equals("")) {
        output.writeString(12, subBiz);
      }
      if (needEncrypt) {
        output.writeBool(13, needEncrypt);
      }
      if (h5ExtraAttr != null && !h5ExtraAttr.equals("")) {
        output.writeString(14, h5ExtraAttr);
      }
      if (additionalSeqIdPackage != null) {
        output.writeMessage(15, additionalSeqIdPackage);
      }
      // Base-class output comes last, after all known fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base-class size and adds tag plus payload for each field that writeTo
      // would emit; for example a three-character ASCII sdkVersion adds one tag byte, one length
      // byte and three data bytes, 5 in all.
      int size = super.computeSerializedSize();
      if (identityPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, identityPackage);
      }
      if (appPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appPackage);
      }
      if (devicePackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, devicePackage);
      }
      if (networkPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, networkPackage);
      }
      if (locationPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, locationPackage);
      }
      for (ClientBase.Experiment element : experiment) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
      if (sdkVersion != null && !sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, sdkVersion);
      }
      if (safetyId != null && !safetyId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, safetyId);
      }
      if (styleType != null && !styleType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, styleType);
      }
      if (globalAttr != null && !globalAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, globalAttr);
      }
      if (serviceName != null && !serviceName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, serviceName);
      }
      if (subBiz != null && !subBiz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, subBiz);
      }
      if (needEncrypt) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, needEncrypt);
      }
      if (h5ExtraAttr != null && !h5ExtraAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, h5ExtraAttr);
      }
      if (additionalSeqIdPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, additionalSeqIdPackage);
      }
      return size;
    }

    @Override
    public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Each tag packs field number and wire type as number*8+type, so 10 is field 1
      // length-delimited and 104 is field 13 varint; a tag of 0 means the input is exhausted.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // An existing sub-message is reused, so a repeated occurrence of field 1 merges into
            // it rather than replacing it; fields 2 to 5 and 15 behave the same way.
            if (identityPackage == null) {
              identityPackage = new ClientBase.IdentityPackage();
            }
            input.readMessage(identityPackage);
            break;
          case 18:
            if (appPackage == null) {
              appPackage = new AppPackage();
            }
            input.readMessage(appPackage);
            break;
          case 26:
            if (devicePackage == null) {
              devicePackage = new ClientBase.DevicePackage();
            }
            input.readMessage(devicePackage);
            break;
          case 34:
            if (networkPackage == null) {
              networkPackage = new ClientBase.NetworkPackage();
            }
            input.readMessage(networkPackage);
            break;
          case 42:
            if (locationPackage == null) {
              locationPackage = new ClientBase.LocationPackage();
            }
            input.readMessage(locationPackage);
            break;
          case 50: {
            // Counts the run of consecutive field-6 records that begins here, so the array grows
            // once per run instead of once per element.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            // A null array set by a caller is treated as empty; existing elements are kept and new
            // ones are appended after them.
            int i = experiment == null ? 0 : experiment.length;
            ClientBase.Experiment[] array = new ClientBase.Experiment[i + length];
            if (i != 0) {
              System.arraycopy(experiment, 0, array, 0, i);
            }
            // Each element but the last is followed by reading the next tag, which the count
            // guarantees is another field-6 tag. The last element is read without consuming a tag,
            // so the outer loop reads whatever follows. For example, 2 existing and 3 incoming
            // elements give an array of 5: indexes 2 and 3 are read in this loop, index 4 after
            // it.
            for (; i < array.length - 1; i++) {
              array[i] = new ClientBase.Experiment();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new ClientBase.Experiment();
            input.readMessage(array[i]);
            experiment = array;
            break;
          }
          case 58:
            // Strings overwrite, so the last occurrence of a field in the input wins.
            sdkVersion = input.readString();
            break;
          case 66:
            safetyId = input.readString();
            break;
          case 74:
            styleType = input.readString();
            break;
          case 82:
            globalAttr = input.readString();
            break;
          case 90:
            serviceName = input.readString();
            break;
          case 98:
            subBiz = input.readString();
            break;
          case 104:
            needEncrypt = input.readBool();
            break;
          case 114:
            h5ExtraAttr = input.readString();
            break;
          case 122:
            if (additionalSeqIdPackage == null) {
              additionalSeqIdPackage = new AdditionalSeqIdPackage();
            }
            input.readMessage(additionalSeqIdPackage);
            break;
          default:
            // Unknown tags are skipped according to their wire type; a false return ends parsing
            // and leaves the fields read so far in place.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Parses the whole array into a fresh instance; malformed or truncated bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static CommonPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommonPackage(), data);
    }
  }

  /**
   * Ten scalar fields numbered 1 to 10, mixing strings and int32 values with no sub-messages or
   * repeated fields, so it follows the same clear, write, size and merge cycle as CommonPackage
   * without any array handling.
   */
  public static final class AppPackage extends MessageNano {
    private static volatile AppPackage[] _emptyArray;

    public static AppPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String versionName;
    /**
     * Int32 fields are skipped when zero; a negative value is sign-extended and takes ten bytes on
     * the wire.
     */
    public int versionCode;
    public String channel;
    public String language;
    public int platform;
    public int product;
    public String productName;
    public String packageName;
    public String hotfixPatchVersion;
    public String container;

    public AppPackage() {
      clear();
    }

    public AppPackage clear() {
      versionName = "";
      versionCode = 0;
      channel = "";
      language = "";
      platform = 0;
      product = 0;
      productName = "";
      packageName = "";
      hotfixPatchVersion = "";
      container = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (versionName != null && !versionName.equals("")) {
        output.writeString(1, versionName);
      }
      if (versionCode != 0) {
        output.writeInt32(2, versionCode);
      }
      if (channel != null && !channel.equals("")) {
        output.writeString(3, channel);
      }
      if (language != null && !language.equals("")) {
        output.writeString(4, language);
      }
      if (platform != 0) {
        output.writeInt32(5, platform);
      }
      if (product != 0) {
        output.writeInt32(6, product);
      }
      if (productName != null && !productName.equals("")) {
        output.writeString(7, productName);
      }
      if (packageName != null && !packageName.equals("")) {
        output.writeString(8, packageName);
      }
      if (hotfixPatchVersion != null && !hotfixPatchVersion.equals("")) {
        output.writeString(9, hotfixPatchVersion);
      }
      if (container != null && !container.equals("")) {
        output.writeString(10, container);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (versionName != null && !versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, versionName);
      }
      // For example a versionCode of 300 adds one tag byte and two varint bytes, because 300 needs
      // nine bits and each varint byte carries seven.
      if (versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
      }
      if (channel != null && !channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, channel);
      }
      if (language != null && !language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, language);
      }
      if (platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
      }
      if (product != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, product);
      }
      if (productName != null && !productName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, productName);
      }
      if (packageName != null && !packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, packageName);
      }
      if (hotfixPatchVersion != null && !hotfixPatchVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, hotfixPatchVersion);
      }
      if (container != null && !container.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, container);
      }
      return size;
    }

    @Override
    public AppPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Tags 16, 40 and 48 carry wire type 0, so fields 2, 5 and 6 are varints; the other tags
        // are length-delimited strings.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            versionName = input.readString();
            break;
          case 16:
            versionCode = input.readInt32();
            break;
          case 26:
            channel = input.readString();
            break;
          case 34:
            language = input.readString();
            break;
          case 40:
            platform = input.readInt32();
            break;
          case 48:
            product = input.readInt32();
            break;
          case 58:
            productName = input.readString();
            break;
          case 66:
            packageName = input.readString();
            break;
          case 74:
            hotfixPatchVersion = input.readString();
            break;
          case 82:
            container = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static AppPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppPackage(), data);
    }
  }

  /**
   * Holds an int32 channel with a 64-bit sequence id and a string type with a second 64-bit
   * sequence id; each field is omitted when it is zero or empty.
   */
  public static final class AdditionalSeqIdPackage extends MessageNano {
    private static volatile AdditionalSeqIdPackage[] _emptyArray;

    public static AdditionalSeqIdPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AdditionalSeqIdPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public int channel;
    public long channelSeqId;
    public String customType;
    public long customSeqId;

    public AdditionalSeqIdPackage() {
      clear();
    }

    public AdditionalSeqIdPackage clear() {
      channel = 0;
      channelSeqId = 0L;
      customType = "";
      customSeqId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (channel != 0) {
        output.writeInt32(1, channel);
      }
      // The int literal 0 widens to long in this comparison, so any nonzero 64-bit value is
      // written, including negative ones.
      if (channelSeqId != 0) {
        output.writeInt64(2, channelSeqId);
      }
      if (customType != null && !customType.equals("")) {
        output.writeString(3, customType);
      }
      if (customSeqId != 0) {
        output.writeInt64(4, customSeqId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (channel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
      }
      if (channelSeqId != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, channelSeqId);
      }
      if (customType != null && !customType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, customType);
      }
      if (customSeqId != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, customSeqId);
      }
      return size;
    }

    @Override
    public AdditionalSeqIdPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 8, 16 and 32 are varint tags for fields 1, 2 and 4; 26 is field 3 as a length-delimited
        // string.
        switch (tag) {
          case 0:
            return this;
          case 8:
            channel = input.readInt32();
            break;
          case 16:
            channelSeqId = input.readInt64();
            break;
          case 26:
            customType = input.readString();
            break;
          case 32:
            customSeqId = input.readInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Same parse entry point as the other messages, starting from cleared defaults.
     */
    public static AdditionalSeqIdPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AdditionalSeqIdPackage(), data);
    }
  }
}
