/*
 * Defines a protocol-buffer message with four fields: an int rotate, a repeated list of Clip
 * messages, a boolean crop and a UTF-8 string type. Built messages are not changed afterwards:
 * ImportBuilder gathers values, and buildPartial copies them into a new Import. The static PARSER
 * turns wire bytes into a message through the CodedInputStream constructor. Serialization writes
 * fields 1 to 4 in order and leaves out any field still at its default (zero, empty list, false or
 * empty string). Serialized size and hash code are cached in memoized fields after the first
 * computation.
 */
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Import extends GeneratedMessageV3 implements MessageOrBuilder {
	public static final long serialVersionUID = 0L;

	public static ImportBuilder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static ImportBuilder newBuilder(Import prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFromImport(prototype);
	}

	public int bitField0_;

	public static final int ROTATE_FIELD_NUMBER = 1;
	public int rotate_;

	public int getRotate() {
		return rotate_;
	}

	public static final int CLIP_FIELD_NUMBER = 2;
	public List<Clip> clip_;

	public List<Clip> getClipList() {
		return clip_;
	}

	public int getClipCount() {
		return clip_.size();
	}

	public static final int CROP_FIELD_NUMBER = 3;
	public boolean crop_;

	public boolean getCrop() {
		return crop_;
	}

	public static final int TYPE_FIELD_NUMBER = 4;
	/**
	 * Holds either a String or a ByteString, and each getter swaps in the form it produced, so
	 * repeated calls do not convert again.
	 */
	public volatile Object type_;

	public String getType() {
		Object ref = type_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			// Decodes the cached bytes once and replaces them with the String; the parser stores a
			// String already, because it reads with readStringRequireUtf8.
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			type_ = s;
			return s;
		}
	}

	public ByteString getTypeBytes() {
		Object ref = type_;
		if (ref instanceof String) {
			// Encodes to UTF-8 and caches the bytes, for example "clip" becomes 4 bytes; writeTo
			// and getSerializedSize call this, so after serialization type_ holds the ByteString
			// form.
			ByteString b = ByteString.copyFromUtf8((String) ref);
			type_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Uses -1 for not yet checked, 1 for initialized and 0 for not initialized.
	 */
	public byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) return true;
		if (isInitialized == 0) return false;
		// The shown code has no required fields to check, so the first call records true.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Tag 8 means field 1 as a varint; a rotate of 0 is not written and reads back as 0
		// through the default constructor.
		if (rotate_ != 0) output.writeInt32(1, rotate_);
		// Writes each Clip as its own length-delimited entry with tag 18, in list order; an empty
		// list writes nothing.
		for (int i = 0; i < clip_.size(); i++) output.writeMessage(2, clip_.get(i));
		if (crop_) output.writeBool(3, crop_);
		if (!getTypeBytes().isEmpty()) GeneratedMessageV3.writeString(output, 4, type_);
	}

	@Override
	public int getSerializedSize() {
		// Returns the cached size when it is set; -1 means not computed. For rotate 5 with crop
		// true, the size is 2 bytes for field 1 plus 2 bytes for field 3, which makes 4.
		int size = memoizedSize;
		if (size != -1) return size;
		size = 0;
		if (rotate_ != 0) size += CodedOutputStream.computeInt32Size(1, rotate_);
		for (int i = 0; i < clip_.size(); i++) size += CodedOutputStream.computeMessageSize(2, clip_.get(i));
		if (crop_) size += CodedOutputStream.computeBoolSize(3, crop_);
		if (!getTypeBytes().isEmpty()) size += GeneratedMessageV3.computeStringSize(4, type_);
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		// Any object that is not an Import falls back to the superclass comparison.
		if (!(obj instanceof Import)) return super.equals(obj);
		Import other = (Import) obj;

		// Compares type as a decoded String, so a String-cached and a ByteString-cached copy of
		// the same text are equal.
		return (getRotate() == other.getRotate())
						&& getClipList().equals(other.getClipList())
						&& (getCrop() == other.getCrop())
						&& getType().equals(other.getType());
	}

	@Override
	public int hashCode() {
		// Zero means not computed, so a hash that happens to be 0 is computed again on every call.
		if (memoizedHashCode != 0) return memoizedHashCode;
		int hash = 779;
		hash = hash + getDescriptor().hashCode();
		hash = (37 * hash) + ROTATE_FIELD_NUMBER;
		hash = (53 * hash) + getRotate();
		// Mixes in the clip field only when the list is not empty; the other fields are mixed in
		// on every call.
		if (getClipCount() > 0) {
			hash = (37 * hash) + CLIP_FIELD_NUMBER;
			hash = (53 * hash) + getClipList().hashCode();
		}
		hash = (37 * hash) + CROP_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getCrop());
		hash = (37 * hash) + TYPE_FIELD_NUMBER;
		hash = (53 * hash) + getType().hashCode();
		hash = (29 * hash) + unknownFields.hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	public static Import getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	public static final Import DEFAULT_INSTANCE;

	/**
	 * Sets the defaults that DEFAULT_INSTANCE and the parsing constructor start from.
	 */
	public Import() {
		rotate_ = 0;
		clip_ = Collections.emptyList();
		crop_ = false;
		type_ = "";
	}

	public Import(GeneratedMessageV3.Builder<?> b) {
		super(b);
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return EditDescriptors.internal_static_Import_descriptor;
	}

	@Override
	public FieldAccessorTable internalGetFieldAccessorTable() {
		return EditDescriptors.internal_static_Import_fieldAccessorTable
						.ensureFieldAccessorsInitialized(Import.class, ImportBuilder.class);
	}

	// Reads fields from the wire; unknown fields are skipped
	public Import(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		// Starts from defaults, so a field missing from the input keeps its default value.
		this();
		int mutable_bitField0_ = 0;
		try {
			boolean done = false;
			while (!done) {
				// Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18 is
				// field 2 length-delimited (2<<3|2), 24 is field 3 as a varint, and 34 is field 4
				// length-delimited.
				int tag = input.readTag();
				switch (tag) {
					// readTag returns 0 at the end of input, which ends the loop.
					case 0:
						done = true;
						break;
					case 8: {
						// A repeated occurrence overwrites the earlier value, so the last one read
						// wins.
						rotate_ = input.readInt32();
						break;
					}
					case 18: {
						// The first clip entry replaces the shared empty list with an ArrayList,
						// and bit 0x2 records that, so later entries append to the same list.
						if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
							clip_ = new ArrayList<>();
							mutable_bitField0_ |= 0x00000002;
						}
						clip_.add(input.readMessage(Clip.parser(), extensionRegistry));
						break;
					}
					case 24: {
						crop_ = input.readBool();
						break;
					}
					case 34: {
						// Throws InvalidProtocolBufferException when the bytes are not valid
						// UTF-8.
						String s = input.readStringRequireUtf8();
						type_ = s;
						break;
					}
					default: {
						// skipField returns false on an end-group tag, and that also stops
						// reading.
						if (!input.skipField(tag)) done = true; break;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message so callers such as mergeFromStream can still use
			// the fields read so far.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
		} finally {
			// Runs on both success and failure, and freezes the list that parsing built.
			if ((mutable_bitField0_ & 0x00000002) == 0x00000002) clip_ = Collections.unmodifiableList(clip_);
			makeExtensionsImmutable();
		}
	}

	public static Parser<Import> parser() {
		return PARSER;
	}

	@Override
	public Parser<Import> getParserForType() {
		return PARSER;
	}
	public static final Parser<Import> PARSER;

	@Override
	public Import getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public ImportBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public ImportBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
		return new ImportBuilder(parent);
	}

	@Override
	public ImportBuilder toBuilder() {
		// The default instance gets a plain empty builder, because merging it would copy nothing.
		return this == DEFAULT_INSTANCE ? new ImportBuilder() : new ImportBuilder().mergeFromImport(this);
	}

	/**
	 * Keeps clips either in the plain list clip or, once getClipFieldBuilder has run, in
	 * clipBuilder with clip set to null; every method that touches clips branches on which of the
	 * two is active.
	 */
	public static final class ImportBuilder extends GeneratedMessageV3.Builder<ImportBuilder> implements MessageOrBuilder {

		@Override
		public FieldAccessorTable internalGetFieldAccessorTable() {
			return EditDescriptors.internal_static_Import_fieldAccessorTable
							.ensureFieldAccessorsInitialized(Import.class, ImportBuilder.class);
		}

		// Construct using Import.newBuilder()
		public ImportBuilder() {
			clip = Collections.emptyList();
			type = "";
			maybeForceBuilderInitialization();
		}

		public ImportBuilder(GeneratedMessageV3.BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}
		/**
		 * When the alwaysUseFieldBuilders switch is on, the field builder is created at
		 * construction.
		 */
		public final void maybeForceBuilderInitialization() {
			if (alwaysUseFieldBuilders) {
				getClipFieldBuilder();
			}
		}

		@Override
		public ImportBuilder clear() {
			super.clear();
			rotate = 0;
			// In list mode, clears back to the shared empty list and drops the ownership bit.
			if (clipBuilder == null) {
				clip = Collections.emptyList();
				bitField0 &= ~0x00000002;
			} else {
				clipBuilder.clear();
			}
			crop = false;
			type = "";
			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return EditDescriptors.internal_static_Import_descriptor;
		}

		@Override
		public Import getDefaultInstanceForType() {
			return Import.getDefaultInstance();
		}

		@Override
		public Import build() {
			Import result = buildPartial();
			// isInitialized returns true here, so build returns the same result as buildPartial.
			if (!result.isInitialized()) throw newUninitializedMessageException(result);
			return result;
		}

		@Override
		public Import buildPartial() {
			Import result = new Import(this);
			result.rotate_ = rotate;
			if (clipBuilder == null) {
				// Wraps a list the builder owns as unmodifiable and clears the bit, so a later
				// addClip copies the list first and cannot change the built message.
				if ((bitField0 & 0x00000002) == 0x00000002) {
					clip = Collections.unmodifiableList(clip);
					bitField0 = (bitField0 & ~0x00000002);
				}
				result.clip_ = clip;
			} else {
				result.clip_ = clipBuilder.build();
			}
			result.crop_ = crop;
			result.type_ = type;
			result.bitField0_ = 0;
			onBuilt();
			return result;
		}

		@Override
		public ImportBuilder clone() {
			return super.clone();
		}

		@Override
		public ImportBuilder setField(Descriptors.FieldDescriptor field, Object value) {
			return super.setField(field, value);
		}

		@Override
		public ImportBuilder clearField(Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public ImportBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public ImportBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public ImportBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public ImportBuilder mergeFrom(Message other) {
			// Other Message types are merged reflectively by the superclass.
			if (other instanceof Import) return mergeFromImport((Import) other);
			else {
				super.mergeFrom(other);
				return this;
			}
		}

		public ImportBuilder mergeFromImport(Import that) {
			// Merging the default instance changes nothing.
			if (that == Import.getDefaultInstance()) return this;
			// Only non-default values override, so merging a rotate of 0 leaves a builder's rotate
			// of 7 as it is.
			if (that.getRotate() != 0) setRotate(that.getRotate());
			if (clipBuilder == null) {
				if (!that.clip_.isEmpty()) {
					// An empty builder list adopts the incoming list without copying; for example,
					// adopting [a,b] and then calling addClip(c) copies into a new list [a,b,c].
					if (clip.isEmpty()) {
						clip = that.clip_;
						bitField0 = (bitField0 & ~0x00000002);
					} else {
						ensureClipIsMutable();
						clip.addAll(that.clip_);
					}
					onChanged();
				}
			} else {
				if (!that.clip_.isEmpty()) {
					// Discards an empty field builder and adopts the list the same way, creating a
					// new builder only when alwaysUseFieldBuilders is set.
					if (clipBuilder.isEmpty()) {
						clipBuilder.dispose();
						clipBuilder = null;
						clip = that.clip_;
						bitField0 = (bitField0 & ~0x00000002);
						clipBuilder = alwaysUseFieldBuilders ? getClipFieldBuilder() : null;
					} else {
						clipBuilder.addAllMessages(that.clip_);
					}
				}
			}
			if (that.getCrop()) setCrop(that.getCrop());
			if (!that.getType().isEmpty()) {
				// Copies the raw cached form, which may be a String or a ByteString.
				type = that.type_;
				onChanged();
			}
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public ImportBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return mergeFromStream(input, extensionRegistry);
		}

		public ImportBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			Import parsedMessage = null;
			try {
				// Parses a whole message first and then merges it in.
				parsedMessage = Import.PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException ipbe) {
				// A partial message from a failed parse is still merged in the finally block
				// before the exception is rethrown, so fields read before the error end up in the
				// builder.
				parsedMessage = (Import) ipbe.getUnfinishedMessage();
				// Rethrows the underlying IOException when that was the cause, and otherwise the
				// parse exception.
				throw ipbe.unwrapIOException();
			} finally {
				if (parsedMessage != null) mergeFromImport(parsedMessage);
			}
			return this;
		}
		/**
		 * Bit 0x2 set means the builder owns a mutable clip list.
		 */
		public int bitField0;

		public int rotate;

		public ImportBuilder setRotate(int value) {
			rotate = value;
			onChanged();
			return this;
		}
		public List<Clip> clip = Collections.emptyList();
		/**
		 * Copy-on-write: a shared or adopted list is copied before the first change.
		 */
		public final void ensureClipIsMutable() {
			if ((bitField0 & 0x00000002) != 0x00000002) {
				clip = new ArrayList<>(clip);
				bitField0 |= 0x00000002;
			}
		}
		public RepeatedFieldBuilderV3<Clip, Clip.ClipBuilder, MessageOrBuilder> clipBuilder;

		public ImportBuilder addClip(Clip value) {
			if (clipBuilder == null) {
				// throw null raises a NullPointerException.
				if (value == null) throw null;
				ensureClipIsMutable();
				clip.add(value);
				onChanged();
			} else {
				clipBuilder.addMessage(value);
			}
			return this;
		}

		public final RepeatedFieldBuilderV3<Clip, Clip.ClipBuilder, MessageOrBuilder> getClipFieldBuilder() {
			if (clipBuilder == null) {
				// Passes the current list and its ownership flag to the field builder, then sets
				// clip to null because list mode is no longer used.
				clipBuilder = new RepeatedFieldBuilderV3<>(clip, (bitField0 & 0x00000002) == 0x00000002, getParentForChildren(), isClean());
				clip = null;
			}
			return clipBuilder;
		}
		public boolean crop;

		public ImportBuilder setCrop(boolean value) {
			crop = value;
			onChanged();
			return this;
		}
		/**
		 * Holds a String from setType, or whatever form mergeFromImport copied.
		 */
		public Object type = "";

		public ImportBuilder setType(String value) {
			if (value == null) throw null;
			type = value;
			onChanged();
			return this;
		}
		@Override
		public ImportBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
			return this;
		}
		@Override
		public ImportBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
			return this;
		}
	}
	static {
		// DEFAULT_INSTANCE is assigned here, before PARSER.
		DEFAULT_INSTANCE = new Import();
		PARSER = new AbstractParser<Import>() {
			@Override
			public Import parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				// Each parse creates a new Import through the reading constructor.
				return new Import(input, extensionRegistry);
			}
		};
	}
}
