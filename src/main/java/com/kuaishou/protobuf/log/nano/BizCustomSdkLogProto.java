/*
 * A nano protobuf message that carries a custom proto event, a common package and a server
 * timestamp as fields 1, 2 and 3. computeSerializedSize and writeTo both skip null sub-messages
 * and a zero timestamp, so they always agree on which fields appear. mergeFrom reads tags in a
 * loop and merges into the existing fields. Any exception from encoding or decoding is rethrown
 * unchecked.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

public interface BizCustomSdkLogProto {
    public static final class BizCustomSdkLog extends MessageNano {
        public static volatile BizCustomSdkLog[] _emptyArray;
        public ClientStat.CustomProtoEvent customProtoEvent;
        public ClientCommon.CommonPackage commonPackage;
        public long serverTimestamp;

        /**
         * Double-checked locking: the volatile field makes the array visible to other threads once
         * it is published, and the lock ensures only one array is created.
         */
        public static BizCustomSdkLog[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BizCustomSdkLog[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BizCustomSdkLog() {
            clear();
        }

        public BizCustomSdkLog clear() {
            customProtoEvent = null;
            commonPackage = null;
            serverTimestamp = 0L;
            // Marks the cached size as stale so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (customProtoEvent != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, customProtoEvent);
            }
            if (commonPackage != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, commonPackage);
            }
            // A zero timestamp is never written, so after parsing it looks the same as an unset
            // one.
            if (serverTimestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, serverTimestamp);
            }
            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) {
            try {
                if (customProtoEvent != null) {
                    output.writeMessage(1, customProtoEvent);
                }
                if (commonPackage != null) {
                    output.writeMessage(2, commonPackage);
                }
                if (serverTimestamp != 0) {
                    output.writeUInt64(3, serverTimestamp);
                }
                // Field bytes are written first, then whatever the superclass adds.
                super.writeTo(output);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        public BizCustomSdkLog mergeFrom(CodedInputByteBufferNano input) {
            try {
                while (true) {
                    // A tag is the field number shifted left by 3, OR'd with the wire type, so 10
                    // = 1<<3|2 and 18 = 2<<3|2 (length-delimited), and 24 = 3<<3|0 (varint); 0
                    // means the input ended.
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // An existing sub-message is reused, so a repeated field 1 merges into it
                        // instead of replacing it.
                        if (customProtoEvent == null) {
                            customProtoEvent = new ClientStat.CustomProtoEvent();
                        }
                        input.readMessage(customProtoEvent);
                    } else if (tag == 18) {
                        if (commonPackage == null) {
                            commonPackage = new ClientCommon.CommonPackage();
                        }
                        input.readMessage(commonPackage);
                    } else if (tag == 24) {
                        serverTimestamp = input.readUInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        public static BizCustomSdkLog parseFrom(byte[] data) {
            try {
                return MessageNano.mergeFrom(new BizCustomSdkLog(), data);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        public static BizCustomSdkLog parseFrom(CodedInputByteBufferNano input) {
            return new BizCustomSdkLog().mergeFrom(input);
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Generic erasure removes the cast at runtime, so checked exceptions escape unwrapped;
            // the return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}
