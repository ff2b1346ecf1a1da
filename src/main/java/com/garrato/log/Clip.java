/*
 * Holds a start time and a duration as two doubles and converts them to and from the protocol
 * buffer wire format as fields 1 and 2. Reading goes through PARSER, which runs the stream
 * constructor. Building goes through ClipBuilder, whose plain fields buildPartial copies into a
 * new Clip. Fields equal to zero are neither written nor counted in the size, and they do not
 * override builder values when merged. Tags other than the two fields are skipped while parsing.
 * getUnknownFields returns the empty default set, and the builder ignores any unknown-field set
 * handed to it.
 */
package com.garrato.log;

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

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

public final class Clip extends GeneratedMessageV3 implements MessageOrBuilder {
   public static final long serialVersionUID = 0L;
   public double startTime_;
   public double duration_;
   /**
    * A value of -1 means not yet computed and 1 means initialized; the value is cached by
    * isInitialized.
    */
   public byte memoizedIsInitialized;
   /**
    * A shared instance with both fields at 0.0; toBuilder and mergeClip recognise it by identity,
    * not by value.
    */
   public static final Clip defaultInstance = new Clip();
   /**
    * Partial parsing performs no required-field check, so the result comes straight from the
    * stream constructor.
    */
   public static final Parser<Clip> PARSER = new AbstractParser<Clip>() {
      public Clip parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new Clip(input, extensionRegistry);
      }
   };

   public Clip(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   public Clip() {
      this.memoizedIsInitialized = -1;
      this.startTime_ = 0.0D;
      this.duration_ = 0.0D;
   }

   public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
   }

   /**
    * Starts from zeros via this() and reads tags until the end. A field that appears twice keeps
    * its last value.
    */
   public Clip(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      boolean done = false;

      try {
         while(true) {
            while(true) {
               int tag;
               if (done) {
                  return;
               }

               // readTag returns 0 at the end of the input or at the current limit, which ends the
               // loop through the case 0 branch.
               tag = input.readTag();
               // tag 9: field 1 (start time), tag 17: field 2 (duration), both 64-bit doubles
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 9:
                  this.startTime_ = input.readDouble();
                  break;
               case 17:
                  this.duration_ = input.readDouble();
                  break;
               default:
                  // skipField returns false on an end-group tag, which closes this message.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaching the partly filled Clip lets ClipBuilder.mergeFrom keep any values read before
         // the error.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         this.makeExtensionsImmutable();
      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return EditDescriptors.clipDescriptor;
   }

   public FieldAccessorTable internalGetFieldAccessorTable() {
      return EditDescriptors.clipFieldAccessorTable.ensureFieldAccessorsInitialized(Clip.class, ClipBuilder.class);
   }

   public Parser<Clip> getParserForType() {
      return PARSER;
   }

   public double getStartTime() {
      return this.startTime_;
   }

   public double getDuration() {
      return this.duration_;
   }

   /**
    * There are no required fields, so the first call caches 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      // A value of 0.0 is not written, and neither is -0.0 because -0.0 == 0.0 in Java, so both
      // read back as 0.0. NaN is written because NaN != 0.0 is true.
      if (this.startTime_ != 0.0D) {
         output.writeDouble(1, this.startTime_);
      }

      if (this.duration_ != 0.0D) {
         output.writeDouble(2, this.duration_);
      }

   }

   /**
    * Each present double costs one tag byte plus 8 data bytes. With both fields nonzero the size
    * is 18, with only start time it is 9, and with both at zero it is 0. The result is cached in
    * memoizedSize, where -1 means not computed.
    */
   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.startTime_ != 0.0D) {
            size += CodedOutputStream.computeDoubleSize(1, this.startTime_);
         }

         if (this.duration_ != 0.0D) {
            size += CodedOutputStream.computeDoubleSize(2, this.duration_);
         }

         this.memoizedSize = size;
         return size;
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Clip)) {
         // Objects that are not Clip instances are handed to the superclass comparison.
         return super.equals(obj);
      } else {
         Clip other = (Clip)obj;
         boolean result = true;
         // Comparing raw bit patterns makes NaN equal to NaN, while 0.0 and -0.0 count as
         // different.
         result = result && Double.doubleToLongBits(this.getStartTime()) == Double.doubleToLongBits(other.getStartTime());
         result = result && Double.doubleToLongBits(this.getDuration()) == Double.doubleToLongBits(other.getDuration());
         return result;
      }
   }

   public int hashCode() {
      // Zero marks the hash as not computed, so a hash that happens to come out as 0 is recomputed
      // on every call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // The descriptor, each field number and each field's bit pattern are mixed in with
         // distinct primes, so equal Clips produce equal hashes.
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getStartTime()));
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getDuration()));
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public ClipBuilder newBuilderForType() {
      return newBuilder();
   }

   public static ClipBuilder newBuilder() {
      return defaultInstance.toBuilder();
   }

   public ClipBuilder toBuilder() {
      // Merging the default instance would change nothing, so it gets an empty builder directly.
      return this == defaultInstance ? new ClipBuilder() : (new ClipBuilder()).mergeClip(this);
   }

   public ClipBuilder newBuilderForType(BuilderParent parent) {
      ClipBuilder builder = new ClipBuilder(parent);
      return builder;
   }

   public Clip getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Clip getDefaultInstance() {
      return defaultInstance;
   }

   public static Parser<Clip> parser() {
      return PARSER;
   }

   /**
    * Mutable counterpart of Clip. startTime and duration start at 0.0 and are copied into a new
    * Clip on each build.
    */
   public static final class ClipBuilder extends GeneratedMessageV3.Builder<ClipBuilder> implements MessageOrBuilder {
      public double startTime;
      public double duration;

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return EditDescriptors.clipFieldAccessorTable.ensureFieldAccessorsInitialized(Clip.class, ClipBuilder.class);
      }

      public ClipBuilder() {
         this.maybeForceBuilderInitialization();
      }

      public ClipBuilder(BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      /**
       * The message has no nested message fields, so there are no field builders to create.
       */
      public final void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
         }

      }

      public ClipBuilder clear() {
         super.clear();
         this.startTime = 0.0D;
         this.duration = 0.0D;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return EditDescriptors.clipDescriptor;
      }

      public Clip getDefaultInstanceForType() {
         return Clip.getDefaultInstance();
      }

      /**
       * isInitialized is always true for Clip, so build returns the same result as buildPartial.
       */
      public Clip build() {
         Clip result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public Clip buildPartial() {
         Clip result = new Clip(this);
         result.startTime_ = this.startTime;
         result.duration_ = this.duration;
         // onBuilt lets a parent builder, if one was given, know that this builder's state was
         // used.
         this.onBuilt();
         return result;
      }

      public ClipBuilder clone() {
         return (ClipBuilder)super.clone();
      }

      public ClipBuilder setField(Descriptors.FieldDescriptor field, Object value) {
         return (ClipBuilder)super.setField(field, value);
      }

      public ClipBuilder clearField(Descriptors.FieldDescriptor field) {
         return (ClipBuilder)super.clearField(field);
      }

      public ClipBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (ClipBuilder)super.clearOneof(oneof);
      }

      public ClipBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (ClipBuilder)super.setRepeatedField(field, index, value);
      }

      public ClipBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (ClipBuilder)super.addRepeatedField(field, value);
      }

      public ClipBuilder mergeFrom(Message other) {
         if (other instanceof Clip) {
            return this.mergeClip((Clip)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      /**
       * Only nonzero values overwrite. For example, a builder holding start 5.0 and duration 2.0
       * merged with a Clip of start 0.0 and duration 3.0 ends up with start 5.0 and duration 3.0.
       */
      public ClipBuilder mergeClip(Clip other) {
         if (other == Clip.getDefaultInstance()) {
            return this;
         } else {
            if (other.getStartTime() != 0.0D) {
               this.setStartTime(other.getStartTime());
            }

            if (other.getDuration() != 0.0D) {
               this.setDuration(other.getDuration());
            }

            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * If parsing fails partway, the fields read so far are still merged in the finally block
       * before the IOException inside the parse error is rethrown.
       */
      public ClipBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Clip parsedMessage = null;

         try {
            parsedMessage = (Clip)Clip.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Clip)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeClip(parsedMessage);
            }

         }

         return this;
      }

      /**
       * onChanged notifies any parent builder that this builder has been modified.
       */
      public ClipBuilder setStartTime(double value) {
         this.startTime = value;
         this.onChanged();
         return this;
      }

      public ClipBuilder setDuration(double value) {
         this.duration = value;
         this.onChanged();
         return this;
      }

      // unknown fields are ignored by this builder
      public final ClipBuilder setUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }

      public final ClipBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }
   }
}
