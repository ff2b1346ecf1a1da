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

import generated.log.descriptors.EditDescriptors;

import java.io.IOException;

public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {

	public static final Record defaultInstance = new Record();

    public static final Parser<Record> PARSER =
            new AbstractParser<Record>(){
                @Override
                public Record parsePartialFrom(
                        CodedInputStream codedinputstream,
                        ExtensionRegistryLite extensionregistrylite)
                        throws InvalidProtocolBufferException {
                    return new Record(codedinputstream, extensionregistrylite);
                }
            };

	public static final class SmoothSkin extends GeneratedMessageV3 implements MessageOrBuilder {
	    public static final long serialVersionUID = 0L;

	    public final UnknownFieldSet getUnknownFields()
	    {
	        // Always the empty set, matching the parser, which discards unknown fields.
	        return UnknownFieldSet.getDefaultInstance();
	    }

	    public SmoothSkin(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	        throws InvalidProtocolBufferException
	    {
	        this();
	        boolean flag = false;
	        try
	        {
	            do
	            {
	                if(flag)
	                    break;
	                try
	                {
	                    int i = codedinputstream.readTag();
	                    switch(i)
	                    {
	                    // readTag returns 0 at the end of the input, which ends the loop.
	                    case 0: // '\0'
	                        flag = true;
	                        break;

	                    default:
	                        // Unknown fields are skipped and dropped rather than stored, so a
	                        // parse followed by a write loses them. skipField returns false on an
	                        // end-group tag, which also ends the loop.
	                        if(!codedinputstream.skipField(i))
	                            flag = true;
	                        break;

	                    // Tag 9 is field 1 with wire type 1 (fixed 64-bit): (1 << 3) | 1 = 9.
	                    // Changing the field number or its type changes this constant.
	                    case 9: // '\t'
	                        bright_ = codedinputstream.readDouble();
	                        break;

	                    // Tag 17 is field 2 with wire type 1: (2 << 3) | 1 = 17.
	                    case 17: // '\021'
	                        beauty_ = codedinputstream.readDouble();
	                        break;
	                    }
	                }
	                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	                {
	                    // Attaching the partly filled message lets parseAndMerge still merge the
	                    // fields that were read before the failure.
	                    throw invalidprotocolbufferexception.setUnfinishedMessage(this);
	                }
	                catch(IOException ioexception)
	                {
	                    throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
	                }
	            } while(true);
	        }
	        finally
	        {
	            // Runs even when parsing throws, so a partial message handed out with the
	            // exception is finished the same way.
	            makeExtensionsImmutable();
	        }
	    }

	    public SmoothSkin(GeneratedMessageV3.Builder<?> builder)
	    {
	        super(builder);
	    }

	    public SmoothSkin()
	    {
	        bright_ = 0.0D;
	        beauty_ = 0.0D;
	    }

	    public static Descriptors.Descriptor getDescriptor()
	    {
	        return EditDescriptors.SmoothSkin_descriptor;
	    }

	    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
	    {
	        return EditDescriptors.SmoothSkin_fieldAccessorTable.ensureFieldAccessorsInitialized(SmoothSkin.class, BLANK.class);
	    }

	    // Lets the builder read the inherited builder flag.
	    public static boolean useFieldBuilders()
	    {
	        return GeneratedMessageV3.alwaysUseFieldBuilders;
	    }

		public static Parser<SmoothSkin> getParser() {
			return SmoothSkin.skinParser;
		}

		public static Parser<SmoothSkin> parser()
	    {
	        return skinParser;
	    }

	    public Parser<SmoothSkin> getParserForType()
	    {
	        return skinParser;
	    }

	    public BLANK newBuilderForType()
	    {
	        return newBuilder();
	    }

	    public SmoothSkin getDefaultInstanceForType()
	    {
	        return defaultInstance;
	    }

	    public static BLANK newBuilder()
	    {
	        return defaultInstance.toBuilder();
	    }

	    public static BLANK newBuilderFrom(SmoothSkin smoothskin)
	    {
	        return defaultInstance.toBuilder().mergeSkin(smoothskin);
	    }

	    public static SmoothSkin getDefaultInstance()
	    {
	        return defaultInstance;
	    }

	    public BLANK newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
	    {
	        return new BLANK(builderparent);
	    }

	    public BLANK toBuilder()
	    {
	        BLANK blank;
	        // The default instance holds only zeros, so a fresh builder is equivalent and the
	        // merge is skipped.
	        if(this == defaultInstance) {
	            blank = new BLANK();
	        } else {
	            blank = new BLANK();
	            blank.mergeSkin(this);
	        }
	        return blank;
	    }

	    public double getBright()
	    {
	        return bright_;
	    }

	    public double getBeauty()
	    {
	        return beauty_;
	    }

	    public int getSerializedSize()
	    {
	        // -1 means not yet computed. The size is cached on the first call.
	        int size = memoizedSize;
	        if(size != -1)
	            return size;
	        size = 0;
	        // Fields equal to 0.0 are omitted. Each present double costs one tag byte plus eight
	        // value bytes, so computeDoubleSize(1, x) is 9 and a message with both fields set is
	        // 18 bytes. A -0.0 counts as zero here and is not written, while NaN is written.
	        if(bright_ != 0.0D)
	            size += CodedOutputStream.computeDoubleSize(1, bright_);
	        if(beauty_ != 0.0D)
	            size += CodedOutputStream.computeDoubleSize(2, beauty_);
	        memoizedSize = size;
	        return size;
	    }

	    public int hashCode()
	    {
	        // 0 also means not computed, so a hash that happens to be 0 is recomputed on every
	        // call.
	        if(memoizedHashCode != 0)
	            return memoizedHashCode;
	        // Each field number is mixed in before its value, so equal values in different fields
	        // hash differently.
	        int hash = 779 + getDescriptor().hashCode();
	        hash = hash * 37 + 1;
	        hash = hash * 53 + Internal.hashLong(Double.doubleToLongBits(getBright()));
	        hash = hash * 37 + 2;
	        hash = hash * 53 + Internal.hashLong(Double.doubleToLongBits(getBeauty()));
	        hash = hash * 29 + unknownFields.hashCode();
	        memoizedHashCode = hash;
	        return hash;
	    }

	    public void writeTo(CodedOutputStream codedoutputstream)
	        throws IOException
	    {
	        // These conditions must match getSerializedSize exactly, or the bytes written disagree
	        // with the cached size.
	        if(bright_ != 0.0D)
	            codedoutputstream.writeDouble(1, bright_);
	        if(beauty_ != 0.0D)
	            codedoutputstream.writeDouble(2, beauty_);
	    }

	    public byte memoizedIsInitialized = -1;
	    public static final SmoothSkin defaultInstance;
	    public static final Parser<SmoothSkin> skinParser = new AbstractParser<SmoothSkin>() {
			@Override
			public SmoothSkin parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
					throws InvalidProtocolBufferException {
				return new SmoothSkin(codedinputstream, extensionregistrylite);
			}
		};
	    public double bright_;
	    public double beauty_;

	    static
	    {
	        defaultInstance = new SmoothSkin();
	    }
	    public static final class BLANK extends GeneratedMessageV3.Builder
	        implements MessageOrBuilder
	    {
	        public double bright;
	        public double beauty;

	        public final BLANK clearField(Descriptors.FieldDescriptor fielddescriptor)
	        {
	            return (BLANK)super.clearField(fielddescriptor);
	        }

	        public BLANK clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
	        {
	            return (BLANK)super.clearOneof(oneofdescriptor);
	        }

	        public BLANK clone()
	        {
	            return (BLANK)super.clone();
	        }

	        public BLANK setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object obj)
	        {
	            return (BLANK)super.setRepeatedField(fielddescriptor, i, obj);
	        }

	        public final boolean isInitialized()
	        {
	            return true;
	        }

	        public BLANK mergeMessage(Message message)
	        {
	            // Input of the same type uses the direct field merge. Anything else goes through
	            // the reflective merge of the base builder.
	            if(message instanceof SmoothSkin)
	                return mergeSkin((SmoothSkin)message);
	            else
	                return (BLANK)super.mergeFrom(message);
	        }

	        public AbstractMessage.Builder mergeFrom(Message message)
	        {
	            mergeMessage(message);
	            return this;
	        }

	        public BLANK parseAndMerge(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            SmoothSkin smoothskin = null;
	            try
	            {
	                smoothskin = (SmoothSkin)SmoothSkin.getParser().parsePartialFrom(codedinputstream, extensionregistrylite);
	            }
	            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	            {
	                // On a parse error the fields read so far come from the exception. The finally
	                // block merges them before the IO error is rethrown.
	                smoothskin = (SmoothSkin)invalidprotocolbufferexception.getUnfinishedMessage();
	                throw invalidprotocolbufferexception.unwrapIOException();
	            }
	            finally
	            {
	                if(smoothskin != null)
	                    mergeSkin(smoothskin);
	            }
	            return this;
	        }

	        public AbstractMessage.Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            parseAndMerge(codedinputstream, extensionregistrylite);
	            return this;
	        }

	        /**
	         * super.clear resets the base builder state before the local fields are zeroed.
	         */
	        public BLANK resetFields()
	        {
	            super.clear();
	            bright = 0.0D;
	            beauty = 0.0D;
	            return this;
	        }

	        public GeneratedMessageV3.Builder clear()
	        {
	            resetFields();
	            return this;
	        }

	        public BLANK setField(Descriptors.FieldDescriptor fielddescriptor, Object obj)
	        {
	            return (BLANK)super.setField(fielddescriptor, obj);
	        }

	        /**
	         * The given set is ignored, because this type keeps no unknown fields.
	         */
	        public final BLANK setUnknownFieldSet(UnknownFieldSet unknownfieldset)
	        {
	            return this;
	        }

	        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownfieldset)
	        {
	            setUnknownFieldSet(unknownfieldset);
	            return this;
	        }

	        public BLANK mergeSkin(SmoothSkin smoothskin)
	        {
	            // The shared default holds only zeros, so merging it changes nothing and skips
	            // onChanged.
	            if(smoothskin == SmoothSkin.getDefaultInstance())
	                return this;
	            // Only nonzero source values are copied, so a merge can never reset a builder
	            // field to 0.0. Since -0.0 == 0.0 in Java, a -0.0 is not copied either.
	            if(smoothskin.getBright() != 0.0D)
	                setBright(smoothskin.getBright());
	            if(smoothskin.getBeauty() != 0.0D)
	                setBeauty(smoothskin.getBeauty());
	            onChanged();
	            return this;
	        }

	        public final void maybeForceBuilderInitialization()
	        {
	            SmoothSkin.useFieldBuilders();
	        }

	        public Descriptors.Descriptor getDescriptorForType()
	        {
	            return EditDescriptors.SmoothSkin_descriptor;
	        }

	        public SmoothSkin getDefaultInstanceForType()
	        {
	            return SmoothSkin.getDefaultInstance();
	        }

	        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
	        {
	            return EditDescriptors.SmoothSkin_fieldAccessorTable.ensureFieldAccessorsInitialized(SmoothSkin.class, BLANK.class);
	        }

	        public BLANK setBright(double d)
	        {
	            bright = d;
	            onChanged();
	            return this;
	        }

	        public SmoothSkin build()
	        {
	            // Every field is optional, so this check passes and build returns the same result
	            // as buildPartial.
	            SmoothSkin smoothskin = buildPartial();
	            if(!smoothskin.isInitialized())
	            {
	                throw newUninitializedMessageException(smoothskin);
	            }
	            return smoothskin;
	        }

	        public BLANK setBeauty(double d)
	        {
	            beauty = d;
	            onChanged();
	            return this;
	        }

	        public BLANK()
	        {
	            maybeForceBuilderInitialization();
	        }

	        public BLANK addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object obj)
	        {
	            return (BLANK)super.addRepeatedField(fielddescriptor, obj);
	        }

	        public BLANK(GeneratedMessageV3.BuilderParent builderparent)
	        {
	            super(builderparent);
	            maybeForceBuilderInitialization();
	        }

			public SmoothSkin buildPartial()
	        {
	            // The builder constructor runs first. The field values are then copied through the
	            // static setters, because that constructor does not set them.
	            SmoothSkin smoothskin = new SmoothSkin(this);
	            SmoothSkin.setBright(smoothskin, bright);
	            SmoothSkin.setBeauty(smoothskin, beauty);
	            onBuilt();
	            return smoothskin;
	        }

	        public final BLANK mergeUnknownFieldSet(UnknownFieldSet unknownfieldset)
	        {
	            return this;
	        }

	        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
	        {
	            mergeUnknownFieldSet(unknownfieldset);
	            return this;
	        }
	    }

	    public boolean equals(Object obj)
	    {
	        if(obj == this)
	            return true;
	        if(!(obj instanceof SmoothSkin))
	        {
	            // Objects of other types fall back to the superclass comparison.
	            return super.equals(obj);
	        } else
	        {
	            SmoothSkin smoothskin = (SmoothSkin)obj;
	            // Comparing bit patterns makes NaN equal to itself and -0.0 differ from 0.0, even
	            // though -0.0 is written the same as 0.0. Unknown fields are not compared, since
	            // none are kept.
	            return Double.doubleToLongBits(getBright()) == Double.doubleToLongBits(smoothskin.getBright()) && Double.doubleToLongBits(getBeauty()) == Double.doubleToLongBits(smoothskin.getBeauty());
	        }
	    }

	    public final boolean isInitialized()
	    {
	        // -1 means unchecked and 1 means initialized. With no required fields the check always
	        // ends in true and caches 1.
	        byte byte0 = memoizedIsInitialized;
	        if(byte0 == 1)
	            return true;
	        if(byte0 == 0)
	            return false;
	        else
	            memoizedIsInitialized = 1;
	        return true;
	    }

	    // Field setters used by the builder when it builds a message.
	    public static double setBright(SmoothSkin smoothskin, double d)
	    {
	        return smoothskin.bright_ = d;
	    }

	    public static double setBeauty(SmoothSkin smoothskin, double d)
	    {
	        return smoothskin.beauty_ = d;
	    }

	}

	public byte memoizedIsInitialized = -1;

}
