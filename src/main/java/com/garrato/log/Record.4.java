package com.garrato.log;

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

import proto.generated.descriptors.EditDescriptors;

import java.io.IOException;

public final class Record extends GeneratedMessageV3 implements MessageOrBuilder{
    public static final Record DEFAULT_INSTANCE = new Record();
    /**
     * Parsing goes through the stream constructor. On failure, the exception carries whatever
     * fields were read before the error.
     */
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry);
        }
    };
    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized.
     */
    public byte memoizedIsInitialized = -1;

    public static final class FilterConfig extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        public long id_;
        public volatile Object name_;
        public double value_;
        public byte memoizedIsInitialized = -1;
        public static final FilterConfig DEFAULT_INSTANCE = new FilterConfig();
        public static final Parser<FilterConfig> PARSER = new AbstractParser<FilterConfig>() {
            @Override
            public FilterConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FilterConfig(input, extensionRegistry);
            }
        };
        public FilterConfig() {
        	this.id_ = 0L;
            this.name_ = "";
            this.value_ = 0.0;
        }
        public FilterConfig(GeneratedMessageV3.Builder<?> builder) {
        	super(builder);
        }
        public FilterConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // this() sets the defaults first, so fields absent from the input read as 0, "" and
            // 0.0.
            this();
            boolean done = false;
            try {
                while(!done) {
                    int tag;
                    // Tags: 8 = id (int64), 18 = name (string), 25 = value (double)
                    switch(tag = input.readTag()) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0:
                        done = true;
                        continue;
                    // Each tag is (field number << 3) | wire type. For example, 8 = (1 << 3) | 0
                    // is a varint, 18 = (2 << 3) | 2 is length-delimited, and 25 = (3 << 3) | 1 is
                    // fixed 64-bit.
                    case 8:
                        this.id_ = input.readInt64();
                        continue;
                    case 18:
                        // Input whose bytes are not valid UTF-8 is rejected with
                        // InvalidProtocolBufferException rather than stored.
                        this.name_ = input.readStringRequireUtf8();
                        continue;
                    case 25:
                        this.value_ = input.readDouble();
                        continue;
                    default:
                        // Unknown fields are skipped and dropped, not kept. skipField returns
                        // false on an end-group tag, which also stops parsing.
                        if(input.skipField(tag)) {
                            continue;
                        }
                        done = true;
                        continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so callers only see
                // InvalidProtocolBufferException, and in both cases the partly filled message is
                // attached.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }
        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.filterConfigDescriptor;
        }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public long getId() {
            return this.id_;
        }
        /**
         * name_ holds either a String or the ByteString it arrived as. Whichever form is asked for
         * is converted once and cached back, so repeated calls don't re-encode. The field is
         * volatile so a swapped reference is seen by other threads.
         */
        public String getName() {
            Object ref = this.name_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if(ref instanceof String) {
                ByteString symbolicName = ByteString.copyFromUtf8((String)ref);
                this.name_ = symbolicName;
                return symbolicName;
            } else {
                return (ByteString)ref;
            }
        }
        public double getValue() {
            return this.value_;
        }
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        /**
         * This message has no required fields, so the first check always caches 1 and returns
         * true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
        /**
         * Fields at their default value (0, empty, 0.0) are not written at all, so an all-default
         * message serializes to zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if(this.id_ != 0) {
                output.writeInt64(1, this.id_);
            }
            if(!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, name_);
            }
            if(this.value_ != 0) {
                output.writeDouble(3, this.value_);
            }
        }

        /**
         * memoizedSize is -1 until first computed. The fields and conditions here must match
         * writeTo, or the cached size will disagree with the bytes written.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                long computing = 0;
                if(this.id_ != 0) {
                    computing += (long)CodedOutputStream.computeInt64Size(1, this.id_);
                }
                if(!getNameBytes().isEmpty()) {
                    computing += (long)computeStringSize(2, this.name_);
                }
                if(this.value_ != 0) {
                    computing += (long)CodedOutputStream.computeDoubleSize(3, this.value_);
                }
                // The sum is kept as a long and narrowed to int only when stored.
                this.memoizedSize = (int)computing;
                return (int)computing;
            }
        }
        @Override
        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof FilterConfig)) {
                return super.equals(obj);
            } else {
                boolean result = true;
                FilterConfig other = (FilterConfig)obj;
                result = result && this.getId() == other.getId();
                result = result && this.getName().equals(other.getName());
                // Comparing raw bits makes NaN equal to NaN and 0.0 differ from -0.0. hashCode
                // uses the same bits, so the two stay consistent.
                result = result && Double.doubleToLongBits(this.getValue()) == Double.doubleToLongBits(other.getValue());
                return result;
            }
        }
        @Override
        public int hashCode() {
            // 0 means the hash has not been computed yet. A hash that really is 0 is recomputed on
            // each call.
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                byte hash = 41;
                int hash1 = 19 * hash + getDescriptor().hashCode();
                // Each value is preceded by its field number, so equal values in different fields
                // add differently to the hash.
                hash1 = 37 * hash1 + 1;
                hash1 = 53 * hash1 + Internal.hashLong(this.getId());
                hash1 = 37 * hash1 + 2;
                hash1 = 53 * hash1 + this.getName().hashCode();
                hash1 = 37 * hash1 + 3;
                hash1 = 53 * hash1 + Internal.hashLong(Double.doubleToLongBits(this.getValue()));
                hash1 = 29 * hash1 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash1;
                return hash1;
            }
        }
        public static FilterConfig getDefaultInstance() {
    		return DEFAULT_INSTANCE;
    	}
        @Override
        public FilterConfig getDefaultInstanceForType() {
        	return FilterConfig.getDefaultInstance();
        	}
        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.filterConfigFieldAccessorTable.ensureFieldAccessorsInitialized(FilterConfig.class, FilterConfig.Builder.class);
        }
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }
        @Override
        public Builder newBuilderForType(BuilderParent parent) {
        	return new Builder(parent);
        }
       
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets an empty builder directly.
            return this == getDefaultInstance()?new Builder():(new Builder()).mergeFrom(this);
        }
        public static Parser<FilterConfig> parser() {
            return PARSER;
        }
        @Override
        public Parser<FilterConfig> getParserForType() {
        	return PARSER;
        	}

        public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            private long id;
            private Object name = "";
            private double value;

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.filterConfigFieldAccessorTable.ensureFieldAccessorsInitialized(FilterConfig.class, Builder.class);
            }

            public Builder() {
                this.maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            /**
             * The body is empty, so this has no effect whatever the flag says.
             */
            public final void maybeForceBuilderInitialization() {
                if(FilterConfig.alwaysUseFieldBuilders) {
                }

            }

            public Builder clear() {
                super.clear();
                this.id = 0L;
                this.name = "";
                this.value = 0.0D;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.filterConfigDescriptor;
            }

            public FilterConfig getDefaultInstanceForType() {
                return FilterConfig.getDefaultInstance();
            }

            /**
             * Because isInitialized is always true here, build never throws and behaves like
             * buildPartial.
             */
            public FilterConfig build() {
                FilterConfig result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public FilterConfig buildPartial() {
                // The builder's fields are copied into a new message on each call, so later
                // setters on this builder do not change messages already built.
                FilterConfig result = new FilterConfig(this);
                result.id_ = this.id;
                result.name_ = this.name;
                result.value_ = this.value;
                this.onBuilt();
                return result;
            }
            
            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FilterConfig parsedMessage = null;
                try {
                    parsedMessage = FilterConfig.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FilterConfig) e.getUnfinishedMessage();
                    // If the parse failed because of an underlying IOException, that exception is
                    // rethrown instead of the wrapper.
                    throw e.unwrapIOException();
                } finally {
                    // Whatever was parsed, even partially, is merged before returning or rethrowing
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Builder mergeFrom(Message other) {
                if(other instanceof FilterConfig) {
                    return this.mergeFrom((FilterConfig)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Only non-default fields of other overwrite this builder. Merging can therefore never
             * reset a field back to 0, "" or 0.0.
             */
            public Builder mergeFrom(FilterConfig other) {
                if(other == FilterConfig.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.getId() != 0L) {
                        this.setId(other.getId());
                    }

                    if(!other.getName().isEmpty()) {
                        // The raw reference is copied, whether it is currently a String or a
                        // ByteString.
                        this.name = other.name_;
                        this.onChanged();
                    }

                    if(other.getValue() != 0.0D) {
                        this.setValue(other.getValue());
                    }

                    this.onChanged();
                    return this;
                }
            }
            /**
             * Unknown fields passed in are ignored and not stored, and the builder is returned
             * unchanged.
             */
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public Builder setId(long value) {
                this.id = value;
                this.onChanged();
                return this;
            }

            public Builder setName(String value) {
                // Null is refused here, so name holds a String or ByteString and never null.
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.name = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setValue(double value) {
                this.value = value;
                this.onChanged();
                return this;
            }
            
            public final boolean isInitialized() {
                return true;
            }

        }

    }
}
