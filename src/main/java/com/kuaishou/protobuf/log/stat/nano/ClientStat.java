/*
 * Holds protobuf nano message classes for client statistics: StatPackage carries up to eleven
 * optional stat sub-messages, and the leaf classes carry scalars, strings, URL packages from
 * ClientEvent, application packages from ClientBase and repeated samples. Every class keeps one
 * contract: clear() sets defaults, writeTo() emits only fields that differ from them,
 * computeSerializedSize() counts exactly those fields, and mergeFrom() decodes tags until input
 * ends while skipping unknown ones. Nested and repeated messages are read by passing the stream to
 * the child's mergeFrom, so parsing runs from StatPackage down into DeviceStatEvent,
 * MainThreadBlockEvent and the others.
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;

import java.io.IOException;
import java.util.Arrays;

/**
 * Statistics events: launch, heartbeat, app usage, device state, exceptions, custom stats and payloads, CDN loads, IDC speed tests, main-thread blocks and API call costs; a stat package holds one of them.
 */
public interface ClientStat {
  /**
   * Holds up to eleven stat sub-messages at field numbers 1 to 11, each null when absent. Nothing
   * here limits how many are set at once; writeTo emits every non-null one in ascending field
   * order, and mergeFrom fills whichever ones the input carries.
   */
  public static final class StatPackage extends MessageNano {
    private static volatile StatPackage[] _emptyArray;

    /**
     * Lazily creates one zero-length StatPackage array and returns that same instance afterwards;
     * it can be shared because a zero-length array has no slots to change.
     */
    public static StatPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public LaunchEvent launchEvent;
    public CustomProtoEvent customProtoEvent;
    public CustomStatEvent customStatEvent;
    public ExceptionEvent exceptionEvent;
    public ApplicationStatEvent applicationStatEvent;
    public AppUsageStatEvent appUsageStatEvent;
    public HeartBeatEvent heartBeatEvent;
    public DeviceStatEvent deviceStatEvent;
    public CdnResourceLoadStatEvent cdnResourceLoadStatEvent;
    public MainThreadBlockEvent mainThreadBlockEvent;
    public ApiCostDetailStatEvent apiCostDetailStatEvent;

    public StatPackage() {
      clear();
    }

    /**
     * Drops the references to the sub-messages rather than clearing them, so objects a caller
     * already took out of this package keep their contents.
     */
    public StatPackage clear() {
      launchEvent = null;
      customProtoEvent = null;
      customStatEvent = null;
      exceptionEvent = null;
      applicationStatEvent = null;
      appUsageStatEvent = null;
      heartBeatEvent = null;
      deviceStatEvent = null;
      cdnResourceLoadStatEvent = null;
      mainThreadBlockEvent = null;
      apiCostDetailStatEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A present sub-message is emitted even when all its own fields are defaults, as its tag
      // followed by a zero length.
      if (launchEvent != null) {
        output.writeMessage(1, launchEvent);
      }
      if (customProtoEvent != null) {
        output.writeMessage(2, customProtoEvent);
      }
      if (customStatEvent != null) {
        output.writeMessage(3, customStatEvent);
      }
      if (exceptionEvent != null) {
        output.writeMessage(4, exceptionEvent);
      }
      if (applicationStatEvent != null) {
        output.writeMessage(5, applicationStatEvent);
      }
      if (appUsageStatEvent != null) {
        output.writeMessage(6, appUsageStatEvent);
      }
      if (heartBeatEvent != null) {
        output.writeMessage(7, heartBeatEvent);
      }
      if (deviceStatEvent != null) {
        output.writeMessage(8, deviceStatEvent);
      }
      if (cdnResourceLoadStatEvent != null) {
        output.writeMessage(9, cdnResourceLoadStatEvent);
      }
      if (mainThreadBlockEvent != null) {
        output.writeMessage(10, mainThreadBlockEvent);
      }
      if (apiCostDetailStatEvent != null) {
        output.writeMessage(11, apiCostDetailStatEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each present sub-message costs its tag, a varint length and its own size. Example: a
      // heartBeatEvent holding only seq 1 is 2 bytes inside, so field 7 adds 1 + 1 + 2 = 4 bytes;
      // this must match writeTo or the enclosing length prefix is wrong.
      int size = super.computeSerializedSize();
      if (launchEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, launchEvent);
      }
      if (customProtoEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, customProtoEvent);
      }
      if (customStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, customStatEvent);
      }
      if (exceptionEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, exceptionEvent);
      }
      if (applicationStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, applicationStatEvent);
      }
      if (appUsageStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, appUsageStatEvent);
      }
      if (heartBeatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, heartBeatEvent);
      }
      if (deviceStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, deviceStatEvent);
      }
      if (cdnResourceLoadStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, cdnResourceLoadStatEvent);
      }
      if (mainThreadBlockEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, mainThreadBlockEvent);
      }
      if (apiCostDetailStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, apiCostDetailStatEvent);
      }
      return size;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // All eleven fields are length-delimited, so each tag is the field number times 8 plus 2:
        // 10 is field 1, 58 is field 7 and 90 is field 11.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // Created only when its field appears; if the field appears again the new bytes merge
            // into the same object, so later scalar values overwrite earlier ones and lists inside
            // it grow.
            if (launchEvent == null) {
              launchEvent = new LaunchEvent();
            }
            input.readMessage(launchEvent);
            break;
          case 18:
            if (customProtoEvent == null) {
              customProtoEvent = new CustomProtoEvent();
            }
            input.readMessage(customProtoEvent);
            break;
          case 26:
            if (customStatEvent == null) {
              customStatEvent = new CustomStatEvent();
            }
            input.readMessage(customStatEvent);
            break;
          case 34:
            if (exceptionEvent == null) {
              exceptionEvent = new ExceptionEvent();
            }
            input.readMessage(exceptionEvent);
            break;
          case 42:
            if (applicationStatEvent == null) {
              applicationStatEvent = new ApplicationStatEvent();
            }
            input.readMessage(applicationStatEvent);
            break;
          case 50:
            if (appUsageStatEvent == null) {
              appUsageStatEvent = new AppUsageStatEvent();
            }
            input.readMessage(appUsageStatEvent);
            break;
          case 58:
            if (heartBeatEvent == null) {
              heartBeatEvent = new HeartBeatEvent();
            }
            input.readMessage(heartBeatEvent);
            break;
          case 66:
            if (deviceStatEvent == null) {
              deviceStatEvent = new DeviceStatEvent();
            }
            input.readMessage(deviceStatEvent);
            break;
          case 74:
            if (cdnResourceLoadStatEvent == null) {
              cdnResourceLoadStatEvent = new CdnResourceLoadStatEvent();
            }
            input.readMessage(cdnResourceLoadStatEvent);
            break;
          case 82:
            if (mainThreadBlockEvent == null) {
              mainThreadBlockEvent = new MainThreadBlockEvent();
            }
            input.readMessage(mainThreadBlockEvent);
            break;
          case 90:
            if (apiCostDetailStatEvent == null) {
              apiCostDetailStatEvent = new ApiCostDetailStatEvent();
            }
            input.readMessage(apiCostDetailStatEvent);
            break;
          default:
            // Unrecognised fields are skipped and discarded; parseUnknownField reports false for
            // an end-group tag, which stops parsing and returns what was read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Parses a complete byte array, throwing InvalidProtocolBufferNanoException for malformed
     * input.
     */
    public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StatPackage(), data);
    }
  }

  /**
   * One API call measurement: url and host strings, an int32 code, an int64 total, a float ratio
   * and an error string at fields 1 to 6, each left out when it equals its default.
   */
  public static final class ApiCostDetailStatEvent extends MessageNano {
    public String url;
    public String host;
    public int httpCode;
    public long totalCost;
    public float ratio;
    public String errorMessage;

    public ApiCostDetailStatEvent() {
      clear();
    }

    /**
     * Resets to the same defaults writeTo tests against, so a cleared event serializes to zero
     * bytes.
     */
    public ApiCostDetailStatEvent clear() {
      url = "";
      host = "";
      httpCode = 0;
      totalCost = 0L;
      ratio = 0.0f;
      errorMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (url != null && !url.equals("")) {
        output.writeString(1, url);
      }
      if (host != null && !host.equals("")) {
        output.writeString(2, host);
      }
      // int32 is a plain varint: httpCode 200 needs 2 value bytes plus 1 tag byte, while a
      // negative code is sign-extended to 10 value bytes.
      if (httpCode != 0) {
        output.writeInt32(3, httpCode);
      }
      if (totalCost != 0) {
        output.writeInt64(4, totalCost);
      }
      // Comparing bit patterns rather than using != means -0.0f and NaN, whose bits differ from
      // +0.0f, are written; only positive zero is left out. A written float takes 1 tag byte plus
      // 4 fixed bytes.
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
        output.writeFloat(5, ratio);
      }
      if (errorMessage != null && !errorMessage.equals("")) {
        output.writeString(6, errorMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example total: url "a" gives 3 bytes, httpCode 200 gives 3 and a nonzero ratio gives 5, so
      // 11 bytes with the other fields at defaults.
      int size = super.computeSerializedSize();
      if (url != null && !url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, url);
      }
      if (host != null && !host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, host);
      }
      if (httpCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, httpCode);
      }
      if (totalCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, totalCost);
      }
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
        size += CodedOutputByteBufferNano.computeFloatSize(5, ratio);
      }
      if (errorMessage != null && !errorMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, errorMessage);
      }
      return size;
    }

    @Override
    public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Tags 10, 18 and 50 are strings (fields 1, 2 and 6), 24 and 32 are varints (fields 3 and
        // 4), and 45 is field 5 with the 32-bit wire type 5, matching the float written above.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            url = input.readString();
            break;
          case 18:
            host = input.readString();
            break;
          case 24:
            httpCode = input.readInt32();
            break;
          case 32:
            totalCost = input.readInt64();
            break;
          case 45:
            ratio = input.readFloat();
            break;
          case 50:
            errorMessage = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Launch record at fields 1 to 13: two int32 codes, two bools, five int64 values and four
   * strings; every field is omitted at its default.
   */
  public static final class LaunchEvent extends MessageNano {
    private static volatile LaunchEvent[] _emptyArray;

    /**
     * Shared zero-length LaunchEvent array, created once under the library lock and reused on
     * later calls.
     */
    public static LaunchEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public int source;
    public int mode;
    public boolean cold;
    public long timeCost;
    public long frameworkCost;
    public long fetchDataCost;
    public long allVisibleCost;
    public long elementCount;
    public boolean useCache;
    public String detail;
    public String target;
    public String pushId;
    public String oaid;

    public LaunchEvent() {
      clear();
    }

    /**
     * Sets all thirteen fields to the values writeTo skips, so a cleared event serializes to zero
     * bytes.
     */
    public LaunchEvent clear() {
      source = 0;
      mode = 0;
      cold = false;
      timeCost = 0L;
      frameworkCost = 0L;
      fetchDataCost = 0L;
      allVisibleCost = 0L;
      elementCount = 0L;
      useCache = false;
      detail = "";
      target = "";
      pushId = "";
      oaid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (source != 0) {
        output.writeInt32(1, source);
      }
      if (mode != 0) {
        output.writeInt32(2, mode);
      }
      // A bool is written only when true, as 2 bytes (tag 24 and value 1); false and an absent
      // field look the same to a reader, which keeps false from clear().
      if (cold) {
        output.writeBool(3, cold);
      }
      // int64 values are plain varints: timeCost 1500 takes 2 value bytes plus the tag, and a
      // negative value takes 10.
      if (timeCost != 0) {
        output.writeInt64(4, timeCost);
      }
      if (frameworkCost != 0) {
        output.writeInt64(5, frameworkCost);
      }
      if (fetchDataCost != 0) {
        output.writeInt64(6, fetchDataCost);
      }
      if (allVisibleCost != 0) {
        output.writeInt64(7, allVisibleCost);
      }
      if (elementCount != 0) {
        output.writeInt64(8, elementCount);
      }
      if (useCache) {
        output.writeBool(9, useCache);
      }
      if (detail != null && !detail.equals("")) {
        output.writeString(10, detail);
      }
      if (target != null && !target.equals("")) {
        output.writeString(11, target);
      }
      if (pushId != null && !pushId.equals("")) {
        output.writeString(12, pushId);
      }
      // Field 13 still has a one-byte tag, 106, because 13 × 8 + 2 stays below 128.
      if (oaid != null && !oaid.equals("")) {
        output.writeString(13, oaid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Any field added to writeTo needs the same condition and field number here, because this
      // total sets the length prefix when the event is nested in StatPackage.
      int size = super.computeSerializedSize();
      if (source != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, source);
      }
      if (mode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
      }
      if (cold) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, cold);
      }
      if (timeCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, timeCost);
      }
      if (frameworkCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, frameworkCost);
      }
      if (fetchDataCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, fetchDataCost);
      }
      if (allVisibleCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, allVisibleCost);
      }
      if (elementCount != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, elementCount);
      }
      if (useCache) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, useCache);
      }
      if (detail != null && !detail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, detail);
      }
      if (target != null && !target.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, target);
      }
      if (pushId != null && !pushId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, pushId);
      }
      if (oaid != null && !oaid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, oaid);
      }
      return size;
    }

    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 through 72 step by 8 for varint fields 1 to 9; 82 through 106 are
          // length-delimited strings at fields 10 to 13 (10 × 8 + 2 = 82).
          case 8:
            source = input.readInt32();
            break;
          case 16:
            mode = input.readInt32();
            break;
          case 24:
            // readBool treats any nonzero varint as true.
            cold = input.readBool();
            break;
          case 32:
            timeCost = input.readInt64();
            break;
          case 40:
            frameworkCost = input.readInt64();
            break;
          case 48:
            fetchDataCost = input.readInt64();
            break;
          case 56:
            allVisibleCost = input.readInt64();
            break;
          case 64:
            elementCount = input.readInt64();
            break;
          case 72:
            useCache = input.readBool();
            break;
          case 82:
            detail = input.readString();
            break;
          case 90:
            target = input.readString();
            break;
          case 98:
            pushId = input.readString();
            break;
          case 106:
            oaid = input.readString();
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
     * Builds a fresh LaunchEvent and merges the whole array into it; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LaunchEvent(), data);
    }
  }

  /**
   * A type string with an opaque byte payload at fields 1 and 2; the payload is carried as raw
   * bytes and not decoded here.
   */
  public static final class CustomProtoEvent extends MessageNano {
    private static volatile CustomProtoEvent[] _emptyArray;

    public static CustomProtoEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomProtoEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public String type;
    public byte[] payload;

    public CustomProtoEvent() {
      clear();
    }

    public CustomProtoEvent clear() {
      type = "";
      // The library's shared empty byte array is the default, and writeTo compares against it by
      // content.
      payload = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != null && !type.equals("")) {
        output.writeString(1, type);
      }
      // Arrays.equals compares contents, so any zero-length payload is skipped, not just the
      // shared default. A 3-byte payload costs 1 tag byte, 1 length byte and the 3 bytes.
      if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != null && !type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, type);
      }
      if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
      }
      return size;
    }

    @Override
    public CustomProtoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            type = input.readString();
            break;
          case 18:
            // A later field 2 replaces the earlier payload; bytes are not appended.
            payload = input.readBytes();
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
     * Parses one CustomProtoEvent from a complete array, throwing
     * InvalidProtocolBufferNanoException on bad input.
     */
    public static CustomProtoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CustomProtoEvent(), data);
    }
  }

  /**
   * Key and value strings at fields 1 and 2.
   */
  public static final class CustomStatEvent extends MessageNano {
    private static volatile CustomStatEvent[] _emptyArray;

    public static CustomStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public String key;
    public String value;

    public CustomStatEvent() {
      clear();
    }

    public CustomStatEvent clear() {
      key = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each string is tested on its own: key "k" with value "" writes only field 1, and the
      // reader keeps value at "".
      if (key != null && !key.equals("")) {
        output.writeString(1, key);
      }
      if (value != null && !value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: key "k" and value "v" cost 3 bytes each (tag, length, one ASCII byte), 6 in all.
      int size = super.computeSerializedSize();
      if (key != null && !key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (value != null && !value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    @Override
    public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            key = input.readString();
            break;
          case 18:
            value = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CustomStatEvent(), data);
    }
  }

  public static final class ExceptionEvent extends MessageNano {
    /**
     * Values for the type field. UNKNOWN_TYPE is 0, the default that writeTo leaves out, so an
     * unset type and UNKNOWN_TYPE are identical on the wire.
     */
    public interface Type {
      int UNKNOWN_TYPE = 0;
      int CRASH = 1;
      int EXCEPTION = 2;
      int ANR = 3;
      int NATIVE_CRASH = 4;
      int OOM = 5;
      int FLUTTER_EXCEPTION = 6;
      int OOM_STACKS = 7;
    }

    private static volatile ExceptionEvent[] _emptyArray;

    public static ExceptionEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExceptionEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Meant to hold a Type constant, but mergeFrom stores whatever int32 arrives without checking
     * it against that list.
     */
    public int type;
    public String message;
    public ClientEvent.UrlPackage urlPackage;

    public ExceptionEvent() {
      clear();
    }

    public ExceptionEvent clear() {
      type = 0;
      message = "";
      urlPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (message != null && !message.equals("")) {
        output.writeString(2, message);
      }
      // Written whenever non-null, even if the package itself is empty, costing at least a tag and
      // a zero length byte.
      if (urlPackage != null) {
        output.writeMessage(3, urlPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: type 3 adds 2 bytes and message "x" adds 3, so 5 bytes with no urlPackage.
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (message != null && !message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, urlPackage);
      }
      return size;
    }

    @Override
    public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 8 is field 1 varint, 18 field 2 string and 26 field 3 nested message; the URL package is
        // created lazily and merged into when repeated.
        switch (tag) {
          case 0:
            return this;
          case 8:
            type = input.readInt32();
            break;
          case 18:
            message = input.readString();
            break;
          case 26:
            if (urlPackage == null) {
              urlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExceptionEvent(), data);
    }
  }

  /**
   * Repeated application packages at field 1, each read and written through
   * ClientBase.ApplicationPackage.
   */
  public static final class ApplicationStatEvent extends MessageNano {
    private static volatile ApplicationStatEvent[] _emptyArray;

    public static ApplicationStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ClientBase.ApplicationPackage[] app;

    public ApplicationStatEvent() {
      clear();
    }

    public ApplicationStatEvent clear() {
      // The shared empty array default writes nothing, so a fresh event serializes to zero bytes.
      app = ClientBase.ApplicationPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null element is a separate field 1 entry in array order; null slots are skipped.
      for (ClientBase.ApplicationPackage element : app) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each element costs 1 tag byte, a varint length and its own serialized size; an empty
      // element still costs 2 bytes.
      for (ClientBase.ApplicationPackage element : app) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public ApplicationStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // getRepeatedFieldArrayLength counts this entry and the field 1 entries right after
            // it, then rewinds. Example: app holds 1 element and 2 entries follow in a row, so the
            // new array has 3 slots; slot 0 is copied and slots 1 and 2 are read. A later,
            // separate run of field 1 comes back through this case and is appended the same way.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = app == null ? 0 : app.length;
            ClientBase.ApplicationPackage[] array = new ClientBase.ApplicationPackage[i + length];
            if (i != 0) {
              System.arraycopy(app, 0, array, 0, i);
            }
            // The tag read between elements is known to be another field 1; after the last element
            // the following tag is left to the outer readTag.
            for (; i < array.length - 1; i++) {
              array[i] = new ClientBase.ApplicationPackage();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new ClientBase.ApplicationPackage();
            input.readMessage(array[i]);
            // Assigned only after every element was read, so an exception partway through leaves
            // the old array.
            app = array;
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ApplicationStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplicationStatEvent(), data);
    }
  }

  /**
   * An int64 usage duration at field 1 and the last URL package at field 2, from ClientEvent.
   */
  public static final class AppUsageStatEvent extends MessageNano {
    private static volatile AppUsageStatEvent[] _emptyArray;

    public static AppUsageStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppUsageStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public long appUseDuration;
    public ClientEvent.UrlPackage lastUrlPackage;

    public AppUsageStatEvent() {
      clear();
    }

    public AppUsageStatEvent clear() {
      appUseDuration = 0L;
      lastUrlPackage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A duration of 0 is omitted and reads back as 0 from clear().
      if (appUseDuration != 0) {
        output.writeInt64(1, appUseDuration);
      }
      if (lastUrlPackage != null) {
        output.writeMessage(2, lastUrlPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (appUseDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appUseDuration);
      }
      if (lastUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, lastUrlPackage);
      }
      return size;
    }

    @Override
    public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            appUseDuration = input.readInt64();
            break;
          case 18:
            // Reused if already present, so a second field 2 merges into the first rather than
            // replacing it.
            if (lastUrlPackage == null) {
              lastUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(lastUrlPackage);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
    }
  }

  /**
   * Two int32 values, seq at field 1 and uploadFrequency at field 2.
   */
  public static final class HeartBeatEvent extends MessageNano {
    private static volatile HeartBeatEvent[] _emptyArray;

    public static HeartBeatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartBeatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public int seq;
    public int uploadFrequency;

    public HeartBeatEvent() {
      clear();
    }

    public HeartBeatEvent clear() {
      seq = 0;
      uploadFrequency = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // seq 300 encodes as tag 8 plus 2 varint bytes; a seq of 0 adds nothing.
      if (seq != 0) {
        output.writeInt32(1, seq);
      }
      if (uploadFrequency != 0) {
        output.writeInt32(2, uploadFrequency);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: seq 1 and uploadFrequency 60 give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (seq != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, seq);
      }
      if (uploadFrequency != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, uploadFrequency);
      }
      return size;
    }

    @Override
    public HeartBeatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            seq = input.readInt32();
            break;
          case 16:
            uploadFrequency = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static HeartBeatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HeartBeatEvent(), data);
    }
  }

  /**
   * A single int32 at field 1. With the value 0 this message encodes to zero bytes, yet
   * DeviceStatEvent still writes it when the reference is non-null: 2 tag bytes for field 17 plus
   * a 0 length byte, 3 in all.
   */
  public static final class NotificationSettingPackage extends MessageNano {
    private static volatile NotificationSettingPackage[] _emptyArray;

    public static NotificationSettingPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NotificationSettingPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public int notificationCenterSetting;

    public NotificationSettingPackage() {
      clear();
    }

    public NotificationSettingPackage clear() {
      notificationCenterSetting = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (notificationCenterSetting != 0) {
        output.writeInt32(1, notificationCenterSetting);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (notificationCenterSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, notificationCenterSetting);
      }
      return size;
    }

    @Override
    public NotificationSettingPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            notificationCenterSetting = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static NotificationSettingPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NotificationSettingPackage(), data);
    }
  }

  /**
   * A name with an int32 status; DeviceStatEvent carries a list of these at field 18.
   */
  public static final class SwitchAuthorizationStatusPackage extends MessageNano {
    private static volatile SwitchAuthorizationStatusPackage[] _emptyArray;

    public static SwitchAuthorizationStatusPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SwitchAuthorizationStatusPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public int status;

    public SwitchAuthorizationStatusPackage() {
      clear();
    }

    public SwitchAuthorizationStatusPackage clear() {
      name = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (name != null && !name.equals("")) {
        output.writeString(1, name);
      }
      // A status of 0 is omitted, so an entry holding only a name encodes as the name field alone.
      if (status != 0) {
        output.writeInt32(2, status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (name != null && !name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, status);
      }
      return size;
    }

    @Override
    public SwitchAuthorizationStatusPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 10 is field 1 string and 16 is field 2 varint.
        switch (tag) {
          case 0:
            return this;
          case 10:
            name = input.readString();
            break;
          case 16:
            status = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SwitchAuthorizationStatusPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SwitchAuthorizationStatusPackage(), data);
    }
  }

  /**
   * Device snapshot at fields 1 to 18: strings, int32 sizes and counts, a double, three floats, a
   * bool, an optional notification package and a list of switch status packages.
   */
  public static final class DeviceStatEvent extends MessageNano {
    private static volatile DeviceStatEvent[] _emptyArray;

    public static DeviceStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public String osVersion;
    public String model;
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;
    public String androidId;
    public int memory;
    public int cpuCores;
    public double memoryUsage;
    public float cpuUsage;
    public float volume;
    public float brightness;
    public boolean usingEarphone;
    public int diskAll;
    public int diskFree;
    public int appDiskUsed;
    public NotificationSettingPackage notificationSetting;
    public SwitchAuthorizationStatusPackage[] permissionAuthorizationStatus;

    public DeviceStatEvent() {
      clear();
    }

    public DeviceStatEvent clear() {
      osVersion = "";
      model = "";
      densityDpi = 0;
      screenWidth = 0;
      screenHeight = 0;
      androidId = "";
      memory = 0;
      cpuCores = 0;
      memoryUsage = 0D;
      cpuUsage = 0F;
      volume = 0F;
      brightness = 0F;
      usingEarphone = false;
      diskAll = 0;
      diskFree = 0;
      appDiskUsed = 0;
      notificationSetting = null;
      // The list starts as the shared empty array and notificationSetting as null, so neither
      // field is written after clear().
      permissionAuthorizationStatus = SwitchAuthorizationStatusPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (osVersion != null && !osVersion.equals("")) {
        output.writeString(1, osVersion);
      }
      if (model != null && !model.equals("")) {
        output.writeString(2, model);
      }
      if (densityDpi != 0) {
        output.writeInt32(3, densityDpi);
      }
      if (screenWidth != 0) {
        output.writeInt32(4, screenWidth);
      }
      if (screenHeight != 0) {
        output.writeInt32(5, screenHeight);
      }
      if (androidId != null && !androidId.equals("")) {
        output.writeString(6, androidId);
      }
      if (memory != 0) {
        output.writeInt32(7, memory);
      }
      if (cpuCores != 0) {
        output.writeInt32(8, cpuCores);
      }
      // Same bit-pattern test as the floats, on 64 bits: -0.0 and NaN are written, positive zero
      // is not; a written double costs 1 tag byte plus 8 bytes.
      if (Double.doubleToLongBits(memoryUsage) != Double.doubleToLongBits(0D)) {
        output.writeDouble(9, memoryUsage);
      }
      if (Float.floatToIntBits(cpuUsage) != Float.floatToIntBits(0F)) {
        output.writeFloat(10, cpuUsage);
      }
      if (Float.floatToIntBits(volume) != Float.floatToIntBits(0F)) {
        output.writeFloat(11, volume);
      }
      if (Float.floatToIntBits(brightness) != Float.floatToIntBits(0F)) {
        output.writeFloat(12, brightness);
      }
      if (usingEarphone) {
        output.writeBool(13, usingEarphone);
      }
      if (diskAll != 0) {
        output.writeInt32(14, diskAll);
      }
      if (diskFree != 0) {
        output.writeInt32(15, diskFree);
      }
      // From field 16 on the tag no longer fits one varint byte: 16 × 8 = 128, so appDiskUsed 5
      // takes 2 tag bytes plus 1 value byte.
      if (appDiskUsed != 0) {
        output.writeInt32(16, appDiskUsed);
      }
      if (notificationSetting != null) {
        output.writeMessage(17, notificationSetting);
      }
      // Each non-null status package is its own field 18 entry with the 2-byte tag 146.
      for (SwitchAuthorizationStatusPackage element : permissionAuthorizationStatus) {
        if (element != null) {
          output.writeMessage(18, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: screenWidth 1080 adds 3 bytes, memoryUsage 0.5 adds 9 and appDiskUsed 5 adds 3,
      // so 15 bytes with everything else at defaults.
      int size = super.computeSerializedSize();
      if (osVersion != null && !osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
      }
      if (model != null && !model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, model);
      }
      if (densityDpi != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, densityDpi);
      }
      if (screenWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, screenWidth);
      }
      if (screenHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, screenHeight);
      }
      if (androidId != null && !androidId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, androidId);
      }
      if (memory != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, memory);
      }
      if (cpuCores != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, cpuCores);
      }
      if (Double.doubleToLongBits(memoryUsage) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(9, memoryUsage);
      }
      if (Float.floatToIntBits(cpuUsage) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(10, cpuUsage);
      }
      if (Float.floatToIntBits(volume) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(11, volume);
      }
      if (Float.floatToIntBits(brightness) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(12, brightness);
      }
      if (usingEarphone) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, usingEarphone);
      }
      if (diskAll != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, diskAll);
      }
      if (diskFree != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, diskFree);
      }
      if (appDiskUsed != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, appDiskUsed);
      }
      if (notificationSetting != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, notificationSetting);
      }
      for (SwitchAuthorizationStatusPackage element : permissionAuthorizationStatus) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(18, element);
        }
      }
      return size;
    }

    @Override
    public DeviceStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            osVersion = input.readString();
            break;
          case 18:
            model = input.readString();
            break;
          case 24:
            densityDpi = input.readInt32();
            break;
          case 32:
            screenWidth = input.readInt32();
            break;
          case 40:
            screenHeight = input.readInt32();
            break;
          case 50:
            androidId = input.readString();
            break;
          case 56:
            memory = input.readInt32();
            break;
          case 64:
            cpuCores = input.readInt32();
            break;
          // Fixed-width tags: 73 is field 9 with the 64-bit wire type 1 (9 × 8 + 1), and 85, 93
          // and 101 are fields 10, 11 and 12 with the 32-bit wire type 5.
          case 73:
            memoryUsage = input.readDouble();
            break;
          case 85:
            cpuUsage = input.readFloat();
            break;
          case 93:
            volume = input.readFloat();
            break;
          case 101:
            brightness = input.readFloat();
            break;
          case 104:
            usingEarphone = input.readBool();
            break;
          case 112:
            diskAll = input.readInt32();
            break;
          case 120:
            diskFree = input.readInt32();
            break;
          // 128, 138 and 146 are fields 16, 17 and 18; readTag decodes their 2-byte varints into
          // these ints.
          case 128:
            appDiskUsed = input.readInt32();
            break;
          case 138:
            // Reused when present, so a second field 17 merges into the first notification
            // package.
            if (notificationSetting == null) {
              notificationSetting = new NotificationSettingPackage();
            }
            input.readMessage(notificationSetting);
            break;
          case 146: {
            // Same run counting as the other repeated fields, keyed on tag 146: 1 existing entry
            // and 3 contiguous new ones give a 4-slot array with slot 0 copied.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
            int i = permissionAuthorizationStatus == null ? 0 : permissionAuthorizationStatus.length;
            SwitchAuthorizationStatusPackage[] array = new SwitchAuthorizationStatusPackage[i + length];
            if (i != 0) {
              System.arraycopy(permissionAuthorizationStatus, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new SwitchAuthorizationStatusPackage();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new SwitchAuthorizationStatusPackage();
            input.readMessage(array[i]);
            // Replaced only after every entry in the run was read.
            permissionAuthorizationStatus = array;
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static DeviceStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DeviceStatEvent(), data);
    }
  }

  /**
   * One CDN load: int32 type, source, counts and status, a float ratio, int64 sizes and costs,
   * url, host and ip strings and a lastUrl flag, at fields 1 to 14.
   */
  public static final class CdnResourceLoadStatEvent extends MessageNano {
    private static volatile CdnResourceLoadStatEvent[] _emptyArray;

    public static CdnResourceLoadStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CdnResourceLoadStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public int resourceType;
    public int loadSource;
    public float ratio;
    public long downloadedSize;
    public long expectedSize;
    public String url;
    public String host;
    public String ip;
    public boolean lastUrl;
    public int cdnFailCount;
    public int cdnSuccessCount;
    public int loadStatus;
    public long networkCost;
    public long totalCost;

    public CdnResourceLoadStatEvent() {
      clear();
    }

    /**
     * Resets all fourteen fields to the values writeTo skips.
     */
    public CdnResourceLoadStatEvent clear() {
      resourceType = 0;
      loadSource = 0;
      ratio = 0F;
      downloadedSize = 0L;
      expectedSize = 0L;
      url = "";
      host = "";
      ip = "";
      lastUrl = false;
      cdnFailCount = 0;
      cdnSuccessCount = 0;
      loadStatus = 0;
      networkCost = 0L;
      totalCost = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (resourceType != 0) {
        output.writeInt32(1, resourceType);
      }
      if (loadSource != 0) {
        output.writeInt32(2, loadSource);
      }
      // ratio is field 3 here, tag 29 = 3 × 8 + 5, and is written under the same bit-pattern rule
      // as other floats.
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0F)) {
        output.writeFloat(3, ratio);
      }
      if (downloadedSize != 0) {
        output.writeInt64(4, downloadedSize);
      }
      if (expectedSize != 0) {
        output.writeInt64(5, expectedSize);
      }
      if (url != null && !url.equals("")) {
        output.writeString(6, url);
      }
      if (host != null && !host.equals("")) {
        output.writeString(7, host);
      }
      if (ip != null && !ip.equals("")) {
        output.writeString(8, ip);
      }
      // Written only when true, as 2 bytes.
      if (lastUrl) {
        output.writeBool(9, lastUrl);
      }
      if (cdnFailCount != 0) {
        output.writeInt32(10, cdnFailCount);
      }
      if (cdnSuccessCount != 0) {
        output.writeInt32(11, cdnSuccessCount);
      }
      if (loadStatus != 0) {
        output.writeInt32(12, loadStatus);
      }
      if (networkCost != 0) {
        output.writeInt64(13, networkCost);
      }
      if (totalCost != 0) {
        output.writeInt64(14, totalCost);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: loadStatus 1 adds 2 bytes, lastUrl true adds 2 and host "h" adds 3, so 7 bytes.
      int size = super.computeSerializedSize();
      if (resourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resourceType);
      }
      if (loadSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, loadSource);
      }
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(3, ratio);
      }
      if (downloadedSize != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, downloadedSize);
      }
      if (expectedSize != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, expectedSize);
      }
      if (url != null && !url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, url);
      }
      if (host != null && !host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, host);
      }
      if (ip != null && !ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, ip);
      }
      if (lastUrl) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, lastUrl);
      }
      if (cdnFailCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, cdnFailCount);
      }
      if (cdnSuccessCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, cdnSuccessCount);
      }
      if (loadStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, loadStatus);
      }
      if (networkCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, networkCost);
      }
      if (totalCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(14, totalCost);
      }
      return size;
    }

    @Override
    public CdnResourceLoadStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // 8 and 16 are varint fields 1 and 2, 29 is the float, 32 and 40 the int64 sizes, 50, 58
          // and 66 the strings, and 72 to 112 the varints for fields 9 to 14.
          case 0:
            return this;
          case 8:
            resourceType = input.readInt32();
            break;
          case 16:
            loadSource = input.readInt32();
            break;
          case 29:
            ratio = input.readFloat();
            break;
          case 32:
            downloadedSize = input.readInt64();
            break;
          case 40:
            expectedSize = input.readInt64();
            break;
          case 50:
            url = input.readString();
            break;
          case 58:
            host = input.readString();
            break;
          case 66:
            ip = input.readString();
            break;
          case 72:
            lastUrl = input.readBool();
            break;
          case 80:
            cdnFailCount = input.readInt32();
            break;
          case 88:
            cdnSuccessCount = input.readInt32();
            break;
          case 96:
            loadStatus = input.readInt32();
            break;
          case 104:
            networkCost = input.readInt64();
            break;
          case 112:
            totalCost = input.readInt64();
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
     * Parses one CdnResourceLoadStatEvent from a complete array; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CdnResourceLoadStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CdnResourceLoadStatEvent(), data);
    }
  }

  /**
   * One speed-test result: idc, an int64 cost, exception text, tspCode, an int32 resultCode and an
   * isFastest flag at fields 1 to 6.
   */
  public static final class IdcSpeedPackage extends MessageNano {
    private static volatile IdcSpeedPackage[] _emptyArray;

    public static IdcSpeedPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IdcSpeedPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String idc;
    public long cost;
    public String exception;
    public String tspCode;
    public int resultCode;
    public boolean isFastest;

    public IdcSpeedPackage() {
      clear();
    }

    public IdcSpeedPackage clear() {
      idc = "";
      cost = 0L;
      exception = "";
      tspCode = "";
      resultCode = 0;
      isFastest = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (idc != null && !idc.equals("")) {
        output.writeString(1, idc);
      }
      if (cost != 0) {
        output.writeInt64(2, cost);
      }
      if (exception != null && !exception.equals("")) {
        output.writeString(3, exception);
      }
      if (tspCode != null && !tspCode.equals("")) {
        output.writeString(4, tspCode);
      }
      if (resultCode != 0) {
        output.writeInt32(5, resultCode);
      }
      // isFastest false is not written and reads back as false.
      if (isFastest) {
        output.writeBool(6, isFastest);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: idc "ab" adds 4 bytes and isFastest true adds 2, so 6 bytes when cost and
      // resultCode are 0.
      int size = super.computeSerializedSize();
      if (idc != null && !idc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, idc);
      }
      if (cost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, cost);
      }
      if (exception != null && !exception.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, exception);
      }
      if (tspCode != null && !tspCode.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, tspCode);
      }
      if (resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, resultCode);
      }
      if (isFastest) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isFastest);
      }
      return size;
    }

    @Override
    public IdcSpeedPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 10, 26 and 34 are strings (fields 1, 3, 4); 16, 40 and 48 are varints (fields 2, 5, 6).
        switch (tag) {
          case 0:
            return this;
          case 10:
            idc = input.readString();
            break;
          case 16:
            cost = input.readInt64();
            break;
          case 26:
            exception = input.readString();
            break;
          case 34:
            tspCode = input.readString();
            break;
          case 40:
            resultCode = input.readInt32();
            break;
          case 48:
            isFastest = input.readBool();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static IdcSpeedPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IdcSpeedPackage(), data);
    }
  }

  /**
   * One stack sample: int32 repeatCount, int64 start and end timestamps, a runIdle flag and the
   * stack text at fields 1 to 5. Nothing here ties start to end; both are stored as given.
   */
  public static final class StackTraceSample extends MessageNano {
    private static volatile StackTraceSample[] _emptyArray;

    public static StackTraceSample[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StackTraceSample[0];
          }
        }
      }
      return _emptyArray;
    }

    public int repeatCount;
    public long startTimestamp;
    public long endTimestamp;
    public boolean runIdle;
    public String stackTraceDetail;

    public StackTraceSample() {
      clear();
    }

    public StackTraceSample clear() {
      repeatCount = 0;
      startTimestamp = 0L;
      endTimestamp = 0L;
      runIdle = false;
      stackTraceDetail = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (repeatCount != 0) {
        output.writeInt32(1, repeatCount);
      }
      if (startTimestamp != 0) {
        output.writeInt64(2, startTimestamp);
      }
      if (endTimestamp != 0) {
        output.writeInt64(3, endTimestamp);
      }
      if (runIdle) {
        output.writeBool(4, runIdle);
      }
      if (stackTraceDetail != null && !stackTraceDetail.equals("")) {
        output.writeString(5, stackTraceDetail);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: repeatCount 2 and runIdle true give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (repeatCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, repeatCount);
      }
      if (startTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, startTimestamp);
      }
      if (endTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, endTimestamp);
      }
      if (runIdle) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, runIdle);
      }
      if (stackTraceDetail != null && !stackTraceDetail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, stackTraceDetail);
      }
      return size;
    }

    @Override
    public StackTraceSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 8, 16, 24 and 32 are varint fields 1 to 4; 42 is field 5 string.
        switch (tag) {
          case 0:
            return this;
          case 8:
            repeatCount = input.readInt32();
            break;
          case 16:
            startTimestamp = input.readInt64();
            break;
          case 24:
            endTimestamp = input.readInt64();
            break;
          case 32:
            runIdle = input.readBool();
            break;
          case 42:
            stackTraceDetail = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static StackTraceSample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StackTraceSample(), data);
    }
  }

  /**
   * A trace sample with two int32 type codes, start and end timestamps and detail text at fields 1
   * to 5.
   */
  public static final class SystemTraceSample extends MessageNano {
    private static volatile SystemTraceSample[] _emptyArray;

    public static SystemTraceSample[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SystemTraceSample[0];
          }
        }
      }
      return _emptyArray;
    }

    public int type;
    public int systraceType;
    public long startTimestamp;
    public long endTimestamp;
    public String traceDetail;

    public SystemTraceSample() {
      clear();
    }

    public SystemTraceSample clear() {
      type = 0;
      systraceType = 0;
      startTimestamp = 0L;
      endTimestamp = 0L;
      traceDetail = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (systraceType != 0) {
        output.writeInt32(2, systraceType);
      }
      if (startTimestamp != 0) {
        output.writeInt64(3, startTimestamp);
      }
      if (endTimestamp != 0) {
        output.writeInt64(4, endTimestamp);
      }
      if (traceDetail != null && !traceDetail.equals("")) {
        output.writeString(5, traceDetail);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: type 1 adds 2 bytes and startTimestamp 1000 adds 3, so 5 bytes.
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (systraceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, systraceType);
      }
      if (startTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, startTimestamp);
      }
      if (endTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, endTimestamp);
      }
      if (traceDetail != null && !traceDetail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, traceDetail);
      }
      return size;
    }

    @Override
    public SystemTraceSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 8 to 32 are varint fields 1 to 4 and 42 is the detail string at field 5.
        switch (tag) {
          case 0:
            return this;
          case 8:
            type = input.readInt32();
            break;
          case 16:
            systraceType = input.readInt32();
            break;
          case 24:
            startTimestamp = input.readInt64();
            break;
          case 32:
            endTimestamp = input.readInt64();
            break;
          case 42:
            traceDetail = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SystemTraceSample parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SystemTraceSample(), data);
    }
  }

  /**
   * One block report: three strings, int64 duration and overhead, stack samples at field 6, system
   * trace samples at field 7 and a process name at field 8.
   */
  public static final class MainThreadBlockEvent extends MessageNano {
    private static volatile MainThreadBlockEvent[] _emptyArray;

    public static MainThreadBlockEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MainThreadBlockEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public String messageWhat;
    public String messageRunnable;
    public String handlerClassName;
    public long blockDuration;
    public long calcBlockOverhead;
    public StackTraceSample[] stackTraceSample;
    public SystemTraceSample[] systemTraceSample;
    public String processName;

    public MainThreadBlockEvent() {
      clear();
    }

    public MainThreadBlockEvent clear() {
      messageWhat = "";
      messageRunnable = "";
      handlerClassName = "";
      blockDuration = 0L;
      calcBlockOverhead = 0L;
      // Both lists start as the shared empty arrays, so a cleared event writes neither.
      stackTraceSample = StackTraceSample.emptyArray();
      systemTraceSample = SystemTraceSample.emptyArray();
      processName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (messageWhat != null && !messageWhat.equals("")) {
        output.writeString(1, messageWhat);
      }
      if (messageRunnable != null && !messageRunnable.equals("")) {
        output.writeString(2, messageRunnable);
      }
      if (handlerClassName != null && !handlerClassName.equals("")) {
        output.writeString(3, handlerClassName);
      }
      if (blockDuration != 0) {
        output.writeInt64(4, blockDuration);
      }
      if (calcBlockOverhead != 0) {
        output.writeInt64(5, calcBlockOverhead);
      }
      // The lists are written between field 5 and field 8, keeping ascending order; each non-null
      // element is its own entry.
      for (StackTraceSample element : stackTraceSample) {
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
      for (SystemTraceSample element : systemTraceSample) {
        if (element != null) {
          output.writeMessage(7, element);
        }
      }
      if (processName != null && !processName.equals("")) {
        output.writeString(8, processName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: blockDuration 100 adds 2 bytes and one stack sample holding repeatCount 1 adds 1
      // + 1 + 2 = 4, so 6 bytes.
      int size = super.computeSerializedSize();
      if (messageWhat != null && !messageWhat.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, messageWhat);
      }
      if (messageRunnable != null && !messageRunnable.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, messageRunnable);
      }
      if (handlerClassName != null && !handlerClassName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, handlerClassName);
      }
      if (blockDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, blockDuration);
      }
      if (calcBlockOverhead != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, calcBlockOverhead);
      }
      for (StackTraceSample element : stackTraceSample) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
      for (SystemTraceSample element : systemTraceSample) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(7, element);
        }
      }
      if (processName != null && !processName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, processName);
      }
      return size;
    }

    @Override
    public MainThreadBlockEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            messageWhat = input.readString();
            break;
          case 18:
            messageRunnable = input.readString();
            break;
          case 26:
            handlerClassName = input.readString();
            break;
          case 32:
            blockDuration = input.readInt64();
            break;
          case 40:
            calcBlockOverhead = input.readInt64();
            break;
          case 50: {
            // Tag 50 is field 6 length-delimited; the run of adjacent field 6 entries is counted,
            // existing samples are copied to the front and new ones fill the rest.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = stackTraceSample == null ? 0 : stackTraceSample.length;
            StackTraceSample[] array = new StackTraceSample[i + length];
            if (i != 0) {
              System.arraycopy(stackTraceSample, 0, array, 0, i);
            }
            // The tag between samples is consumed here; the tag after the last one is left for the
            // outer loop.
            for (; i < array.length - 1; i++) {
              array[i] = new StackTraceSample();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new StackTraceSample();
            input.readMessage(array[i]);
            stackTraceSample = array;
            break;
          }
          case 58: {
            // Same for tag 58, field 7; the two lists grow independently, so interleaved entries
            // each append to their own array.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = systemTraceSample == null ? 0 : systemTraceSample.length;
            SystemTraceSample[] array = new SystemTraceSample[i + length];
            if (i != 0) {
              System.arraycopy(systemTraceSample, 0, array, 0, i);
            }
            for (; i < array.length - 1; i++) {
              array[i] = new SystemTraceSample();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new SystemTraceSample();
            input.readMessage(array[i]);
            systemTraceSample = array;
            break;
          }
          // 66 is field 8 string, after both lists.
          case 66:
            processName = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static MainThreadBlockEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MainThreadBlockEvent(), data);
    }
  }
}
