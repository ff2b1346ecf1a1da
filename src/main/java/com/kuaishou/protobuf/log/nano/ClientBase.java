/*
 * Defines independent messages describing the sender of a log, each converting its public fields
 * to protobuf nano wire bytes and back. None of them refers to another; each has the same parts: a
 * lazily created shared empty array, clear() for defaults, writeTo and computeSerializedSize that
 * skip default values under the same conditions, mergeFrom that dispatches on wire tags, and a
 * static parseFrom. Because defaults are never written, a field left at "", 0, 0.0 or false cannot
 * be told apart on the wire from one never set.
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
 * Who and where a log comes from: identity, device, network, location, experiments, installed apps and the performance monitors' switches.
 */
public interface ClientBase {
  /**
   * Four optional identifier strings; each one that is null or "" is left off the wire on its own.
   */
  public static final class IdentityPackage extends MessageNano {
    private static volatile IdentityPackage[] _emptyArray;

    /**
     * Volatile field plus a second check under the library's shared lock, so at most one array is
     * ever stored and every call returns it.
     */
    public static IdentityPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IdentityPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String userId;
    public String deviceId;
    public String iuId;
    public String globalId;

    public IdentityPackage() {
      clear();
    }

    /**
     * Strings reset to "" and cachedSize to -1, which tells the library the size must be worked
     * out again before the next write.
     */
    public IdentityPackage clear() {
      userId = "";
      deviceId = "";
      iuId = "";
      globalId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in ascending number order, 1 to 4, the same order computeSerializedSize
      // counts them.
      if (userId != null && !userId.equals("")) {
        output.writeString(1, userId);
      }
      if (deviceId != null && !deviceId.equals("")) {
        output.writeString(2, deviceId);
      }
      if (iuId != null && !iuId.equals("")) {
        output.writeString(3, iuId);
      }
      if (globalId != null && !globalId.equals("")) {
        output.writeString(4, globalId);
      }
      super.writeTo(output);
    }

    /**
     * Example: a deviceId of 16 ASCII characters alone costs 1 tag + 1 length + 16 = 18 bytes; a
     * string over 127 UTF-8 bytes needs a two-byte length.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (userId != null && !userId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, userId);
      }
      if (deviceId != null && !deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
      }
      if (iuId != null && !iuId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, iuId);
      }
      if (globalId != null && !globalId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, globalId);
      }
      return size;
    }

    @Override
    public IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type (field << 3 |
        // 2).
        switch (tag) {
          case 0:
            return this;
          case 10:
            userId = input.readString();
            break;
          case 18:
            deviceId = input.readString();
            break;
          case 26:
            iuId = input.readString();
            break;
          case 34:
            globalId = input.readString();
            break;
          // Tags not listed are skipped by the library; a false result ends parsing with the
          // fields read so far.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Parses into a new instance, so identifiers missing from data read as "".
     */
    public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IdentityPackage(), data);
    }
  }

  /**
   * Two optional strings for the device, each omitted when null or "".
   */
  public static final class DevicePackage extends MessageNano {
    private static volatile DevicePackage[] _emptyArray;

    public static DevicePackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DevicePackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String osVersion;
    public String model;

    public DevicePackage() {
      clear();
    }

    /**
     * Both strings return to "", the skipped default.
     */
    public DevicePackage clear() {
      osVersion = "";
      model = "";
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
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (osVersion != null && !osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
      }
      // Example: model "X1" alone is 1 tag + 1 length + 2 = 4 bytes.
      if (model != null && !model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, model);
      }
      return size;
    }

    /**
     * Tag 10 is field 1 and 18 is field 2, both strings; a repeated field overwrites, so the last
     * value wins.
     */
    @Override
    public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * A fresh instance is filled, so missing fields keep "".
     */
    public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DevicePackage(), data);
    }
  }

  /**
   * Two strings around an int type that sits at field 2 between them; type has no named constants
   * in this class, so any int is kept.
   */
  public static final class NetworkPackage extends MessageNano {
    private static volatile NetworkPackage[] _emptyArray;

    public static NetworkPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String ip;
    public int type;
    public String isp;

    public NetworkPackage() {
      clear();
    }

    /**
     * Resets both strings to "" and type to 0, all values writeTo skips.
     */
    public NetworkPackage clear() {
      ip = "";
      type = 0;
      isp = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (ip != null && !ip.equals("")) {
        output.writeString(1, ip);
      }
      // type 0 is skipped; a negative type is sign-extended and takes ten varint bytes after the
      // tag.
      if (type != 0) {
        output.writeInt32(2, type);
      }
      if (isp != null && !isp.equals("")) {
        output.writeString(3, isp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (ip != null && !ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, ip);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (isp != null && !isp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, isp);
      }
      return size;
    }

    @Override
    public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            ip = input.readString();
            break;
          // 16 is field 2 as a varint (2 << 3 | 0), matching writeInt32(2, ...); the strings at
          // fields 1 and 3 use tags 10 and 26.
          case 16:
            type = input.readInt32();
            break;
          case 26:
            isp = input.readString();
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
     * Missing fields read as "" or 0.
     */
    public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NetworkPackage(), data);
    }
  }

  /**
   * Five optional address strings and a latitude/longitude pair held as doubles.
   */
  public static final class LocationPackage extends MessageNano {
    private static volatile LocationPackage[] _emptyArray;

    public static LocationPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocationPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String country;
    public String province;
    public String city;
    public String county;
    public String street;
    public double latitude;
    public double longitude;

    public LocationPackage() {
      clear();
    }

    /**
     * 0D is the default for both coordinates, so a point at exactly 0.0, 0.0 is never sent and
     * reads back as if unset.
     */
    public LocationPackage clear() {
      country = "";
      province = "";
      city = "";
      county = "";
      street = "";
      latitude = 0D;
      longitude = 0D;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (country != null && !country.equals("")) {
        output.writeString(1, country);
      }
      if (province != null && !province.equals("")) {
        output.writeString(2, province);
      }
      if (city != null && !city.equals("")) {
        output.writeString(3, city);
      }
      if (county != null && !county.equals("")) {
        output.writeString(4, county);
      }
      if (street != null && !street.equals("")) {
        output.writeString(5, street);
      }
      // Compares bit patterns instead of using !=: -0.0 has different bits from 0.0, so it is
      // written, whereas a plain -0.0 != 0.0 test would be false and drop it.
      if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(6, latitude);
      }
      if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
        output.writeDouble(7, longitude);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (country != null && !country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, country);
      }
      if (province != null && !province.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, province);
      }
      if (city != null && !city.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, city);
      }
      if (county != null && !county.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, county);
      }
      if (street != null && !street.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, street);
      }
      // A double is fixed width: one tag byte plus eight bytes, 9 per coordinate whatever its
      // value; the string fields vary with their UTF-8 length.
      if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(6, latitude);
      }
      if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(7, longitude);
      }
      return size;
    }

    @Override
    public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            country = input.readString();
            break;
          case 18:
            province = input.readString();
            break;
          case 26:
            city = input.readString();
            break;
          case 34:
            county = input.readString();
            break;
          case 42:
            street = input.readString();
            break;
          // 49 and 57 are fields 6 and 7 with wire type 1, the fixed 64-bit type used for doubles;
          // the strings before them, tags 10 to 42, use type 2.
          case 49:
            latitude = input.readDouble();
            break;
          case 57:
            longitude = input.readDouble();
            break;
          default:
            // Unknown tags are skipped; a false result returns the location parsed so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * A new instance is filled, so absent coordinates stay 0.0 and absent strings "".
     */
    public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocationPackage(), data);
    }
  }

  /**
   * A name/value string pair; each side is left out on its own when empty, so a pair can arrive
   * with only one side set.
   */
  public static final class Experiment extends MessageNano {
    private static volatile Experiment[] _emptyArray;

    public static Experiment[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Experiment[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public String value;

    public Experiment() {
      clear();
    }

    /**
     * Both strings reset to "".
     */
    public Experiment clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (name != null && !name.equals("")) {
        output.writeString(1, name);
      }
      if (value != null && !value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: name "ab" and value "c" give (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes.
      if (name != null && !name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (value != null && !value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    /**
     * Tag 10 is field 1 (name) and 18 is field 2 (value); a repeated field keeps its last value.
     */
    @Override
    public Experiment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            name = input.readString();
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

    /**
     * Fields absent from data read as "".
     */
    public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Experiment(), data);
    }
  }

  /**
   * Three strings and an int32 versionCode; each is left out at its default.
   */
  public static final class ApplicationPackage extends MessageNano {
    private static volatile ApplicationPackage[] _emptyArray;

    public static ApplicationPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String packageName;
    public String name;
    public String versionName;
    public int versionCode;

    public ApplicationPackage() {
      clear();
    }

    /**
     * Strings reset to "" and versionCode to 0.
     */
    public ApplicationPackage clear() {
      packageName = "";
      name = "";
      versionName = "";
      versionCode = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (packageName != null && !packageName.equals("")) {
        output.writeString(1, packageName);
      }
      if (name != null && !name.equals("")) {
        output.writeString(2, name);
      }
      if (versionName != null && !versionName.equals("")) {
        output.writeString(3, versionName);
      }
      // versionCode 0 is not written, so an app that really has version code 0 reads back the same
      // as one with no code.
      if (versionCode != 0) {
        output.writeInt32(4, versionCode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (packageName != null && !packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
      }
      if (name != null && !name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, name);
      }
      if (versionName != null && !versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, versionName);
      }
      // Example: versionCode 150 costs 1 tag byte plus a two-byte varint, since 150 exceeds 127: 3
      // bytes.
      if (versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, versionCode);
      }
      return size;
    }

    @Override
    public ApplicationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            packageName = input.readString();
            break;
          case 18:
            name = input.readString();
            break;
          case 26:
            versionName = input.readString();
            break;
          // 32 is field 4 as a varint (4 << 3 | 0); the three strings use tags 10, 18 and 26.
          case 32:
            versionCode = input.readInt32();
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
     * Missing fields read as "" or 0.
     */
    public static ApplicationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplicationPackage(), data);
    }
  }

  /**
   * Eight on/off switches and a process string, each left off the wire at its default.
   */
  public static final class PerformanceMonitoringStatus extends MessageNano {
    private static volatile PerformanceMonitoringStatus[] _emptyArray;

    public static PerformanceMonitoringStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PerformanceMonitoringStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean activityLaunchMonitoringEnabled;
    public boolean blockMonitoringEnabled;
    public boolean threadCountMonitoringEnabled;
    public boolean jvmHeapMonitoringEnabled;
    public boolean batteryMonitoringEnabled;
    public boolean sharedPreferencesMonitoringEnabled;
    public boolean frameRateMonitoringEnabled;
    public boolean fdCountMonitoringEnabled;
    public String process;

    public PerformanceMonitoringStatus() {
      clear();
    }

    /**
     * All switches off and process "", so a cleared status writes no fields of its own.
     */
    public PerformanceMonitoringStatus clear() {
      activityLaunchMonitoringEnabled = false;
      blockMonitoringEnabled = false;
      threadCountMonitoringEnabled = false;
      jvmHeapMonitoringEnabled = false;
      batteryMonitoringEnabled = false;
      sharedPreferencesMonitoringEnabled = false;
      frameRateMonitoringEnabled = false;
      fdCountMonitoringEnabled = false;
      process = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only true switches are written, 2 bytes each (tag byte and value 1), so false and
      // never-sent read back the same.
      if (activityLaunchMonitoringEnabled) {
        output.writeBool(1, activityLaunchMonitoringEnabled);
      }
      if (blockMonitoringEnabled) {
        output.writeBool(2, blockMonitoringEnabled);
      }
      if (threadCountMonitoringEnabled) {
        output.writeBool(3, threadCountMonitoringEnabled);
      }
      if (jvmHeapMonitoringEnabled) {
        output.writeBool(4, jvmHeapMonitoringEnabled);
      }
      if (batteryMonitoringEnabled) {
        output.writeBool(5, batteryMonitoringEnabled);
      }
      if (sharedPreferencesMonitoringEnabled) {
        output.writeBool(6, sharedPreferencesMonitoringEnabled);
      }
      if (frameRateMonitoringEnabled) {
        output.writeBool(7, frameRateMonitoringEnabled);
      }
      if (fdCountMonitoringEnabled) {
        output.writeBool(8, fdCountMonitoringEnabled);
      }
      if (process != null && !process.equals("")) {
        output.writeString(9, process);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each true switch adds 2 bytes; all eight on plus a 4-byte process name gives 16 + 1 + 1 +
      // 4 = 22 bytes.
      if (activityLaunchMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, activityLaunchMonitoringEnabled);
      }
      if (blockMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, blockMonitoringEnabled);
      }
      if (threadCountMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, threadCountMonitoringEnabled);
      }
      if (jvmHeapMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, jvmHeapMonitoringEnabled);
      }
      if (batteryMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, batteryMonitoringEnabled);
      }
      if (sharedPreferencesMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, sharedPreferencesMonitoringEnabled);
      }
      if (frameRateMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, frameRateMonitoringEnabled);
      }
      if (fdCountMonitoringEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, fdCountMonitoringEnabled);
      }
      if (process != null && !process.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, process);
      }
      return size;
    }

    @Override
    public PerformanceMonitoringStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 to 64 in steps of 8 are fields 1 to 8 as varints, and 74 is field 9 (process)
          // as a string.
          case 8:
            // readBool treats any nonzero varint as true.
            activityLaunchMonitoringEnabled = input.readBool();
            break;
          case 16:
            blockMonitoringEnabled = input.readBool();
            break;
          case 24:
            threadCountMonitoringEnabled = input.readBool();
            break;
          case 32:
            jvmHeapMonitoringEnabled = input.readBool();
            break;
          case 40:
            batteryMonitoringEnabled = input.readBool();
            break;
          case 48:
            sharedPreferencesMonitoringEnabled = input.readBool();
            break;
          case 56:
            frameRateMonitoringEnabled = input.readBool();
            break;
          case 64:
            fdCountMonitoringEnabled = input.readBool();
            break;
          case 74:
            process = input.readString();
            break;
          default:
            // Unknown tags are skipped by the library; a false result ends parsing with the
            // switches read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Starts from a new instance, so any switch absent from data stays false.
     */
    public static PerformanceMonitoringStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PerformanceMonitoringStatus(), data);
    }
  }
}
