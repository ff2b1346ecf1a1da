/*
 * Holds a repeated float field (field 1) as a protobuf-lite message. The protobuf runtime calls
 * dynamicMethod for every generic operation: creating instances and builders, merging, freezing,
 * parsing a stream and handing out the parser. Parsing appends to floats and accepts both packed
 * runs and one-float-per-tag entries. getSerializedSize and writeTo produce only the unpacked
 * form, with a tag and four bytes per element. DEFAULT_INSTANCE is frozen at class load and serves
 * as the starting point for Builder and for the lazily created shared PARSER.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class FloatListMessage extends GeneratedMessageLite<FloatListMessage, FloatListMessage.Builder> implements MessageLiteOrBuilder {
    public static final FloatListMessage DEFAULT_INSTANCE = new FloatListMessage();
    /**
     * Created on the first GET_PARSER request; being volatile lets the double-checked lock in
     * dynamicMethod publish it fully to other threads.
     */
    public static volatile Parser<FloatListMessage> PARSER;
    /**
     * Starts as the shared empty list, so an append must first swap in a mutable copy.
     */
    public Internal.FloatList floats;

    public FloatListMessage() {
        this.floats = emptyFloatList();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FloatListMessage();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Once the list is frozen, later appends must go through a copy, which keeps built
                // and default instances unchanged.
                this.floats.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FloatListMessage other = (FloatListMessage) arg1;
                // The visitor decides how the two lists combine; a merge visitor appends the other
                // message's floats after this one's.
                this.floats = visitor.visitFloatList(this.floats, other.floats);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // A tag packs the field number and wire type as (field << 3) | type; 0
                            // means the input is exhausted.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // packed encoding: length-delimited run of 4-byte floats
                                int length = input.readRawVarint32();
                                // Bounds reads to this run's byte count so the inner loop stops at
                                // its end; a length of 12 yields three floats.
                                int limit = input.pushLimit(length);
                                // Copies only when the list is frozen and the run is non-empty.
                                // Reserving length / 4 extra slots avoids regrowth: 2 existing
                                // floats plus a 12-byte run reserve 5.
                                if (!this.floats.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    Internal.FloatList fl2 = this.floats;
                                    this.floats = fl2.mutableCopyWithCapacity(fl2.size() + (length / 4));
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    this.floats.addFloat(input.readFloat());
                                }
                                // The outer limit must be restored before the next tag is read, or
                                // later fields would be cut off.
                                input.popLimit(limit);
                            } else if (tag == 13) {
                                // Tag 13 is field 1 as a single fixed 32-bit value: copy the list
                                // if it is frozen, then append one float.
                                if (!this.floats.isModifiable()) {
                                    this.floats = GeneratedMessageLite.mutableCopy(this.floats);
                                }
                                this.floats.addFloat(input.readFloat());
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave as unchecked exceptions carrying the partly
                            // filled message, so floats already decoded remain reachable.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null test, made under the class lock, keeps two racing threads from
                // each installing a parser.
                if (PARSER == null) {
                    synchronized (FloatListMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public List<Float> getFloats() {
        // Returns the live backing list rather than a copy, so changes through it are refused
        // while it is frozen.
        return this.floats;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 marks the cached size as not yet computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // each element: 4 bytes of data plus a 1-byte tag
        int dataSize = 0 + (this.floats.size() * 4);
        // The tag bytes are counted because writeTo emits every float under its own tag; three
        // floats give 12 + 3 = 15 bytes.
        this.memoizedSerializedSize = dataSize + (getFloats().size() * 1);
        return this.memoizedSerializedSize;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing.
        getSerializedSize();
        for (int i = 0; i < this.floats.size(); i++) {
            // Each element goes out as its own tag-13 entry, never as a packed run, although
            // parsing accepts both.
            output.writeFloat(1, this.floats.getFloat(i));
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FloatListMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * Begins from the frozen default, so the first change works on a copy.
         */
        public Builder() {
            super(FloatListMessage.DEFAULT_INSTANCE);
        }
    }

    public static FloatListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FloatListMessage> parser() {
        // Delegates to GET_PARSER, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezing the shared default at class load keeps builders and parsers from ever mutating
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
