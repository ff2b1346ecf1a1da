/*
 * A protobuf message with three scalar fields and its builder. Bytes become a message through
 * PARSER, which runs the stream constructor. A builder gathers values through setters or merges,
 * and buildPartial copies them into a new message. The descriptor and accessor table come from
 * EditDescriptors, which must describe the same three fields for reflection to work. Unknown
 * fields are skipped when reading, reported as empty and ignored by the builder, so they never
 * survive a round trip.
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

/**
 * The campaign a photo or video was made for: its id and name, and the user who shared it.
 * Fields 1 to 3; zero and empty values stay off the wire.
 */
public final class Activity extends GeneratedMessageV3 implements MessageOrBuilder {
   public static final long serialVersionUID = 0L;
   public long activityId_;
   public String activityName_;
   public String shareUserId_;
   /**
    * -1 means not yet checked and 1 means initialized; isInitialized fills it in on first use.
    */
   public byte memoizedIsInitialized;
   /**
    * Built by the no-arg constructor, so every field is 0 or empty. toBuilder and mergeActivity
    * compare against it by identity.
    */
   public static final Activity defaultInstance = new Activity();
   /**
    * Only the partial parse is defined here; the parse methods inherited from AbstractParser add
    * the isInitialized check, which always passes for this type.
    */
   public static final Parser<Activity> PARSER = new AbstractParser<Activity>() {
      public Activity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new Activity(input, extensionRegistry);
      }
   };

   /**
    * The fields keep their Java defaults, with null strings, until buildPartial assigns them right
    * after this call.
    */
   public Activity(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   public Activity() {
      this.memoizedIsInitialized = -1;
      this.activityId_ = 0L;
      this.activityName_ = "";
      this.shareUserId_ = "";
   }

   public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
   }

   /**
    * Reads tags until end of input (tag 0) or until skipField reports an end-group tag. Tags
    * outside the switch are skipped and lost. When a field number repeats, the last value read
    * wins.
    */
   public Activity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      boolean done = false;
      try {
         while (!done) {
            int tag = input.readTag();
            // tag 8: field 1 as a varint; tags 18 and 26: fields 2 and 3, length-delimited strings
            switch (tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.activityId_ = input.readInt64();
                  break;
               case 18:
                  this.activityName_ = input.readStringRequireUtf8();
                  break;
               case 26:
                  this.shareUserId_ = input.readStringRequireUtf8();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // The partly filled message rides on the exception, so the builder's mergeFrom can still
         // merge the fields read before the failure.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         // Plain I/O errors are wrapped, so callers only ever see InvalidProtocolBufferException,
         // again with the partial message attached.
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         // This runs on success and on failure alike, before the message or the exception leaves
         // the constructor.
         this.makeExtensionsImmutable();
      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return EditDescriptors.activityDescriptor;
   }

   /**
    * Binds the reflection accessors to this message and builder class pair the first time it is
    * asked.
    */
   public FieldAccessorTable internalGetFieldAccessorTable() {
      return EditDescriptors.activityFieldAccessorTable.ensureFieldAccessorsInitialized(Activity.class, ActivityBuilder.class);
   }

   public Parser<Activity> getParserForType() {
      return PARSER;
   }

   public long getActivityId() {
      return this.activityId_;
   }

   public String getActivityName() {
      return this.activityName_;
   }

   public String getShareUserId() {
      return this.shareUserId_;
   }

   public final boolean isInitialized() {
      // No required fields: the check always ends as true.
      if (this.memoizedIsInitialized == -1) {
         this.memoizedIsInitialized = 1;
      }
      return this.memoizedIsInitialized == 1;
   }

   /**
    * Fields are written in number order. An all-default message writes zero bytes, and
    * getSerializedSize must skip the same values to match.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.activityId_ != 0L) {
         output.writeInt64(1, this.activityId_);
      }
      if (!this.activityName_.isEmpty()) {
         output.writeString(2, this.activityName_);
      }
      if (!this.shareUserId_.isEmpty()) {
         output.writeString(3, this.shareUserId_);
      }
   }

   public int getSerializedSize() {
      // Cached after the first call; writeTo and this skip the same default values.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }
      // Example: activityId 5 costs 2 bytes (1 for the tag, 1 for the varint), and activityName
      // "ab" costs 4 (tag, length, 2 bytes), for 6 in all. The cached result assumes the fields do
      // not change after the first call.
      size = 0;
      if (this.activityId_ != 0L) {
         size += CodedOutputStream.computeInt64Size(1, this.activityId_);
      }
      if (!this.activityName_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(2, this.activityName_);
      }
      if (!this.shareUserId_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(3, this.shareUserId_);
      }
      this.memoizedSize = size;
      return size;
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Activity)) {
         // Any other type falls back to the superclass comparison instead of returning false
         // directly.
         return super.equals(obj);
      }
      Activity other = (Activity) obj;
      // The three fields are compared by value; unknown fields are not part of equality.
      return this.getActivityId() == other.getActivityId()
            && this.getActivityName().equals(other.getActivityName())
            && this.getShareUserId().equals(other.getShareUserId());
   }

   public int hashCode() {
      // 0 means not yet computed, so a hash that works out to exactly 0 is recomputed on every
      // call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      }
      // Each step multiplies by a fixed prime and adds the field number, then the field's value,
      // so equal fields in different slots change the hash differently.
      int hash = 41;
      hash = 19 * hash + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + Internal.hashLong(this.getActivityId());
      hash = 37 * hash + 2;
      hash = 53 * hash + this.getActivityName().hashCode();
      hash = 37 * hash + 3;
      hash = 53 * hash + this.getShareUserId().hashCode();
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
   }

   public ActivityBuilder newBuilderForType() {
      return newBuilder();
   }

   public static ActivityBuilder newBuilder() {
      return defaultInstance.toBuilder();
   }

   public static ActivityBuilder newBuilder(Activity prototype) {
      // Copies only the prototype's non-default fields, as mergeActivity does.
      return defaultInstance.toBuilder().mergeActivity(prototype);
   }

   public ActivityBuilder toBuilder() {
      // The identity check skips a pointless merge when asked for the default instance's builder.
      return this == defaultInstance ? new ActivityBuilder() : (new ActivityBuilder()).mergeActivity(this);
   }

   public ActivityBuilder newBuilderForType(BuilderParent parent) {
      // The parent gets notified through onChanged when this builder is nested inside another
      // builder.
      return new ActivityBuilder(parent);
   }

   public Activity getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Activity getDefaultInstance() {
      return defaultInstance;
   }

   public static Parser<Activity> parser() {
      return PARSER;
   }

   public static final class ActivityBuilder extends GeneratedMessageV3.Builder<ActivityBuilder> implements MessageOrBuilder {
      /**
       * These mirror the message fields, and their defaults match what the no-arg message
       * constructor sets.
       */
      public long activityId;
      public String activityName = "";
      public String shareUserId = "";

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return EditDescriptors.activityFieldAccessorTable.ensureFieldAccessorsInitialized(Activity.class, ActivityBuilder.class);
      }

      public ActivityBuilder() {
      }

      public ActivityBuilder(BuilderParent parent) {
         super(parent);
      }

      /**
       * Restores the same defaults the no-arg message constructor uses.
       */
      public ActivityBuilder clear() {
         super.clear();
         this.activityId = 0L;
         this.activityName = "";
         this.shareUserId = "";
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return EditDescriptors.activityDescriptor;
      }

      public Activity getDefaultInstanceForType() {
         return Activity.getDefaultInstance();
      }

      public Activity build() {
         Activity result = this.buildPartial();
         // Never true here, because isInitialized always returns 1, so build and buildPartial give
         // the same result.
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         }
         return result;
      }

      /**
       * Each call makes a new message; the builder keeps its values and can build again.
       */
      public Activity buildPartial() {
         Activity result = new Activity(this);
         result.activityId_ = this.activityId;
         result.activityName_ = this.activityName;
         result.shareUserId_ = this.shareUserId;
         this.onBuilt();
         return result;
      }

      public ActivityBuilder clone() {
         return (ActivityBuilder) super.clone();
      }

      public ActivityBuilder mergeFrom(Message other) {
         if (other instanceof Activity) {
            return this.mergeActivity((Activity) other);
         }
         // Any other Message type goes through the generic field-by-field merge of the superclass.
         super.mergeFrom(other);
         return this;
      }

      public ActivityBuilder mergeActivity(Activity other) {
         // Only the shared default instance takes this shortcut; a separate all-default message
         // still reaches onChanged without changing any field.
         if (other == Activity.getDefaultInstance()) {
            return this;
         }
         // Default values in other leave the builder's current values as they are.
         if (other.getActivityId() != 0L) {
            this.setActivityId(other.getActivityId());
         }
         if (!other.getActivityName().isEmpty()) {
            this.setActivityName(other.getActivityName());
         }
         if (!other.getShareUserId().isEmpty()) {
            this.setShareUserId(other.getShareUserId());
         }
         this.onChanged();
         return this;
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * The merge runs in finally, so on a parse error the fields read so far are merged before
       * the error is rethrown. For example, a stream holding only field 2 merged into a builder
       * whose id is 7 keeps the id at 7.
       */
      public ActivityBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Activity parsedMessage = null;
         try {
            parsedMessage = Activity.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Activity) e.getUnfinishedMessage();
            // unwrapIOException rethrows the original IOException when the parse error was only
            // wrapping one.
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeActivity(parsedMessage);
            }
         }
         return this;
      }

      /**
       * 0 is accepted and means the field is left off the wire.
       */
      public ActivityBuilder setActivityId(long value) {
         this.activityId = value;
         this.onChanged();
         return this;
      }

      public ActivityBuilder setActivityName(String value) {
         // null is rejected; an empty string is how the field is cleared.
         if (value == null) {
            throw new NullPointerException();
         }
         this.activityName = value;
         this.onChanged();
         return this;
      }

      public ActivityBuilder setShareUserId(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.shareUserId = value;
         this.onChanged();
         return this;
      }

      // unknown fields are ignored by this builder
      public final ActivityBuilder setUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }

      /**
       * Unknown fields offered here are discarded.
       */
      public final ActivityBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }
   }
}
