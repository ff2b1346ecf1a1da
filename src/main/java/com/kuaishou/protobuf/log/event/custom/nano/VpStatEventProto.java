/*
 * Holds one message class that turns three text fields into protobuf nano wire bytes and back. A
 * caller sets the public fields; the size pass in computeSerializedSize and the byte pass in
 * writeTo must agree, and mergeFrom reads tags until the input ends. Empty strings are never
 * written, so an empty field and one never sent read back the same.
 */
package com.kuaishou.protobuf.log.event.custom.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The video platform's statistics event, sent as a custom proto event of type "vp_stat_event": what
 * happened (the element action), in which session, and its data as a JSON string.
 */
public interface VpStatEventProto {
    final class VpStatEvent extends MessageNano {
        public String elementAction;
        public String sessionId;
        public String contentPackage;

        public VpStatEvent() {
            clear();
        }

        /**
         * Sets every string to "" and cachedSize to -1, which marks the serialized size as not yet
         * known so it is recomputed before the next write. The constructor calls this so the
         * strings start non-null, which the isEmpty checks below require.
         */
        public VpStatEvent clear() {
            elementAction = "";
            sessionId = "";
            contentPackage = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Must test the same fields under the same conditions as writeTo, or a parent that
         * length-prefixes this message would record a wrong length. Example: elementAction "play"
         * alone costs 1 tag byte + 1 length byte + 4 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!elementAction.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, elementAction);
            }
            if (!sessionId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, sessionId);
            }
            if (!contentPackage.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(3, contentPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!elementAction.isEmpty()) {
                output.writeString(1, elementAction);
            }
            if (!sessionId.isEmpty()) {
                output.writeString(2, sessionId);
            }
            if (!contentPackage.isEmpty()) {
                output.writeString(3, contentPackage);
            }
            super.writeTo(output);
        }

        /**
         * A tag packs the field number and wire type as (field << 3) | type, so 10, 18 and 26 are
         * fields 1, 2 and 3 as length-delimited strings, and 0 means the input is used up.
         */
        @Override
        public VpStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        elementAction = input.readString();
                        break;
                    case 18:
                        sessionId = input.readString();
                        break;
                    case 26:
                        contentPackage = input.readString();
                        break;
                    default:
                        // Any other tag is handed to the library to skip; a false result ends the
                        // loop and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
