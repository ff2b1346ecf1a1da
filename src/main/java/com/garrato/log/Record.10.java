package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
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

import generated.log.proto.EditDescriptors;

import java.io.IOException;

/**
 * Outer message type that holds the nested SysInfo message. The shared parser builds each instance
 * straight from a coded stream.
 */
public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    // Shared default instance of Record
    public static final Record defaultInstance = new Record();
    // Used by parseFrom( )
    public static final Parser<Record> parser = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
            return new Record(stream, lite, null);
        }
    };
    // Cached result of isInitialized(): -1 not yet computed, 0 false, 1 true
    public byte memoizedIsInitialized = -1;

    /**
     * System state captured at the start and at the finish of a recording
     */
    public static final class SysInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Shared instance with every field at zero or false. toBuilder and mergeInfo compare
         * against it by identity, so it must stay the single default object.
         */
        public static final SysInfo DEFAULT_INSTANCE = new SysInfo();
        /**
         * parsePartialFrom skips the initialization check. No field is required, so the result is
         * complete once the stream ends.
         */
        public static final Parser<SysInfo> PARSER = new AbstractParser<SysInfo>() {
            @Override
            public SysInfo parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
                return new SysInfo(stream, lite, null);
            }
        };
        /**
         * Same -1/0/1 cache as the outer class. isInitialized always settles it on 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Field storage. Zero and false count as unset: they are neither serialized nor merged, so
         * a field set to 0 cannot be told apart from an absent one.
         */
        public double recordStartCpuUtilization_;
        public double recordFinishCpuUtilization_;
        public double recordStartUsedMem_;
        public double recordFinishUsedMem_;
        public int recordStartBatteryTemperature_;
        public int recordFinishBatteryTemperature_;
        public int recordStartBatteryLevel_;
        public int recordFinishBatteryLevel_;
        public boolean recordStartIsCharging_;
        public boolean recordFinishIsCharging_;

        /**
         * The marker argument is ignored; callers pass null to pick this overload.
         */
        public SysInfo(CodedInputStream stream, ExtensionRegistryLite lite, AccessMarker marker) throws InvalidProtocolBufferException {
            this(stream, lite);
        }

        public SysInfo(GeneratedMessageV3.Builder builder, AccessMarker marker) {
            this(builder);
        }

        public SysInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Defaults every field so that fields missing from a parsed stream read as 0 or false.
         */
        public SysInfo() {
            recordStartCpuUtilization_ = 0D;
            recordFinishCpuUtilization_ = 0D;
            recordStartUsedMem_ = 0D;
            recordFinishUsedMem_ = 0D;
            recordStartBatteryTemperature_ = 0;
            recordFinishBatteryTemperature_ = 0;
            recordStartBatteryLevel_ = 0;
            recordFinishBatteryLevel_ = 0;
            recordStartIsCharging_ = false;
            recordFinishIsCharging_ = false;
        }

        // < FIELD SETTERS >
        public static int setRecordStartBatteryLevel(SysInfo message, int value){
            // These static setters write straight into a message and do not touch the memoized
            // size or hash. Call them only on a fresh instance, as buildPartial does, before
            // getSerializedSize or hashCode has cached a value.
            message.recordStartBatteryLevel_ = value;
            return value;
        }

        public static int setRecordFinishBatteryLevel(SysInfo message, int value){
            message.recordFinishBatteryLevel_ = value;
            return value;
        }

        public static boolean setRecordStartIsCharging(SysInfo message, boolean value){
            message.recordStartIsCharging_ = value;
            return value;
        }

        public static boolean setRecordFinishIsCharging(SysInfo message, boolean value){
            message.recordFinishIsCharging_ = value;
            return value;
        }

        public static boolean isAlwaysUseFieldBuilders(){
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static double setRecordStartCpuUtilization(SysInfo message, double value){
            message.recordStartCpuUtilization_ = value;
            return value;
        }

        public static double setRecordFinishCpuUtilization(SysInfo message, double value){
            message.recordFinishCpuUtilization_ = value;
            return value;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.sysInfoDescriptor;
        }

        public static double setRecordStartUsedMem(SysInfo message, double value){
            message.recordStartUsedMem_ = value;
            return value;
        }

        public static double setRecordFinishUsedMem(SysInfo message, double value){
            message.recordFinishUsedMem_ = value;
            return value;
        }

        public static int setRecordStartBatteryTemperature(SysInfo message, int value){
            message.recordStartBatteryTemperature_ = value;
            return value;
        }

        public static int setRecordFinishBatteryTemperature(SysInfo message, int value){
            message.recordFinishBatteryTemperature_ = value;
            return value;
        }

        // ============================ PUBLIC FUNCTIONS ============================

        public int getRecordFinishBatteryLevel(){
            return this.recordFinishBatteryLevel_;
        }

        public int getRecordFinishBatteryTemperature(){
            return this.recordFinishBatteryTemperature_;
        }

        public double getRecordFinishCpuUtilization(){
            return this.recordFinishCpuUtilization_;
        }

        public boolean getRecordFinishIsCharging(){
            return this.recordFinishIsCharging_;
        }

        public double getRecordFinishUsedMem(){
            return this.recordFinishUsedMem_;
        }

        public int getRecordStartBatteryLevel(){
            return this.recordStartBatteryLevel_;
        }

        public int getRecordStartBatteryTemperature(){
            return this.recordStartBatteryTemperature_;
        }

        public double getRecordStartCpuUtilization(){
            return this.recordStartCpuUtilization_;
        }

        public boolean getRecordStartIsCharging(){
            return this.recordStartIsCharging_;
        }

        public double getRecordStartUsedMem(){
            return this.recordStartUsedMem_;
        }

        // ============================ OVERRIDE ABSTRACT FUNCTIONS ============================

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the descriptor's fields to this class and the builder class on first use.
            // Reflective access by field descriptor depends on this table.
            return EditDescriptors.sysInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SysInfo.class, SysInfoBuilder.class);
        }

        @Override
        public SysInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new SysInfoBuilder(parent, null);
        }

        @Override
        public SysInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public SysInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<SysInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Always empty: the parsing constructor skips unknown tags and the builder drops
            // unknown field sets, so nothing is retained.
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // No field is required, so the first call always settles on true.
            memoizedIsInitialized = 1;
            return true;
        }

        // ============================ END ABSTRACT FUNCTIONS ============================

        public static SysInfo getDefaultInstance(){
            return DEFAULT_INSTANCE;
        }

        public static Parser<SysInfo> parser(){
            return PARSER;
        }

        public static SysInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysInfoBuilder newBuilder(SysInfo prototype) {
            SysInfoBuilder builder = DEFAULT_INSTANCE.toBuilder();
            // mergeInfo copies only the prototype's non-zero, non-false fields.
            builder.mergeInfo(prototype);
            return builder;
        }

        @Override
        public SysInfoBuilder toBuilder() {
            SysInfoBuilder builder;
            // Both branches start from an empty builder. The default instance needs no merge
            // because every field is already zero or false.
            if (this == DEFAULT_INSTANCE) {
                builder = new SysInfoBuilder((AccessMarker) null);
            } else {
                builder = new SysInfoBuilder((AccessMarker) null);
                builder.mergeInfo(this);
            }
            return builder;
        }


        @Override
        public boolean equals(final Object other) {
            // Return true if the other object is referencing this object
            if(other == this){
                return true;
            }

            // Defer to the superclass if the other object is not a SysInfo instance
            if(!(other instanceof  SysInfo)) {
                return super.equals(other);
            }

            // Downcast the other instance
            SysInfo obj = (SysInfo) other;

            // Run comparison on all fields then return the boolean AND
            boolean result = true;
            // doubleToLongBits makes NaN equal to NaN and tells 0.0 from -0.0, unlike ==.
            result = result && (Double.doubleToLongBits(getRecordStartCpuUtilization()) == Double.doubleToLongBits(obj.getRecordStartCpuUtilization()));
            result = result && (Double.doubleToLongBits(getRecordFinishCpuUtilization()) == Double.doubleToLongBits(obj.getRecordFinishCpuUtilization()));
            result = result && (Double.doubleToLongBits(getRecordStartUsedMem()) == Double.doubleToLongBits(obj.getRecordStartUsedMem()));
            result = result && (Double.doubleToLongBits(getRecordFinishUsedMem()) == Double.doubleToLongBits(obj.getRecordFinishUsedMem()));
            result = result && (getRecordStartBatteryTemperature() == obj.getRecordStartBatteryTemperature());
            result = result && (getRecordFinishBatteryTemperature() == obj.getRecordFinishBatteryTemperature());
            result = result && (getRecordStartBatteryLevel() == obj.getRecordStartBatteryLevel());
            result = result && (getRecordFinishBatteryLevel() == obj.getRecordFinishBatteryLevel());
            result = result && (getRecordStartIsCharging() == obj.getRecordStartIsCharging());
            result = result && (getRecordFinishIsCharging() == obj.getRecordFinishIsCharging());
            return result;
        }

        @Override
        public int hashCode() {
            // 0 marks "not yet computed", so a hash that happens to come out as 0 is recomputed on
            // every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }

            int hash = 41;

            // Mixes in the descriptor, then each field as its field number (times 37) followed by
            // its value (times 53). Equal messages therefore hash equally.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + 1;
            // Hashes the bit pattern to stay consistent with equals: NaN values hash alike, while
            // 0.0 and -0.0 differ.
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordStartCpuUtilization()));
            hash = (37 * hash) + 2;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordFinishCpuUtilization()));
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordStartUsedMem()));
            hash = (37 * hash) + 4;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordFinishUsedMem()));
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getRecordStartBatteryTemperature();
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getRecordFinishBatteryTemperature();
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getRecordStartBatteryLevel();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getRecordFinishBatteryLevel();
            hash = (37 * hash) + 9;
            hash = (53 * hash) + Internal.hashBoolean(getRecordStartIsCharging());
            hash = (37 * hash) + 10;
            hash = (53 * hash) + Internal.hashBoolean(getRecordFinishIsCharging());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public int getSerializedSize() {
            // -1 marks "not yet computed". The conditions below must match writeTo exactly, or the
            // declared size and the written bytes disagree.
            if(memoizedSize != -1){
                return memoizedSize;
            }

            int size = 0;

            if(recordStartCpuUtilization_ != 0D){
                // A double takes one tag byte plus 8 bytes, so each non-zero double adds 9.
                size += CodedOutputStream.computeDoubleSize(1, recordStartCpuUtilization_);
            }

            if(recordFinishCpuUtilization_ != 0D){
                size += CodedOutputStream.computeDoubleSize(2, recordFinishCpuUtilization_);
            }

            if(recordStartUsedMem_ != 0D){
                size += CodedOutputStream.computeDoubleSize(3, recordStartUsedMem_);
            }

            if(recordFinishUsedMem_ != 0D){
                size += CodedOutputStream.computeDoubleSize(4, recordFinishUsedMem_);
            }

            if(recordStartBatteryTemperature_ != 0){
                // An int32 takes one tag byte plus a varint. A value of 85 gives 2 bytes, while
                // any negative value is sign-extended to 10 bytes, giving 11.
                size += CodedOutputStream.computeInt32Size(5, recordStartBatteryTemperature_);
            }

            if(recordFinishBatteryTemperature_ != 0){
                size += CodedOutputStream.computeInt32Size(6, recordFinishBatteryTemperature_);
            }

            if(recordStartBatteryLevel_ != 0){
                size += CodedOutputStream.computeInt32Size(7, recordStartBatteryLevel_);
            }

            if(recordFinishBatteryLevel_ != 0){
                size += CodedOutputStream.computeInt32Size(8, recordFinishBatteryLevel_);
            }

            if(recordStartIsCharging_) {
                // A true bool adds 2 bytes: the tag plus a single value byte.
                size += CodedOutputStream.computeBoolSize(9, recordStartIsCharging_);
            }

            if(recordFinishIsCharging_) {
                size += CodedOutputStream.computeBoolSize(10, recordFinishIsCharging_);
            }


            memoizedSize = size;
            return size;
        }

        @Override
        public void writeTo(final CodedOutputStream stream) throws IOException {
            // Fields are written in field-number order and only when non-default. -0.0 compares
            // equal to 0D, so it is skipped and reads back as 0.0. NaN is not equal to 0D and is
            // written.
            if(recordStartCpuUtilization_ != 0D){
                stream.writeDouble(1, recordStartCpuUtilization_);
            }

            if(recordFinishCpuUtilization_ != 0D){
                stream.writeDouble(2, recordFinishCpuUtilization_);
            }

            if(recordStartUsedMem_ != 0D){
                stream.writeDouble(3, recordStartUsedMem_);
            }

            if(recordFinishUsedMem_ != 0D){
                stream.writeDouble(4, recordFinishUsedMem_);
            }

            if(recordStartBatteryTemperature_ != 0){
                stream.writeInt32(5, recordStartBatteryTemperature_);
            }

            if(recordFinishBatteryTemperature_ != 0){
                stream.writeInt32(6, recordFinishBatteryTemperature_);
            }

            if(recordStartBatteryLevel_ != 0){
                stream.writeInt32(7, recordStartBatteryLevel_);
            }

            if(recordFinishBatteryLevel_ != 0){
                stream.writeInt32(8, recordFinishBatteryLevel_);
            }

            if(recordStartIsCharging_) {
                stream.writeBool(9, recordStartIsCharging_);
            }

            if(recordFinishIsCharging_) {
                stream.writeBool(10, recordFinishIsCharging_);
            }
        }

        public SysInfo(final CodedInputStream stream, final ExtensionRegistryLite lite) throws InvalidProtocolBufferException{
            this();

            try{
                // readTag returns 0 at the end of input, which ends the loop.
                boolean isDone = false;
                while(!isDone){
                    int tag = stream.readTag();
                    switch (tag){
                        case 0: {
                            isDone = true;
                            break;
                        }
                        // Each tag is (field number << 3) | wire type. Field 1 as a 64-bit value
                        // (type 1) gives 1*8+1 = 9, and fields 2 to 4 give 17, 25 and 33.
                        case 9:{
                            recordStartCpuUtilization_ = stream.readDouble();
                            break;
                        }
                        case 17:{
                            recordFinishCpuUtilization_ = stream.readDouble();
                            break;
                        }
                        case 25:{
                            recordStartUsedMem_ = stream.readDouble();
                            break;
                        }
                        case 33:{
                            recordFinishUsedMem_ = stream.readDouble();
                            break;
                        }
                        // Varint fields use wire type 0: field 5 gives 5*8 = 40, up to field 10
                        // giving 80. A repeated tag overwrites the earlier value, so the last
                        // occurrence wins.
                        case 40:{
                            recordStartBatteryTemperature_ = stream.readInt32();
                            break;
                        }
                        case 48:{
                            recordFinishBatteryTemperature_ = stream.readInt32();
                            break;
                        }
                        case 56:{
                            recordStartBatteryLevel_ = stream.readInt32();
                            break;
                        }
                        case 64:{
                            recordFinishBatteryLevel_ = stream.readInt32();
                            break;
                        }
                        case 72:{
                            recordStartIsCharging_ = stream.readBool();
                            break;
                        }
                        case 80:{
                            recordFinishIsCharging_ = stream.readBool();
                            break;
                        }
                        default:{
                            // Unknown tags are skipped and their data discarded. skipField returns
                            // false on an end-group tag, which also ends parsing of this message.
                            if(!stream.skipField(tag)){
                                isDone = true;
                            }
                            break;
                        }
                    }
                }

            } catch(InvalidProtocolBufferException e)  {
                // Attaches the fields read so far, so callers such as mergeFromStream can still
                // use them.
                throw e.setUnfinishedMessage(this);
            } catch(IOException e) {
                // Any other I/O failure is wrapped, so this constructor only throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike.
                makeExtensionsImmutable(); // Inherited from GeneratedMessageV3
            }
        }

        // ============================ BUILDER ============================

        /**
         * Builder for the SysInfo message
         */
        public static final class SysInfoBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            /**
             * Builder-side copies of the message fields. buildPartial copies them into a new
             * SysInfo.
             */
            public double recordStartCpuUtilization;
            public double recordFinishCpuUtilization;
            public double recordStartUsedMem;
            public double recordFinishUsedMem;
            public int recordStartBatteryTemperature;
            public int recordFinishBatteryTemperature;
            public int recordStartBatteryLevel;
            public int recordFinishBatteryLevel;
            public boolean recordStartIsCharging;
            public boolean recordFinishIsCharging;

            public SysInfoBuilder(GeneratedMessageV3.BuilderParent p, AccessMarker marker) {
                this(p);
            }

            public SysInfoBuilder(AccessMarker marker) {
                this();
            }

            public SysInfoBuilder(GeneratedMessageV3.BuilderParent p) {
                super(p);
                maybeForceBuilderInitialization();
            }

            public SysInfoBuilder(){
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization(){
                SysInfo.isAlwaysUseFieldBuilders();
            }

            // ============================ BUILDER FIELD SETTERS ============================

            public SysInfoBuilder setRecordFinishBatteryLevel(int value){
                // onChanged tells a parent builder, if there is one, that this builder's content
                // changed.
                recordFinishBatteryLevel = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishBatteryTemperature(int value){
                recordFinishBatteryTemperature = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishCpuUtilization(double value){
                recordFinishCpuUtilization = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishIsCharging(boolean value){
                recordFinishIsCharging = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishUsedMem(double value){
                recordFinishUsedMem = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartBatteryLevel(int value){
                recordStartBatteryLevel = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartBatteryTemperature(int value){
                recordStartBatteryTemperature = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartCpuUtilization(double value){
                recordStartCpuUtilization = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartIsCharging(boolean value){
                recordStartIsCharging = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartUsedMem(double value){
                recordStartUsedMem = value;
                onChanged();
                return this;
            }

            // ============================ END BUILDER FIELD SETTERS ============================

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.sysInfoDescriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.sysInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SysInfo.class, SysInfoBuilder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public SysInfo getDefaultInstanceForType() {
                return SysInfo.getDefaultInstance();
            }

            @Override
            public SysInfo build() {
                SysInfo result = buildPartial();
                // Never throws here, because isInitialized always returns true.
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            @Override
            public SysInfo buildPartial() {
                // The builder is passed to the superclass constructor. The field values are then
                // set one by one on the fresh instance before it is returned.
                SysInfo result = new SysInfo(this, null);
                SysInfo.setRecordStartCpuUtilization(result, recordStartCpuUtilization);
                SysInfo.setRecordFinishCpuUtilization(result, recordFinishCpuUtilization);
                SysInfo.setRecordStartUsedMem(result, recordStartUsedMem);
                SysInfo.setRecordFinishUsedMem(result, recordFinishUsedMem);
                SysInfo.setRecordStartBatteryTemperature(result, recordStartBatteryTemperature);
                SysInfo.setRecordFinishBatteryTemperature(result, recordFinishBatteryTemperature);
                SysInfo.setRecordStartBatteryLevel(result, recordStartBatteryLevel);
                SysInfo.setRecordFinishBatteryLevel(result, recordFinishBatteryLevel);
                SysInfo.setRecordStartIsCharging(result, recordStartIsCharging);
                SysInfo.setRecordFinishIsCharging(result, recordFinishIsCharging);
                onBuilt();
                return result;
            }

            public SysInfoBuilder resetFields() {
                // super.clear resets the state held by the base builder before the fields are
                // zeroed.
                super.clear();
                recordStartCpuUtilization = 0D;
                recordFinishCpuUtilization = 0D;
                recordStartUsedMem = 0D;
                recordFinishUsedMem = 0D;
                recordStartBatteryTemperature = 0;
                recordFinishBatteryTemperature = 0;
                recordStartBatteryLevel = 0;
                recordFinishBatteryLevel = 0;
                recordStartIsCharging = false;
                recordFinishIsCharging = false;
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder clear() {
                resetFields();
                return this;
            }

            @Override
            public SysInfoBuilder clone() {
                return (SysInfoBuilder) super.clone();
            }

            @Override
            public SysInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (SysInfoBuilder) super.setField(field, value);
            }

            @Override
            public SysInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                return (SysInfoBuilder) super.clearField(field);
            }

            @Override
            public SysInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (SysInfoBuilder) super.clearOneof(oneof);
            }

            @Override
            public SysInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (SysInfoBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (SysInfoBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public AbstractMessage.Builder mergeFrom(Message other) {
                mergeFromMessage(other);
                return this;
            }

            public SysInfoBuilder mergeFromMessage(Message other) {
                // SysInfo instances are merged field by field. Any other message goes through the
                // reflective merge of the base class.
                if (other instanceof SysInfo) {
                    mergeInfo((SysInfo) other);
                    return this;
                }

                super.mergeFrom(other);
                return this;
            }

            public SysInfoBuilder mergeInfo(SysInfo other) {
                // This is an identity check only. An equal but distinct all-default message goes
                // through the field checks and leaves the fields unchanged, but onChanged still
                // fires.
                if(other == SysInfo.getDefaultInstance()) {
                    return this;
                }

                // Only non-default values are copied, so a 0 or false in other never overwrites a
                // value already set in this builder. -0.0 is not copied either.
                if(other.getRecordStartCpuUtilization() != 0D){
                    setRecordStartCpuUtilization(other.getRecordStartCpuUtilization());
                }

                if(other.getRecordFinishCpuUtilization() != 0D){
                    setRecordFinishCpuUtilization(other.getRecordFinishCpuUtilization());
                }

                if(other.getRecordStartUsedMem() != 0D){
                    setRecordStartUsedMem(other.getRecordStartUsedMem());
                }

                if(other.getRecordFinishUsedMem() != 0D){
                    setRecordFinishUsedMem(other.getRecordFinishUsedMem());
                }

                if(other.getRecordStartBatteryTemperature() != 0){
                    setRecordStartBatteryTemperature(other.getRecordStartBatteryTemperature());
                }

                if(other.getRecordFinishBatteryTemperature() != 0){
                    setRecordFinishBatteryTemperature(other.getRecordFinishBatteryTemperature());
                }

                if(other.getRecordStartBatteryLevel() != 0){
                    setRecordStartBatteryLevel(other.getRecordStartBatteryLevel());
                }

                if(other.getRecordFinishBatteryLevel() != 0){
                    setRecordFinishBatteryLevel(other.getRecordFinishBatteryLevel());
                }

                if(other.getRecordStartIsCharging() != false){
                    setRecordStartIsCharging(other.getRecordStartIsCharging());
                }

                if(other.getRecordFinishIsCharging() != false){
                    setRecordFinishIsCharging(other.getRecordFinishIsCharging());
                }

                onChanged();
                return this;
            }

            public SysInfoBuilder mergeFromStream(final CodedInputStream stream, final ExtensionRegistryLite lite) throws IOException {
                SysInfo message = null;
                try {
                    // Parses a whole new message rather than writing into this builder, so a
                    // failure changes nothing until the finally block.
                    message = (SysInfo) PARSER.parsePartialFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the partial message is still merged in the finally block before
                    // the exception leaves. unwrapIOException returns the original IOException
                    // when one was wrapped.
                    message = (SysInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (message != null) {
                        mergeInfo(message);
                    }
                }

                return this;
            }

            @Override
            public AbstractMessage.Builder mergeFrom(final CodedInputStream stream, final ExtensionRegistryLite lite) throws IOException {
                mergeFromStream(stream, lite);
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                // Unknown fields handed in are dropped, because setUnknownFieldSet keeps nothing.
                setUnknownFieldSet(unknownFields);
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                mergeUnknownFieldSet(unknownFields);
                return this;
            }

            // Unknown fields are not kept by this builder
            public final SysInfoBuilder setUnknownFieldSet(final UnknownFieldSet unknownFields) {
                return this;
            }

            public final SysInfoBuilder mergeUnknownFieldSet(final UnknownFieldSet unknownFields) {
                return this;
            }
        }

    }


}
