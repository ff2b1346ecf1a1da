/*
 * Defines the two top-level log messages as protobuf nano classes: a report event that wraps a
 * common package, optional stat and event packages, three identifying strings and two int64
 * counters, and a batch holding a list of report events. Each class resets to defaults in clear(),
 * writes only non-default fields in writeTo(), counts exactly those fields in
 * computeSerializedSize(), and reads fields back by wire tag in mergeFrom() until input ends. The
 * batch reads each element by handing the stream to ReportEvent.mergeFrom through readMessage.
 * MessageNano sizes a message before writing it, so the size and write methods must agree.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import java.io.IOException;
import java.util.Arrays;

/**
 * The log envelope: one report event (common package plus a stat or an event package) and a batch of them as uploaded.
 */
public interface ClientLog {
  /**
   * One log entry. Fields 1 to 3 are nested messages that stay null until set or read, fields 4 to
   * 6 are strings defaulting to "", and fields 7 and 8 are int64 values defaulting to 0; each is
   * written only when it differs from that default.
   */
  public static final class ReportEvent extends MessageNano {
    private static volatile ReportEvent[] _emptyArray;

    /**
     * Builds one zero-length array on first use and returns that same instance to every caller;
     * the volatile field and the second null check under the library's shared lock keep racing
     * threads from publishing two arrays. BatchReportEvent.clear() uses it, so an empty batch
     * allocates nothing.
     */
    public static ReportEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ClientCommon.CommonPackage commonPackage;
    public ClientStat.StatPackage statPackage;
    public ClientEvent.EventPackage eventPackage;
    public String eventId;
    public String sessionId;
    public String timeZone;
    public long clientIncrementId;
    public long clientTimestamp;

    public ReportEvent() {
      clear();
    }

    public ReportEvent clear() {
      commonPackage = null;
      statPackage = null;
      eventPackage = null;
      eventId = "";
      sessionId = "";
      timeZone = "";
      clientIncrementId = 0L;
      clientTimestamp = 0L;
      // -1 marks the stored size as stale, so the next size request recomputes it instead of
      // reusing a value from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (commonPackage != null) {
        output.writeMessage(1, commonPackage);
      }
      if (statPackage != null) {
        output.writeMessage(2, statPackage);
      }
      if (eventPackage != null) {
        output.writeMessage(3, eventPackage);
      }
      // A null string and "" are both left out, and a reader restores "" for either, so null does
      // not survive a round trip.
      if (eventId != null && !eventId.equals("")) {
        output.writeString(4, eventId);
      }
      if (sessionId != null && !sessionId.equals("")) {
        output.writeString(5, sessionId);
      }
      if (timeZone != null && !timeZone.equals("")) {
        output.writeString(6, timeZone);
      }
      if (clientIncrementId != 0) {
        output.writeInt64(7, clientIncrementId);
      }
      if (clientTimestamp != 0) {
        output.writeInt64(8, clientTimestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (commonPackage != null) {
        // Must use the same conditions and field numbers as writeTo, because a parent's length
        // prefix for this message comes from this total. Example: eventId "abc" adds 1 tag byte, 1
        // length byte and 3 content bytes, 5 in all.
        size += CodedOutputByteBufferNano.computeMessageSize(1, commonPackage);
      }
      if (statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, statPackage);
      }
      if (eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, eventPackage);
      }
      if (eventId != null && !eventId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, eventId);
      }
      if (sessionId != null && !sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, sessionId);
      }
      if (timeZone != null && !timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, timeZone);
      }
      if (clientIncrementId != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, clientIncrementId);
      }
      if (clientTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, clientTimestamp);
      }
      return size;
    }

    @Override
    public ReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left by three plus the wire type: 10 is field 1
        // length-delimited, 56 is field 7 varint. readTag returns 0 at end of input, and case 0
        // turns that into the return.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // The existing object is reused, so when field 1 occurs twice the second copy is
            // merged into the first rather than replacing it.
            if (commonPackage == null) {
              commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(commonPackage);
            break;
          case 18:
            if (statPackage == null) {
              statPackage = new ClientStat.StatPackage();
            }
            input.readMessage(statPackage);
            break;
          case 26:
            if (eventPackage == null) {
              eventPackage = new ClientEvent.EventPackage();
            }
            input.readMessage(eventPackage);
            break;
          case 34:
            eventId = input.readString();
            break;
          case 42:
            sessionId = input.readString();
            break;
          case 50:
            timeZone = input.readString();
            break;
          case 56:
            clientIncrementId = input.readInt64();
            break;
          case 64:
            clientTimestamp = input.readInt64();
            break;
          default:
            // Unknown fields are skipped and not stored, so they are lost if this object is
            // written out again; a false result, which the library gives for an end-group tag,
            // ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static ReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportEvent(), data);
    }
  }

  public static final class BatchReportEvent extends MessageNano {
    private static volatile BatchReportEvent[] _emptyArray;

    public static BatchReportEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ReportEvent[] event;

    public BatchReportEvent() {
      clear();
    }

    public BatchReportEvent clear() {
      event = ReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null element becomes its own field 1 entry in array order; null slots are
      // skipped, so fewer events than event.length can reach the wire.
      for (ReportEvent element : event) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (ReportEvent element : event) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public BatchReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts this entry plus the field 1 entries directly after it, then rewinds. Example:
            // event already holds 2 and 3 entries follow in a row, so the new array has 5 slots
            // and the first 2 are copied over.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = event == null ? 0 : event.length;
            ReportEvent[] array = new ReportEvent[i + length];
            if (i != 0) {
              System.arraycopy(event, 0, array, 0, i);
            }
            // Every element but the last is followed by reading the next tag, known to be another
            // field 1; the tag after the last element is left for the outer loop.
            for (; i < array.length - 1; i++) {
              array[i] = new ReportEvent();
              input.readMessage(array[i]);
              input.readTag();
            }
            array[i] = new ReportEvent();
            input.readMessage(array[i]);
            // The field is swapped only after all elements were read, so an exception partway
            // through leaves the old array in place.
            event = array;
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

    public static BatchReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchReportEvent(), data);
    }
  }
}
