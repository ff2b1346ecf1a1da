/*
 * Defines the nested messages for shown and task events, each turning its public fields into
 * protobuf nano wire bytes and back. EventPackage wraps a ShowEvent and a TaskEvent, and each of
 * those points at UrlPackage and ElementPackage instances for the current and referring page and
 * element. Writing walks down this tree, each message emitting its non-default fields in
 * field-number order and nesting children with a length prefix; mergeFrom walks it the same way.
 * The int constant groups name values for int fields, but nothing checks that a value read is one
 * of them.
 */
package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * User-facing events: a page or element shown, a task (an action and its outcome), with the page and element they happened on and the page they came from.
 */
public interface ClientEvent {
  /**
   * Describes a page as three strings and a pageType; ShowEvent and TaskEvent use it for both the
   * current and the referring page.
   */
  public static final class UrlPackage extends MessageNano {
    public interface PageType {
      int UNKNOWN_PAGE_TYPE = 0;
      int NATIVE = 1;
      int H5 = 2;
      int MINA = 3;
    }

    /**
     * One zero-length array shared by every caller, created on first use.
     */
    private static volatile UrlPackage[] _emptyArray;

    /**
     * Double-checked locking: the volatile read skips the lock once the array exists, and the
     * second check inside the library's shared lock stops two threads from each creating one, so
     * every call returns the same instance.
     */
    public static UrlPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UrlPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String page;
    public String identity;
    public String params;
    public int pageType;

    public UrlPackage() {
      clear();
    }

    /**
     * Resets each field to the value writeTo skips, so a cleared message adds no fields of its own
     * to the output; cachedSize -1 forces the size to be recomputed.
     */
    public UrlPackage clear() {
      page = "";
      identity = "";
      params = "";
      pageType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null and "" are both left out, so either one reads back as "" from clear(), never as null.
      if (page != null && !page.equals("")) {
        output.writeString(1, page);
      }
      if (identity != null && !identity.equals("")) {
        output.writeString(2, identity);
      }
      if (params != null && !params.equals("")) {
        output.writeString(3, params);
      }
      // Zero is the default and is not sent; a negative pageType is sign-extended to a ten-byte
      // varint plus its tag byte.
      if (pageType != 0) {
        output.writeInt32(4, pageType);
      }
      super.writeTo(output);
    }

    /**
     * Adds up exactly what writeTo emits, field by field under the same tests. Example: page
     * "home" with the rest at defaults gives 1 tag + 1 length + 4 = 6 bytes; adding pageType 2
     * adds 1 tag + 1 varint byte for 8.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (page != null && !page.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, page);
      }
      if (identity != null && !identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, identity);
      }
      if (params != null && !params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, params);
      }
      if (pageType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, pageType);
      }
      return size;
    }

    @Override
    public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            page = input.readString();
            break;
          case 18:
            identity = input.readString();
            break;
          case 26:
            params = input.readString();
            break;
          // 32 is field 4 with the varint wire type (4 << 3 | 0); the string cases above use type
          // 2, giving 10, 18 and 26.
          case 32:
            pageType = input.readInt32();
            break;
          // Unknown tags are skipped by the library; when it reports it cannot continue, parsing
          // stops with the fields read so far.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Parses into a fresh instance, so fields missing from data keep clear()'s defaults; malformed
     * bytes raise InvalidProtocolBufferNanoException.
     */
    public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UrlPackage(), data);
    }
  }

  /**
   * Describes an element by an action string and a params string; events use it for both the
   * element and the referring element.
   */
  public static final class ElementPackage extends MessageNano {
    private static volatile ElementPackage[] _emptyArray;

    public static ElementPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String action;
    public String params;

    public ElementPackage() {
      clear();
    }

    /**
     * Both strings reset to "", the value writeTo leaves out.
     */
    public ElementPackage clear() {
      action = "";
      params = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (action != null && !action.equals("")) {
        output.writeString(1, action);
      }
      if (params != null && !params.equals("")) {
        output.writeString(2, params);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: action "tap" alone counts 1 tag + 1 length + 3 = 5 bytes.
      if (action != null && !action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, action);
      }
      if (params != null && !params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, params);
      }
      return size;
    }

    /**
     * If a field appears twice in the input, the later readString overwrites the earlier, so the
     * last occurrence wins.
     */
    @Override
    public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            action = input.readString();
            break;
          case 18:
            params = input.readString();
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
     * A fresh instance is filled, so nothing from an earlier parse carries over.
     */
    public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementPackage(), data);
    }
  }

  /**
   * Records something being shown: four int codes, two int64 amounts, two flags, optional nested
   * page and element descriptions, and a content string.
   */
  public static final class ShowEvent extends MessageNano {
    /**
     * Codes for status in this message only; TaskEvent.Status numbers its values differently (1
     * there is START), so a code must be read against the message it came from.
     */
    public interface Status {
      int UNKNOWN_STATUS = 0;
      int SUCCESS = 1;
      int FAIL = 2;
    }

    public interface ActionType {
      int UNKNOWN_ACTION_TYPE = 0;
      int CLICK = 1;
    }

    private static volatile ShowEvent[] _emptyArray;

    public static ShowEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShowEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * type and action have no named constants in this class; any int value is stored and sent.
     */
    public int type;
    public int action;
    public int status;
    public int actionType;
    /**
     * timeCost and stayLength go out as int64 varints and are skipped when 0.
     */
    public long timeCost;
    public boolean firstLoad;
    public boolean subPage;
    public long stayLength;
    /**
     * The four nested messages stay null until set or read, and null means absent: writeTo sends
     * nothing for them.
     */
    public UrlPackage urlPackage;
    public UrlPackage referUrlPackage;
    public ElementPackage referElementPackage;
    public ElementPackage elementPackage;
    public String contentPackage;

    public ShowEvent() {
      clear();
    }

    /**
     * Nested messages are dropped by setting them to null rather than clearing them in place, so
     * objects a caller still holds are left unchanged.
     */
    public ShowEvent clear() {
      type = 0;
      action = 0;
      status = 0;
      actionType = 0;
      timeCost = 0L;
      firstLoad = false;
      subPage = false;
      stayLength = 0L;
      urlPackage = null;
      referUrlPackage = null;
      referElementPackage = null;
      elementPackage = null;
      contentPackage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (action != 0) {
        output.writeInt32(2, action);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (actionType != 0) {
        output.writeInt32(4, actionType);
      }
      if (timeCost != 0) {
        output.writeInt64(5, timeCost);
      }
      // Booleans are written only when true, so false and never-sent read back the same.
      if (firstLoad) {
        output.writeBool(6, firstLoad);
      }
      if (subPage) {
        output.writeBool(7, subPage);
      }
      if (stayLength != 0) {
        output.writeInt64(8, stayLength);
      }
      // writeMessage emits the tag, then the nested message's size, then its bytes, so the child's
      // size must be computable at this point.
      if (urlPackage != null) {
        output.writeMessage(9, urlPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(10, referUrlPackage);
      }
      if (referElementPackage != null) {
        output.writeMessage(11, referElementPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(12, elementPackage);
      }
      if (contentPackage != null && !contentPackage.equals("")) {
        output.writeString(13, contentPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, action);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, actionType);
      }
      // Example: timeCost 300 costs tag byte 40 plus a two-byte varint, 3 bytes in all.
      if (timeCost != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, timeCost);
      }
      if (firstLoad) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, firstLoad);
      }
      if (subPage) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, subPage);
      }
      if (stayLength != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, stayLength);
      }
      // computeMessageSize adds the tag and length prefix to the child's own size; a non-null but
      // empty UrlPackage still costs 2 bytes, tag 74 and length 0.
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, urlPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, referUrlPackage);
      }
      if (referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, referElementPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, elementPackage);
      }
      if (contentPackage != null && !contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, contentPackage);
      }
      return size;
    }

    @Override
    public ShowEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 to 64 in steps of 8 are fields 1 to 8 as varints; 74, 82, 90 and 98 are fields
          // 9 to 12 as length-delimited messages, and 106 is field 13 as a string.
          case 8:
            type = input.readInt32();
            break;
          case 16:
            action = input.readInt32();
            break;
          case 24:
            status = input.readInt32();
            break;
          case 32:
            actionType = input.readInt32();
            break;
          case 40:
            timeCost = input.readInt64();
            break;
          case 48:
            firstLoad = input.readBool();
            break;
          case 56:
            subPage = input.readBool();
            break;
          case 64:
            stayLength = input.readInt64();
            break;
          case 74:
            // An existing nested message is read into, not replaced, so two occurrences of field 9
            // merge: later values overwrite, and fields the second one omits keep the first one's
            // values.
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          case 82:
            if (referUrlPackage == null) {
              referUrlPackage = new UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          case 90:
            if (referElementPackage == null) {
              referElementPackage = new ElementPackage();
            }
            input.readMessage(referElementPackage);
            break;
          case 98:
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          case 106:
            contentPackage = input.readString();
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
     * Starts from a new instance, so nested fields absent from data remain null.
     */
    public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShowEvent(), data);
    }
  }

  /**
   * Records an operation and its outcome with a session id, plus the same optional page and
   * element descriptions as ShowEvent under lower field numbers (6 to 9 instead of 9 to 12).
   */
  public static final class TaskEvent extends MessageNano {
    public interface Type {
      int UNKNOWN_TYPE = 0;
      int USER_OPERATION = 1;
    }

    public interface Status {
      int UNKNOWN_STATUS = 0;
      int START = 1;
      int SUCCESS = 2;
      int FAIL = 3;
    }

    public interface OperationType {
      int UNKNOWN_OPERATION_TYPE = 0;
      int CLICK = 1;
    }

    /**
     * Names only 0, the default, which writeTo never sends.
     */
    public interface OperationDirection {
      int UNKNOWN_DIRECTION = 0;
    }

    private static volatile TaskEvent[] _emptyArray;

    public static TaskEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TaskEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public int type;
    public int status;
    public int operationType;
    public int operationDirection;
    /**
     * sessionId and contentPackage are optional strings, left out when null or "".
     */
    public String sessionId;
    public UrlPackage urlPackage;
    public UrlPackage referUrlPackage;
    public ElementPackage referElementPackage;
    public ElementPackage elementPackage;
    public String contentPackage;

    public TaskEvent() {
      clear();
    }

    /**
     * Resets ints to 0, strings to "" and nested messages to null; the nested objects themselves
     * are not cleared.
     */
    public TaskEvent clear() {
      type = 0;
      status = 0;
      operationType = 0;
      operationDirection = 0;
      sessionId = "";
      urlPackage = null;
      referUrlPackage = null;
      referElementPackage = null;
      elementPackage = null;
      contentPackage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (status != 0) {
        output.writeInt32(2, status);
      }
      if (operationType != 0) {
        output.writeInt32(3, operationType);
      }
      // Any nonzero direction is written; UNKNOWN_DIRECTION, being 0, never reaches the wire.
      if (operationDirection != 0) {
        output.writeInt32(4, operationDirection);
      }
      if (sessionId != null && !sessionId.equals("")) {
        output.writeString(5, sessionId);
      }
      if (urlPackage != null) {
        output.writeMessage(6, urlPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(7, referUrlPackage);
      }
      if (referElementPackage != null) {
        output.writeMessage(8, referElementPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(9, elementPackage);
      }
      if (contentPackage != null && !contentPackage.equals("")) {
        output.writeString(10, contentPackage);
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo: same fields, same skip conditions. Example: status START (1)
     * and sessionId "s1" give 2 + (1 + 1 + 2) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, status);
      }
      if (operationType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, operationType);
      }
      if (operationDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, operationDirection);
      }
      if (sessionId != null && !sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, sessionId);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, urlPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, referUrlPackage);
      }
      if (referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, referElementPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, elementPackage);
      }
      if (contentPackage != null && !contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, contentPackage);
      }
      return size;
    }

    /**
     * Tags 8 to 32 are fields 1 to 4 as varints, 42 is field 5 as a string, 50 to 74 are fields 6
     * to 9 as messages and 82 is field 10 as a string.
     */
    @Override
    public TaskEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            type = input.readInt32();
            break;
          case 16:
            status = input.readInt32();
            break;
          case 24:
            operationType = input.readInt32();
            break;
          case 32:
            operationDirection = input.readInt32();
            break;
          case 42:
            sessionId = input.readString();
            break;
          case 50:
            // Reading into an already-set urlPackage merges rather than replaces it, the same rule
            // as for the other three nested fields.
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          case 58:
            if (referUrlPackage == null) {
              referUrlPackage = new UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          case 66:
            if (referElementPackage == null) {
              referElementPackage = new ElementPackage();
            }
            input.readMessage(referElementPackage);
            break;
          case 74:
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          case 82:
            contentPackage = input.readString();
            break;
          default:
            // Unknown fields are skipped by the library; a false return stops parsing with what
            // was gathered.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Fields absent from data keep clear()'s defaults: 0, "" or null.
     */
    public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TaskEvent(), data);
    }
  }

  /**
   * Carries a ShowEvent, a TaskEvent, both or neither; nothing here makes them exclusive, and
   * writeTo sends whichever are non-null.
   */
  public static final class EventPackage extends MessageNano {
    private static volatile EventPackage[] _emptyArray;

    public static EventPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ShowEvent showEvent;
    public TaskEvent taskEvent;

    public EventPackage() {
      clear();
    }

    /**
     * Sets both children to null, so a cleared package writes no fields of its own.
     */
    public EventPackage clear() {
      showEvent = null;
      taskEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (showEvent != null) {
        output.writeMessage(1, showEvent);
      }
      if (taskEvent != null) {
        output.writeMessage(2, taskEvent);
      }
      super.writeTo(output);
    }

    /**
     * The parent's size includes each child's full size plus its tag and length prefix, so a deep
     * tree is sized by recursing through every nested message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (showEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, showEvent);
      }
      if (taskEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, taskEvent);
      }
      return size;
    }

    @Override
    public EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 as a message and 18 is field 2; a second ShowEvent in the input is
          // merged into the first rather than replacing it.
          case 10:
            if (showEvent == null) {
              showEvent = new ShowEvent();
            }
            input.readMessage(showEvent);
            break;
          case 18:
            if (taskEvent == null) {
              taskEvent = new TaskEvent();
            }
            input.readMessage(taskEvent);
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
     * Any bytes not belonging to fields 1 or 2 are skipped, and a package with neither child
     * parses to two nulls.
     */
    public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventPackage(), data);
    }
  }
}
