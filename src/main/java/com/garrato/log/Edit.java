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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What was done to a video in the editor, for the photo meta log: the editor version, filters,
 * music and original sound, effects, cover, background, voice changer and every kind of sticker
 * with its common placement (StickerCommonInfo). Default values stay off the wire.
 */
public final class Edit extends GeneratedMessageV3 implements MessageOrBuilder {
   public static final long serialVersionUID = 0L;
   public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor;
   public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
   public String editVersion_;
   public List<Edit.EditFilterConfig> editFilterConfig_;
   public Music editMusic_;
   public Edit.SoundMusic soundMusic_;
   public List<Edit.Effect> effect_;
   public Edit.Cover cover_;
   public List<Edit.PhotoSticker> photoSticker_;
   public List<Edit.TextSticker> textSticker_;
   public List<Edit.GifSticker> gifStickers_;
   public Edit.MusicLyricSticker musicLyricSticker_;
   public Edit.Poll poll_;
   public List<Edit.Mosaic> mosaic_;
   public Edit.Background background_;
   public String theme_;
   public List<Edit.EmojiSticker> emojiSticker_;
   public List<Edit.LocationSticker> locationSticker_;
   public List<Edit.DateSticker> dateSticker_;
   public List<Edit.AiSticker> aiSticker_;
   public List<Edit.PictureSticker> pictureSticker_;
   public Edit.VoiceChanger voiceChanger_;
   public boolean hasOriginalSound_;
   public Edit.VoteSticker voteSticker_;
   public byte memoizedIsInitialized;
   public static final Edit defaultInstance = new Edit();
   public static final Parser<Edit> PARSER = new AbstractParser<Edit>() {
      public Edit parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new Edit(input, extensionRegistry);
      }
   };

   public Edit(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   public Edit() {
      this.memoizedIsInitialized = -1;
      this.editVersion_ = "";
      this.editFilterConfig_ = Collections.emptyList();
      this.effect_ = Collections.emptyList();
      this.photoSticker_ = Collections.emptyList();
      this.textSticker_ = Collections.emptyList();
      this.gifStickers_ = Collections.emptyList();
      this.mosaic_ = Collections.emptyList();
      this.theme_ = "";
      this.emojiSticker_ = Collections.emptyList();
      this.locationSticker_ = Collections.emptyList();
      this.dateSticker_ = Collections.emptyList();
      this.aiSticker_ = Collections.emptyList();
      this.pictureSticker_ = Collections.emptyList();
      this.hasOriginalSound_ = false;
   }

   public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
   }

   public Edit(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      boolean done = false;
      try {
         while (!done) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.editVersion_ = input.readStringRequireUtf8();
                  break;
               case 18: {
                  Edit.EditFilterConfig value = input.readMessage(Edit.EditFilterConfig.parser(), extensionRegistry);
                  if (this.editFilterConfig_.isEmpty()) {
                     this.editFilterConfig_ = new ArrayList<>();
                  }
                  this.editFilterConfig_.add(value);
                  break;
               }
               case 26: {
                  Music value = input.readMessage(Music.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.editMusic_ = this.editMusic_ == null ? value : (Music) this.editMusic_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 34: {
                  Edit.SoundMusic value = input.readMessage(Edit.SoundMusic.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.soundMusic_ = this.soundMusic_ == null ? value : (Edit.SoundMusic) this.soundMusic_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 42: {
                  Edit.Effect value = input.readMessage(Edit.Effect.parser(), extensionRegistry);
                  if (this.effect_.isEmpty()) {
                     this.effect_ = new ArrayList<>();
                  }
                  this.effect_.add(value);
                  break;
               }
               case 50: {
                  Edit.Cover value = input.readMessage(Edit.Cover.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.cover_ = this.cover_ == null ? value : (Edit.Cover) this.cover_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 58: {
                  Edit.PhotoSticker value = input.readMessage(Edit.PhotoSticker.parser(), extensionRegistry);
                  if (this.photoSticker_.isEmpty()) {
                     this.photoSticker_ = new ArrayList<>();
                  }
                  this.photoSticker_.add(value);
                  break;
               }
               case 66: {
                  Edit.TextSticker value = input.readMessage(Edit.TextSticker.parser(), extensionRegistry);
                  if (this.textSticker_.isEmpty()) {
                     this.textSticker_ = new ArrayList<>();
                  }
                  this.textSticker_.add(value);
                  break;
               }
               case 74: {
                  Edit.GifSticker value = input.readMessage(Edit.GifSticker.parser(), extensionRegistry);
                  if (this.gifStickers_.isEmpty()) {
                     this.gifStickers_ = new ArrayList<>();
                  }
                  this.gifStickers_.add(value);
                  break;
               }
               case 82: {
                  Edit.MusicLyricSticker value = input.readMessage(Edit.MusicLyricSticker.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.musicLyricSticker_ = this.musicLyricSticker_ == null ? value : (Edit.MusicLyricSticker) this.musicLyricSticker_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 90: {
                  Edit.Poll value = input.readMessage(Edit.Poll.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.poll_ = this.poll_ == null ? value : (Edit.Poll) this.poll_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 98: {
                  Edit.Mosaic value = input.readMessage(Edit.Mosaic.parser(), extensionRegistry);
                  if (this.mosaic_.isEmpty()) {
                     this.mosaic_ = new ArrayList<>();
                  }
                  this.mosaic_.add(value);
                  break;
               }
               case 106: {
                  Edit.Background value = input.readMessage(Edit.Background.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.background_ = this.background_ == null ? value : (Edit.Background) this.background_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 114:
                  this.theme_ = input.readStringRequireUtf8();
                  break;
               case 122: {
                  Edit.EmojiSticker value = input.readMessage(Edit.EmojiSticker.parser(), extensionRegistry);
                  if (this.emojiSticker_.isEmpty()) {
                     this.emojiSticker_ = new ArrayList<>();
                  }
                  this.emojiSticker_.add(value);
                  break;
               }
               case 130: {
                  Edit.LocationSticker value = input.readMessage(Edit.LocationSticker.parser(), extensionRegistry);
                  if (this.locationSticker_.isEmpty()) {
                     this.locationSticker_ = new ArrayList<>();
                  }
                  this.locationSticker_.add(value);
                  break;
               }
               case 138: {
                  Edit.DateSticker value = input.readMessage(Edit.DateSticker.parser(), extensionRegistry);
                  if (this.dateSticker_.isEmpty()) {
                     this.dateSticker_ = new ArrayList<>();
                  }
                  this.dateSticker_.add(value);
                  break;
               }
               case 146: {
                  Edit.AiSticker value = input.readMessage(Edit.AiSticker.parser(), extensionRegistry);
                  if (this.aiSticker_.isEmpty()) {
                     this.aiSticker_ = new ArrayList<>();
                  }
                  this.aiSticker_.add(value);
                  break;
               }
               case 154: {
                  Edit.PictureSticker value = input.readMessage(Edit.PictureSticker.parser(), extensionRegistry);
                  if (this.pictureSticker_.isEmpty()) {
                     this.pictureSticker_ = new ArrayList<>();
                  }
                  this.pictureSticker_.add(value);
                  break;
               }
               case 162: {
                  Edit.VoiceChanger value = input.readMessage(Edit.VoiceChanger.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.voiceChanger_ = this.voiceChanger_ == null ? value : (Edit.VoiceChanger) this.voiceChanger_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               case 168:
                  this.hasOriginalSound_ = input.readBool();
                  break;
               case 178: {
                  Edit.VoteSticker value = input.readMessage(Edit.VoteSticker.parser(), extensionRegistry);
                  // A repeated occurrence is merged into the value read before it.
                  this.voteSticker_ = this.voteSticker_ == null ? value : (Edit.VoteSticker) this.voteSticker_.toBuilder().mergeFrom(value).buildPartial();
                  break;
               }
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         this.editFilterConfig_ = Collections.unmodifiableList(this.editFilterConfig_);
         this.effect_ = Collections.unmodifiableList(this.effect_);
         this.photoSticker_ = Collections.unmodifiableList(this.photoSticker_);
         this.textSticker_ = Collections.unmodifiableList(this.textSticker_);
         this.gifStickers_ = Collections.unmodifiableList(this.gifStickers_);
         this.mosaic_ = Collections.unmodifiableList(this.mosaic_);
         this.emojiSticker_ = Collections.unmodifiableList(this.emojiSticker_);
         this.locationSticker_ = Collections.unmodifiableList(this.locationSticker_);
         this.dateSticker_ = Collections.unmodifiableList(this.dateSticker_);
         this.aiSticker_ = Collections.unmodifiableList(this.aiSticker_);
         this.pictureSticker_ = Collections.unmodifiableList(this.pictureSticker_);
         this.makeExtensionsImmutable();
      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return DESCRIPTOR;
   }

   public FieldAccessorTable internalGetFieldAccessorTable() {
      return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Edit.class, EditBuilder.class);
   }

   public Parser<Edit> getParserForType() {
      return PARSER;
   }

   public String getEditVersion() {
      return this.editVersion_;
   }

   public List<Edit.EditFilterConfig> getEditFilterConfigList() {
      return this.editFilterConfig_;
   }

   public int getEditFilterConfigCount() {
      return this.editFilterConfig_.size();
   }

   public Edit.EditFilterConfig getEditFilterConfig(int index) {
      return this.editFilterConfig_.get(index);
   }

   public boolean hasEditMusic() {
      return this.editMusic_ != null;
   }

   public Music getEditMusic() {
      return this.editMusic_ == null ? Music.getDefaultInstance() : this.editMusic_;
   }

   public boolean hasSoundMusic() {
      return this.soundMusic_ != null;
   }

   public Edit.SoundMusic getSoundMusic() {
      return this.soundMusic_ == null ? Edit.SoundMusic.getDefaultInstance() : this.soundMusic_;
   }

   public List<Edit.Effect> getEffectList() {
      return this.effect_;
   }

   public int getEffectCount() {
      return this.effect_.size();
   }

   public Edit.Effect getEffect(int index) {
      return this.effect_.get(index);
   }

   public boolean hasCover() {
      return this.cover_ != null;
   }

   public Edit.Cover getCover() {
      return this.cover_ == null ? Edit.Cover.getDefaultInstance() : this.cover_;
   }

   public List<Edit.PhotoSticker> getPhotoStickerList() {
      return this.photoSticker_;
   }

   public int getPhotoStickerCount() {
      return this.photoSticker_.size();
   }

   public Edit.PhotoSticker getPhotoSticker(int index) {
      return this.photoSticker_.get(index);
   }

   public List<Edit.TextSticker> getTextStickerList() {
      return this.textSticker_;
   }

   public int getTextStickerCount() {
      return this.textSticker_.size();
   }

   public Edit.TextSticker getTextSticker(int index) {
      return this.textSticker_.get(index);
   }

   public List<Edit.GifSticker> getGifStickersList() {
      return this.gifStickers_;
   }

   public int getGifStickersCount() {
      return this.gifStickers_.size();
   }

   public Edit.GifSticker getGifStickers(int index) {
      return this.gifStickers_.get(index);
   }

   public boolean hasMusicLyricSticker() {
      return this.musicLyricSticker_ != null;
   }

   public Edit.MusicLyricSticker getMusicLyricSticker() {
      return this.musicLyricSticker_ == null ? Edit.MusicLyricSticker.getDefaultInstance() : this.musicLyricSticker_;
   }

   public boolean hasPoll() {
      return this.poll_ != null;
   }

   public Edit.Poll getPoll() {
      return this.poll_ == null ? Edit.Poll.getDefaultInstance() : this.poll_;
   }

   public List<Edit.Mosaic> getMosaicList() {
      return this.mosaic_;
   }

   public int getMosaicCount() {
      return this.mosaic_.size();
   }

   public Edit.Mosaic getMosaic(int index) {
      return this.mosaic_.get(index);
   }

   public boolean hasBackground() {
      return this.background_ != null;
   }

   public Edit.Background getBackground() {
      return this.background_ == null ? Edit.Background.getDefaultInstance() : this.background_;
   }

   public String getTheme() {
      return this.theme_;
   }

   public List<Edit.EmojiSticker> getEmojiStickerList() {
      return this.emojiSticker_;
   }

   public int getEmojiStickerCount() {
      return this.emojiSticker_.size();
   }

   public Edit.EmojiSticker getEmojiSticker(int index) {
      return this.emojiSticker_.get(index);
   }

   public List<Edit.LocationSticker> getLocationStickerList() {
      return this.locationSticker_;
   }

   public int getLocationStickerCount() {
      return this.locationSticker_.size();
   }

   public Edit.LocationSticker getLocationSticker(int index) {
      return this.locationSticker_.get(index);
   }

   public List<Edit.DateSticker> getDateStickerList() {
      return this.dateSticker_;
   }

   public int getDateStickerCount() {
      return this.dateSticker_.size();
   }

   public Edit.DateSticker getDateSticker(int index) {
      return this.dateSticker_.get(index);
   }

   public List<Edit.AiSticker> getAiStickerList() {
      return this.aiSticker_;
   }

   public int getAiStickerCount() {
      return this.aiSticker_.size();
   }

   public Edit.AiSticker getAiSticker(int index) {
      return this.aiSticker_.get(index);
   }

   public List<Edit.PictureSticker> getPictureStickerList() {
      return this.pictureSticker_;
   }

   public int getPictureStickerCount() {
      return this.pictureSticker_.size();
   }

   public Edit.PictureSticker getPictureSticker(int index) {
      return this.pictureSticker_.get(index);
   }

   public boolean hasVoiceChanger() {
      return this.voiceChanger_ != null;
   }

   public Edit.VoiceChanger getVoiceChanger() {
      return this.voiceChanger_ == null ? Edit.VoiceChanger.getDefaultInstance() : this.voiceChanger_;
   }

   public boolean getHasOriginalSound() {
      return this.hasOriginalSound_;
   }

   public boolean hasVoteSticker() {
      return this.voteSticker_ != null;
   }

   public Edit.VoteSticker getVoteSticker() {
      return this.voteSticker_ == null ? Edit.VoteSticker.getDefaultInstance() : this.voteSticker_;
   }

   public final boolean isInitialized() {
      // No required fields: the check always ends as true.
      if (this.memoizedIsInitialized == -1) {
         this.memoizedIsInitialized = 1;
      }
      return this.memoizedIsInitialized == 1;
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      // Default values stay off the wire; getSerializedSize skips the same ones.
      if (!this.editVersion_.isEmpty()) {
         output.writeString(1, this.editVersion_);
      }
      for (int i = 0; i < this.editFilterConfig_.size(); i++) {
         output.writeMessage(2, this.editFilterConfig_.get(i));
      }
      if (this.editMusic_ != null) {
         output.writeMessage(3, this.editMusic_);
      }
      if (this.soundMusic_ != null) {
         output.writeMessage(4, this.soundMusic_);
      }
      for (int i = 0; i < this.effect_.size(); i++) {
         output.writeMessage(5, this.effect_.get(i));
      }
      if (this.cover_ != null) {
         output.writeMessage(6, this.cover_);
      }
      for (int i = 0; i < this.photoSticker_.size(); i++) {
         output.writeMessage(7, this.photoSticker_.get(i));
      }
      for (int i = 0; i < this.textSticker_.size(); i++) {
         output.writeMessage(8, this.textSticker_.get(i));
      }
      for (int i = 0; i < this.gifStickers_.size(); i++) {
         output.writeMessage(9, this.gifStickers_.get(i));
      }
      if (this.musicLyricSticker_ != null) {
         output.writeMessage(10, this.musicLyricSticker_);
      }
      if (this.poll_ != null) {
         output.writeMessage(11, this.poll_);
      }
      for (int i = 0; i < this.mosaic_.size(); i++) {
         output.writeMessage(12, this.mosaic_.get(i));
      }
      if (this.background_ != null) {
         output.writeMessage(13, this.background_);
      }
      if (!this.theme_.isEmpty()) {
         output.writeString(14, this.theme_);
      }
      for (int i = 0; i < this.emojiSticker_.size(); i++) {
         output.writeMessage(15, this.emojiSticker_.get(i));
      }
      for (int i = 0; i < this.locationSticker_.size(); i++) {
         output.writeMessage(16, this.locationSticker_.get(i));
      }
      for (int i = 0; i < this.dateSticker_.size(); i++) {
         output.writeMessage(17, this.dateSticker_.get(i));
      }
      for (int i = 0; i < this.aiSticker_.size(); i++) {
         output.writeMessage(18, this.aiSticker_.get(i));
      }
      for (int i = 0; i < this.pictureSticker_.size(); i++) {
         output.writeMessage(19, this.pictureSticker_.get(i));
      }
      if (this.voiceChanger_ != null) {
         output.writeMessage(20, this.voiceChanger_);
      }
      if (this.hasOriginalSound_) {
         output.writeBool(21, this.hasOriginalSound_);
      }
      if (this.voteSticker_ != null) {
         output.writeMessage(22, this.voteSticker_);
      }
   }

   public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }
      size = 0;
      if (!this.editVersion_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(1, this.editVersion_);
      }
      for (int i = 0; i < this.editFilterConfig_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(2, this.editFilterConfig_.get(i));
      }
      if (this.editMusic_ != null) {
         size += CodedOutputStream.computeMessageSize(3, this.editMusic_);
      }
      if (this.soundMusic_ != null) {
         size += CodedOutputStream.computeMessageSize(4, this.soundMusic_);
      }
      for (int i = 0; i < this.effect_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(5, this.effect_.get(i));
      }
      if (this.cover_ != null) {
         size += CodedOutputStream.computeMessageSize(6, this.cover_);
      }
      for (int i = 0; i < this.photoSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(7, this.photoSticker_.get(i));
      }
      for (int i = 0; i < this.textSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(8, this.textSticker_.get(i));
      }
      for (int i = 0; i < this.gifStickers_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(9, this.gifStickers_.get(i));
      }
      if (this.musicLyricSticker_ != null) {
         size += CodedOutputStream.computeMessageSize(10, this.musicLyricSticker_);
      }
      if (this.poll_ != null) {
         size += CodedOutputStream.computeMessageSize(11, this.poll_);
      }
      for (int i = 0; i < this.mosaic_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(12, this.mosaic_.get(i));
      }
      if (this.background_ != null) {
         size += CodedOutputStream.computeMessageSize(13, this.background_);
      }
      if (!this.theme_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(14, this.theme_);
      }
      for (int i = 0; i < this.emojiSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(15, this.emojiSticker_.get(i));
      }
      for (int i = 0; i < this.locationSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(16, this.locationSticker_.get(i));
      }
      for (int i = 0; i < this.dateSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(17, this.dateSticker_.get(i));
      }
      for (int i = 0; i < this.aiSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(18, this.aiSticker_.get(i));
      }
      for (int i = 0; i < this.pictureSticker_.size(); i++) {
         size += CodedOutputStream.computeMessageSize(19, this.pictureSticker_.get(i));
      }
      if (this.voiceChanger_ != null) {
         size += CodedOutputStream.computeMessageSize(20, this.voiceChanger_);
      }
      if (this.hasOriginalSound_) {
         size += CodedOutputStream.computeBoolSize(21, this.hasOriginalSound_);
      }
      if (this.voteSticker_ != null) {
         size += CodedOutputStream.computeMessageSize(22, this.voteSticker_);
      }
      this.memoizedSize = size;
      return size;
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Edit)) {
         return super.equals(obj);
      }
      Edit other = (Edit) obj;
      return this.getEditVersion().equals(other.getEditVersion())
            && this.getEditFilterConfigList().equals(other.getEditFilterConfigList())
            && this.hasEditMusic() == other.hasEditMusic() && this.getEditMusic().equals(other.getEditMusic())
            && this.hasSoundMusic() == other.hasSoundMusic() && this.getSoundMusic().equals(other.getSoundMusic())
            && this.getEffectList().equals(other.getEffectList())
            && this.hasCover() == other.hasCover() && this.getCover().equals(other.getCover())
            && this.getPhotoStickerList().equals(other.getPhotoStickerList())
            && this.getTextStickerList().equals(other.getTextStickerList())
            && this.getGifStickersList().equals(other.getGifStickersList())
            && this.hasMusicLyricSticker() == other.hasMusicLyricSticker() && this.getMusicLyricSticker().equals(other.getMusicLyricSticker())
            && this.hasPoll() == other.hasPoll() && this.getPoll().equals(other.getPoll())
            && this.getMosaicList().equals(other.getMosaicList())
            && this.hasBackground() == other.hasBackground() && this.getBackground().equals(other.getBackground())
            && this.getTheme().equals(other.getTheme())
            && this.getEmojiStickerList().equals(other.getEmojiStickerList())
            && this.getLocationStickerList().equals(other.getLocationStickerList())
            && this.getDateStickerList().equals(other.getDateStickerList())
            && this.getAiStickerList().equals(other.getAiStickerList())
            && this.getPictureStickerList().equals(other.getPictureStickerList())
            && this.hasVoiceChanger() == other.hasVoiceChanger() && this.getVoiceChanger().equals(other.getVoiceChanger())
            && this.getHasOriginalSound() == other.getHasOriginalSound()
            && this.hasVoteSticker() == other.hasVoteSticker() && this.getVoteSticker().equals(other.getVoteSticker());
   }

   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      }
      int hash = 41;
      hash = 19 * hash + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + this.getEditVersion().hashCode();
      if (this.getEditFilterConfigCount() > 0) {
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getEditFilterConfigList().hashCode();
      }
      if (this.hasEditMusic()) {
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getEditMusic().hashCode();
      }
      if (this.hasSoundMusic()) {
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getSoundMusic().hashCode();
      }
      if (this.getEffectCount() > 0) {
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getEffectList().hashCode();
      }
      if (this.hasCover()) {
         hash = 37 * hash + 6;
         hash = 53 * hash + this.getCover().hashCode();
      }
      if (this.getPhotoStickerCount() > 0) {
         hash = 37 * hash + 7;
         hash = 53 * hash + this.getPhotoStickerList().hashCode();
      }
      if (this.getTextStickerCount() > 0) {
         hash = 37 * hash + 8;
         hash = 53 * hash + this.getTextStickerList().hashCode();
      }
      if (this.getGifStickersCount() > 0) {
         hash = 37 * hash + 9;
         hash = 53 * hash + this.getGifStickersList().hashCode();
      }
      if (this.hasMusicLyricSticker()) {
         hash = 37 * hash + 10;
         hash = 53 * hash + this.getMusicLyricSticker().hashCode();
      }
      if (this.hasPoll()) {
         hash = 37 * hash + 11;
         hash = 53 * hash + this.getPoll().hashCode();
      }
      if (this.getMosaicCount() > 0) {
         hash = 37 * hash + 12;
         hash = 53 * hash + this.getMosaicList().hashCode();
      }
      if (this.hasBackground()) {
         hash = 37 * hash + 13;
         hash = 53 * hash + this.getBackground().hashCode();
      }
      hash = 37 * hash + 14;
      hash = 53 * hash + this.getTheme().hashCode();
      if (this.getEmojiStickerCount() > 0) {
         hash = 37 * hash + 15;
         hash = 53 * hash + this.getEmojiStickerList().hashCode();
      }
      if (this.getLocationStickerCount() > 0) {
         hash = 37 * hash + 16;
         hash = 53 * hash + this.getLocationStickerList().hashCode();
      }
      if (this.getDateStickerCount() > 0) {
         hash = 37 * hash + 17;
         hash = 53 * hash + this.getDateStickerList().hashCode();
      }
      if (this.getAiStickerCount() > 0) {
         hash = 37 * hash + 18;
         hash = 53 * hash + this.getAiStickerList().hashCode();
      }
      if (this.getPictureStickerCount() > 0) {
         hash = 37 * hash + 19;
         hash = 53 * hash + this.getPictureStickerList().hashCode();
      }
      if (this.hasVoiceChanger()) {
         hash = 37 * hash + 20;
         hash = 53 * hash + this.getVoiceChanger().hashCode();
      }
      hash = 37 * hash + 21;
      hash = 53 * hash + Internal.hashBoolean(this.getHasOriginalSound());
      if (this.hasVoteSticker()) {
         hash = 37 * hash + 22;
         hash = 53 * hash + this.getVoteSticker().hashCode();
      }
      hash = 29 * hash + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
   }

   public EditBuilder newBuilderForType() {
      return newBuilder();
   }

   public static EditBuilder newBuilder() {
      return defaultInstance.toBuilder();
   }

   public static EditBuilder newBuilder(Edit prototype) {
      return defaultInstance.toBuilder().mergeEdit(prototype);
   }

   public EditBuilder toBuilder() {
      return this == defaultInstance ? new EditBuilder() : (new EditBuilder()).mergeEdit(this);
   }

   public EditBuilder newBuilderForType(BuilderParent parent) {
      return new EditBuilder(parent);
   }

   public Edit getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Edit getDefaultInstance() {
      return defaultInstance;
   }

   public static Parser<Edit> parser() {
      return PARSER;
   }

   public static final class EditBuilder extends GeneratedMessageV3.Builder<EditBuilder> implements MessageOrBuilder {
      public String editVersion = "";
      public List<Edit.EditFilterConfig> editFilterConfig = new ArrayList<>();
      public Music editMusic;
      public Edit.SoundMusic soundMusic;
      public List<Edit.Effect> effect = new ArrayList<>();
      public Edit.Cover cover;
      public List<Edit.PhotoSticker> photoSticker = new ArrayList<>();
      public List<Edit.TextSticker> textSticker = new ArrayList<>();
      public List<Edit.GifSticker> gifStickers = new ArrayList<>();
      public Edit.MusicLyricSticker musicLyricSticker;
      public Edit.Poll poll;
      public List<Edit.Mosaic> mosaic = new ArrayList<>();
      public Edit.Background background;
      public String theme = "";
      public List<Edit.EmojiSticker> emojiSticker = new ArrayList<>();
      public List<Edit.LocationSticker> locationSticker = new ArrayList<>();
      public List<Edit.DateSticker> dateSticker = new ArrayList<>();
      public List<Edit.AiSticker> aiSticker = new ArrayList<>();
      public List<Edit.PictureSticker> pictureSticker = new ArrayList<>();
      public Edit.VoiceChanger voiceChanger;
      public boolean hasOriginalSound = false;
      public Edit.VoteSticker voteSticker;

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Edit.class, EditBuilder.class);
      }

      public EditBuilder() {
      }

      public EditBuilder(BuilderParent parent) {
         super(parent);
      }

      public EditBuilder clear() {
         super.clear();
         this.editVersion = "";
         this.editFilterConfig = new ArrayList<>();
         this.editMusic = null;
         this.soundMusic = null;
         this.effect = new ArrayList<>();
         this.cover = null;
         this.photoSticker = new ArrayList<>();
         this.textSticker = new ArrayList<>();
         this.gifStickers = new ArrayList<>();
         this.musicLyricSticker = null;
         this.poll = null;
         this.mosaic = new ArrayList<>();
         this.background = null;
         this.theme = "";
         this.emojiSticker = new ArrayList<>();
         this.locationSticker = new ArrayList<>();
         this.dateSticker = new ArrayList<>();
         this.aiSticker = new ArrayList<>();
         this.pictureSticker = new ArrayList<>();
         this.voiceChanger = null;
         this.hasOriginalSound = false;
         this.voteSticker = null;
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return DESCRIPTOR;
      }

      public Edit getDefaultInstanceForType() {
         return Edit.getDefaultInstance();
      }

      public Edit build() {
         Edit result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         }
         return result;
      }

      public Edit buildPartial() {
         Edit result = new Edit(this);
         result.editVersion_ = this.editVersion;
         result.editFilterConfig_ = Collections.unmodifiableList(new ArrayList<>(this.editFilterConfig));
         result.editMusic_ = this.editMusic;
         result.soundMusic_ = this.soundMusic;
         result.effect_ = Collections.unmodifiableList(new ArrayList<>(this.effect));
         result.cover_ = this.cover;
         result.photoSticker_ = Collections.unmodifiableList(new ArrayList<>(this.photoSticker));
         result.textSticker_ = Collections.unmodifiableList(new ArrayList<>(this.textSticker));
         result.gifStickers_ = Collections.unmodifiableList(new ArrayList<>(this.gifStickers));
         result.musicLyricSticker_ = this.musicLyricSticker;
         result.poll_ = this.poll;
         result.mosaic_ = Collections.unmodifiableList(new ArrayList<>(this.mosaic));
         result.background_ = this.background;
         result.theme_ = this.theme;
         result.emojiSticker_ = Collections.unmodifiableList(new ArrayList<>(this.emojiSticker));
         result.locationSticker_ = Collections.unmodifiableList(new ArrayList<>(this.locationSticker));
         result.dateSticker_ = Collections.unmodifiableList(new ArrayList<>(this.dateSticker));
         result.aiSticker_ = Collections.unmodifiableList(new ArrayList<>(this.aiSticker));
         result.pictureSticker_ = Collections.unmodifiableList(new ArrayList<>(this.pictureSticker));
         result.voiceChanger_ = this.voiceChanger;
         result.hasOriginalSound_ = this.hasOriginalSound;
         result.voteSticker_ = this.voteSticker;
         this.onBuilt();
         return result;
      }

      public EditBuilder clone() {
         return (EditBuilder) super.clone();
      }

      public EditBuilder mergeFrom(Message other) {
         if (other instanceof Edit) {
            return this.mergeEdit((Edit) other);
         }
         super.mergeFrom(other);
         return this;
      }

      public EditBuilder mergeEdit(Edit other) {
         if (other == Edit.getDefaultInstance()) {
            return this;
         }
         // Default values in other leave the builder's current values as they are; lists are appended.
         if (!other.getEditVersion().isEmpty()) {
            this.editVersion = other.getEditVersion();
         }
         this.editFilterConfig.addAll(other.getEditFilterConfigList());
         if (other.hasEditMusic()) {
            this.editMusic = this.editMusic == null ? other.getEditMusic() : (Music) this.editMusic.toBuilder().mergeFrom(other.getEditMusic()).buildPartial();
         }
         if (other.hasSoundMusic()) {
            this.soundMusic = this.soundMusic == null ? other.getSoundMusic() : (Edit.SoundMusic) this.soundMusic.toBuilder().mergeFrom(other.getSoundMusic()).buildPartial();
         }
         this.effect.addAll(other.getEffectList());
         if (other.hasCover()) {
            this.cover = this.cover == null ? other.getCover() : (Edit.Cover) this.cover.toBuilder().mergeFrom(other.getCover()).buildPartial();
         }
         this.photoSticker.addAll(other.getPhotoStickerList());
         this.textSticker.addAll(other.getTextStickerList());
         this.gifStickers.addAll(other.getGifStickersList());
         if (other.hasMusicLyricSticker()) {
            this.musicLyricSticker = this.musicLyricSticker == null ? other.getMusicLyricSticker() : (Edit.MusicLyricSticker) this.musicLyricSticker.toBuilder().mergeFrom(other.getMusicLyricSticker()).buildPartial();
         }
         if (other.hasPoll()) {
            this.poll = this.poll == null ? other.getPoll() : (Edit.Poll) this.poll.toBuilder().mergeFrom(other.getPoll()).buildPartial();
         }
         this.mosaic.addAll(other.getMosaicList());
         if (other.hasBackground()) {
            this.background = this.background == null ? other.getBackground() : (Edit.Background) this.background.toBuilder().mergeFrom(other.getBackground()).buildPartial();
         }
         if (!other.getTheme().isEmpty()) {
            this.theme = other.getTheme();
         }
         this.emojiSticker.addAll(other.getEmojiStickerList());
         this.locationSticker.addAll(other.getLocationStickerList());
         this.dateSticker.addAll(other.getDateStickerList());
         this.aiSticker.addAll(other.getAiStickerList());
         this.pictureSticker.addAll(other.getPictureStickerList());
         if (other.hasVoiceChanger()) {
            this.voiceChanger = this.voiceChanger == null ? other.getVoiceChanger() : (Edit.VoiceChanger) this.voiceChanger.toBuilder().mergeFrom(other.getVoiceChanger()).buildPartial();
         }
         if (other.getHasOriginalSound()) {
            this.hasOriginalSound = other.getHasOriginalSound();
         }
         if (other.hasVoteSticker()) {
            this.voteSticker = this.voteSticker == null ? other.getVoteSticker() : (Edit.VoteSticker) this.voteSticker.toBuilder().mergeFrom(other.getVoteSticker()).buildPartial();
         }
         this.onChanged();
         return this;
      }

      public final boolean isInitialized() {
         return true;
      }

      public EditBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         Edit parsedMessage = null;
         try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Edit) e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeEdit(parsedMessage);
            }
         }
         return this;
      }

      public String getEditVersion() {
         return this.editVersion;
      }

      public EditBuilder setEditVersion(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.editVersion = value;
         this.onChanged();
         return this;
      }

      public List<Edit.EditFilterConfig> getEditFilterConfigList() {
         return Collections.unmodifiableList(this.editFilterConfig);
      }

      public EditBuilder addEditFilterConfig(Edit.EditFilterConfig value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.editFilterConfig.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addEditFilterConfig(Edit.EditFilterConfig.EditFilterConfigBuilder builderForValue) {
         return this.addEditFilterConfig(builderForValue.build());
      }

      public EditBuilder addAllEditFilterConfig(Iterable<? extends Edit.EditFilterConfig> values) {
         for (Edit.EditFilterConfig value : values) {
            this.addEditFilterConfig(value);
         }
         return this;
      }

      public Music getEditMusic() {
         return this.editMusic == null ? Music.getDefaultInstance() : this.editMusic;
      }

      public EditBuilder setEditMusic(Music value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.editMusic = value;
         this.onChanged();
         return this;
      }

      public Edit.SoundMusic getSoundMusic() {
         return this.soundMusic == null ? Edit.SoundMusic.getDefaultInstance() : this.soundMusic;
      }

      public EditBuilder setSoundMusic(Edit.SoundMusic value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.soundMusic = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setSoundMusic(Edit.SoundMusic.SoundMusicBuilder builderForValue) {
         return this.setSoundMusic(builderForValue.build());
      }

      public List<Edit.Effect> getEffectList() {
         return Collections.unmodifiableList(this.effect);
      }

      public EditBuilder addEffect(Edit.Effect value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.effect.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addEffect(Edit.Effect.EffectBuilder builderForValue) {
         return this.addEffect(builderForValue.build());
      }

      public EditBuilder addAllEffect(Iterable<? extends Edit.Effect> values) {
         for (Edit.Effect value : values) {
            this.addEffect(value);
         }
         return this;
      }

      public Edit.Cover getCover() {
         return this.cover == null ? Edit.Cover.getDefaultInstance() : this.cover;
      }

      public EditBuilder setCover(Edit.Cover value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.cover = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setCover(Edit.Cover.CoverBuilder builderForValue) {
         return this.setCover(builderForValue.build());
      }

      public List<Edit.PhotoSticker> getPhotoStickerList() {
         return Collections.unmodifiableList(this.photoSticker);
      }

      public EditBuilder addPhotoSticker(Edit.PhotoSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.photoSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addPhotoSticker(Edit.PhotoSticker.PhotoStickerBuilder builderForValue) {
         return this.addPhotoSticker(builderForValue.build());
      }

      public EditBuilder addAllPhotoSticker(Iterable<? extends Edit.PhotoSticker> values) {
         for (Edit.PhotoSticker value : values) {
            this.addPhotoSticker(value);
         }
         return this;
      }

      public List<Edit.TextSticker> getTextStickerList() {
         return Collections.unmodifiableList(this.textSticker);
      }

      public EditBuilder addTextSticker(Edit.TextSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.textSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addTextSticker(Edit.TextSticker.TextStickerBuilder builderForValue) {
         return this.addTextSticker(builderForValue.build());
      }

      public EditBuilder addAllTextSticker(Iterable<? extends Edit.TextSticker> values) {
         for (Edit.TextSticker value : values) {
            this.addTextSticker(value);
         }
         return this;
      }

      public List<Edit.GifSticker> getGifStickersList() {
         return Collections.unmodifiableList(this.gifStickers);
      }

      public EditBuilder addGifStickers(Edit.GifSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.gifStickers.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addGifStickers(Edit.GifSticker.GifStickerBuilder builderForValue) {
         return this.addGifStickers(builderForValue.build());
      }

      public EditBuilder addAllGifStickers(Iterable<? extends Edit.GifSticker> values) {
         for (Edit.GifSticker value : values) {
            this.addGifStickers(value);
         }
         return this;
      }

      public Edit.MusicLyricSticker getMusicLyricSticker() {
         return this.musicLyricSticker == null ? Edit.MusicLyricSticker.getDefaultInstance() : this.musicLyricSticker;
      }

      public EditBuilder setMusicLyricSticker(Edit.MusicLyricSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.musicLyricSticker = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setMusicLyricSticker(Edit.MusicLyricSticker.MusicLyricStickerBuilder builderForValue) {
         return this.setMusicLyricSticker(builderForValue.build());
      }

      public Edit.Poll getPoll() {
         return this.poll == null ? Edit.Poll.getDefaultInstance() : this.poll;
      }

      public EditBuilder setPoll(Edit.Poll value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.poll = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setPoll(Edit.Poll.PollBuilder builderForValue) {
         return this.setPoll(builderForValue.build());
      }

      public List<Edit.Mosaic> getMosaicList() {
         return Collections.unmodifiableList(this.mosaic);
      }

      public EditBuilder addMosaic(Edit.Mosaic value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.mosaic.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addMosaic(Edit.Mosaic.MosaicBuilder builderForValue) {
         return this.addMosaic(builderForValue.build());
      }

      public EditBuilder addAllMosaic(Iterable<? extends Edit.Mosaic> values) {
         for (Edit.Mosaic value : values) {
            this.addMosaic(value);
         }
         return this;
      }

      public Edit.Background getBackground() {
         return this.background == null ? Edit.Background.getDefaultInstance() : this.background;
      }

      public EditBuilder setBackground(Edit.Background value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.background = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setBackground(Edit.Background.BackgroundBuilder builderForValue) {
         return this.setBackground(builderForValue.build());
      }

      public String getTheme() {
         return this.theme;
      }

      public EditBuilder setTheme(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.theme = value;
         this.onChanged();
         return this;
      }

      public List<Edit.EmojiSticker> getEmojiStickerList() {
         return Collections.unmodifiableList(this.emojiSticker);
      }

      public EditBuilder addEmojiSticker(Edit.EmojiSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.emojiSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addEmojiSticker(Edit.EmojiSticker.EmojiStickerBuilder builderForValue) {
         return this.addEmojiSticker(builderForValue.build());
      }

      public EditBuilder addAllEmojiSticker(Iterable<? extends Edit.EmojiSticker> values) {
         for (Edit.EmojiSticker value : values) {
            this.addEmojiSticker(value);
         }
         return this;
      }

      public List<Edit.LocationSticker> getLocationStickerList() {
         return Collections.unmodifiableList(this.locationSticker);
      }

      public EditBuilder addLocationSticker(Edit.LocationSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.locationSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addLocationSticker(Edit.LocationSticker.LocationStickerBuilder builderForValue) {
         return this.addLocationSticker(builderForValue.build());
      }

      public EditBuilder addAllLocationSticker(Iterable<? extends Edit.LocationSticker> values) {
         for (Edit.LocationSticker value : values) {
            this.addLocationSticker(value);
         }
         return this;
      }

      public List<Edit.DateSticker> getDateStickerList() {
         return Collections.unmodifiableList(this.dateSticker);
      }

      public EditBuilder addDateSticker(Edit.DateSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.dateSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addDateSticker(Edit.DateSticker.DateStickerBuilder builderForValue) {
         return this.addDateSticker(builderForValue.build());
      }

      public EditBuilder addAllDateSticker(Iterable<? extends Edit.DateSticker> values) {
         for (Edit.DateSticker value : values) {
            this.addDateSticker(value);
         }
         return this;
      }

      public List<Edit.AiSticker> getAiStickerList() {
         return Collections.unmodifiableList(this.aiSticker);
      }

      public EditBuilder addAiSticker(Edit.AiSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.aiSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addAiSticker(Edit.AiSticker.AiStickerBuilder builderForValue) {
         return this.addAiSticker(builderForValue.build());
      }

      public EditBuilder addAllAiSticker(Iterable<? extends Edit.AiSticker> values) {
         for (Edit.AiSticker value : values) {
            this.addAiSticker(value);
         }
         return this;
      }

      public List<Edit.PictureSticker> getPictureStickerList() {
         return Collections.unmodifiableList(this.pictureSticker);
      }

      public EditBuilder addPictureSticker(Edit.PictureSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.pictureSticker.add(value);
         this.onChanged();
         return this;
      }

      public EditBuilder addPictureSticker(Edit.PictureSticker.PictureStickerBuilder builderForValue) {
         return this.addPictureSticker(builderForValue.build());
      }

      public EditBuilder addAllPictureSticker(Iterable<? extends Edit.PictureSticker> values) {
         for (Edit.PictureSticker value : values) {
            this.addPictureSticker(value);
         }
         return this;
      }

      public Edit.VoiceChanger getVoiceChanger() {
         return this.voiceChanger == null ? Edit.VoiceChanger.getDefaultInstance() : this.voiceChanger;
      }

      public EditBuilder setVoiceChanger(Edit.VoiceChanger value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.voiceChanger = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setVoiceChanger(Edit.VoiceChanger.VoiceChangerBuilder builderForValue) {
         return this.setVoiceChanger(builderForValue.build());
      }

      public boolean getHasOriginalSound() {
         return this.hasOriginalSound;
      }

      public EditBuilder setHasOriginalSound(boolean value) {
         this.hasOriginalSound = value;
         this.onChanged();
         return this;
      }

      public Edit.VoteSticker getVoteSticker() {
         return this.voteSticker == null ? Edit.VoteSticker.getDefaultInstance() : this.voteSticker;
      }

      public EditBuilder setVoteSticker(Edit.VoteSticker value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.voteSticker = value;
         this.onChanged();
         return this;
      }

      public EditBuilder setVoteSticker(Edit.VoteSticker.VoteStickerBuilder builderForValue) {
         return this.setVoteSticker(builderForValue.build());
      }

      // unknown fields are ignored by this builder
      public final EditBuilder setUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }

      public final EditBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return this;
      }
   }

   public static final class StickerCommonInfo extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("StickerCommonInfo");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public float scale_;
      public float rotate_;
      public Edit.StickerCommonInfo.Range range_;
      public Edit.StickerCommonInfo.Position position_;
      public boolean aiSticker_;
      public byte memoizedIsInitialized;
      public static final StickerCommonInfo defaultInstance = new StickerCommonInfo();
      public static final Parser<StickerCommonInfo> PARSER = new AbstractParser<StickerCommonInfo>() {
         public StickerCommonInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new StickerCommonInfo(input, extensionRegistry);
         }
      };

      public StickerCommonInfo(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public StickerCommonInfo() {
         this.memoizedIsInitialized = -1;
         this.scale_ = 0F;
         this.rotate_ = 0F;
         this.aiSticker_ = false;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public StickerCommonInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 13:
                     this.scale_ = input.readFloat();
                     break;
                  case 21:
                     this.rotate_ = input.readFloat();
                     break;
                  case 26: {
                     Edit.StickerCommonInfo.Range value = input.readMessage(Edit.StickerCommonInfo.Range.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.range_ = this.range_ == null ? value : (Edit.StickerCommonInfo.Range) this.range_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  case 34: {
                     Edit.StickerCommonInfo.Position value = input.readMessage(Edit.StickerCommonInfo.Position.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.position_ = this.position_ == null ? value : (Edit.StickerCommonInfo.Position) this.position_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  case 40:
                     this.aiSticker_ = input.readBool();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(StickerCommonInfo.class, StickerCommonInfoBuilder.class);
      }

      public Parser<StickerCommonInfo> getParserForType() {
         return PARSER;
      }

      public float getScale() {
         return this.scale_;
      }

      public float getRotate() {
         return this.rotate_;
      }

      public boolean hasRange() {
         return this.range_ != null;
      }

      public Edit.StickerCommonInfo.Range getRange() {
         return this.range_ == null ? Edit.StickerCommonInfo.Range.getDefaultInstance() : this.range_;
      }

      public boolean hasPosition() {
         return this.position_ != null;
      }

      public Edit.StickerCommonInfo.Position getPosition() {
         return this.position_ == null ? Edit.StickerCommonInfo.Position.getDefaultInstance() : this.position_;
      }

      public boolean getAiSticker() {
         return this.aiSticker_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.scale_ != 0F) {
            output.writeFloat(1, this.scale_);
         }
         if (this.rotate_ != 0F) {
            output.writeFloat(2, this.rotate_);
         }
         if (this.range_ != null) {
            output.writeMessage(3, this.range_);
         }
         if (this.position_ != null) {
            output.writeMessage(4, this.position_);
         }
         if (this.aiSticker_) {
            output.writeBool(5, this.aiSticker_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.scale_ != 0F) {
            size += CodedOutputStream.computeFloatSize(1, this.scale_);
         }
         if (this.rotate_ != 0F) {
            size += CodedOutputStream.computeFloatSize(2, this.rotate_);
         }
         if (this.range_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.range_);
         }
         if (this.position_ != null) {
            size += CodedOutputStream.computeMessageSize(4, this.position_);
         }
         if (this.aiSticker_) {
            size += CodedOutputStream.computeBoolSize(5, this.aiSticker_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof StickerCommonInfo)) {
            return super.equals(obj);
         }
         StickerCommonInfo other = (StickerCommonInfo) obj;
         return Float.floatToIntBits(this.getScale()) == Float.floatToIntBits(other.getScale())
               && Float.floatToIntBits(this.getRotate()) == Float.floatToIntBits(other.getRotate())
               && this.hasRange() == other.hasRange() && this.getRange().equals(other.getRange())
               && this.hasPosition() == other.hasPosition() && this.getPosition().equals(other.getPosition())
               && this.getAiSticker() == other.getAiSticker();
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Float.floatToIntBits(this.getScale());
         hash = 37 * hash + 2;
         hash = 53 * hash + Float.floatToIntBits(this.getRotate());
         if (this.hasRange()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getRange().hashCode();
         }
         if (this.hasPosition()) {
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getPosition().hashCode();
         }
         hash = 37 * hash + 5;
         hash = 53 * hash + Internal.hashBoolean(this.getAiSticker());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public StickerCommonInfoBuilder newBuilderForType() {
         return newBuilder();
      }

      public static StickerCommonInfoBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static StickerCommonInfoBuilder newBuilder(StickerCommonInfo prototype) {
         return defaultInstance.toBuilder().mergeStickerCommonInfo(prototype);
      }

      public StickerCommonInfoBuilder toBuilder() {
         return this == defaultInstance ? new StickerCommonInfoBuilder() : (new StickerCommonInfoBuilder()).mergeStickerCommonInfo(this);
      }

      public StickerCommonInfoBuilder newBuilderForType(BuilderParent parent) {
         return new StickerCommonInfoBuilder(parent);
      }

      public StickerCommonInfo getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static StickerCommonInfo getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<StickerCommonInfo> parser() {
         return PARSER;
      }

      public static final class StickerCommonInfoBuilder extends GeneratedMessageV3.Builder<StickerCommonInfoBuilder> implements MessageOrBuilder {
         public float scale = 0F;
         public float rotate = 0F;
         public Edit.StickerCommonInfo.Range range;
         public Edit.StickerCommonInfo.Position position;
         public boolean aiSticker = false;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(StickerCommonInfo.class, StickerCommonInfoBuilder.class);
         }

         public StickerCommonInfoBuilder() {
         }

         public StickerCommonInfoBuilder(BuilderParent parent) {
            super(parent);
         }

         public StickerCommonInfoBuilder clear() {
            super.clear();
            this.scale = 0F;
            this.rotate = 0F;
            this.range = null;
            this.position = null;
            this.aiSticker = false;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public StickerCommonInfo getDefaultInstanceForType() {
            return StickerCommonInfo.getDefaultInstance();
         }

         public StickerCommonInfo build() {
            StickerCommonInfo result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public StickerCommonInfo buildPartial() {
            StickerCommonInfo result = new StickerCommonInfo(this);
            result.scale_ = this.scale;
            result.rotate_ = this.rotate;
            result.range_ = this.range;
            result.position_ = this.position;
            result.aiSticker_ = this.aiSticker;
            this.onBuilt();
            return result;
         }

         public StickerCommonInfoBuilder clone() {
            return (StickerCommonInfoBuilder) super.clone();
         }

         public StickerCommonInfoBuilder mergeFrom(Message other) {
            if (other instanceof StickerCommonInfo) {
               return this.mergeStickerCommonInfo((StickerCommonInfo) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public StickerCommonInfoBuilder mergeStickerCommonInfo(StickerCommonInfo other) {
            if (other == StickerCommonInfo.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getScale() != 0F) {
               this.scale = other.getScale();
            }
            if (other.getRotate() != 0F) {
               this.rotate = other.getRotate();
            }
            if (other.hasRange()) {
               this.range = this.range == null ? other.getRange() : (Edit.StickerCommonInfo.Range) this.range.toBuilder().mergeFrom(other.getRange()).buildPartial();
            }
            if (other.hasPosition()) {
               this.position = this.position == null ? other.getPosition() : (Edit.StickerCommonInfo.Position) this.position.toBuilder().mergeFrom(other.getPosition()).buildPartial();
            }
            if (other.getAiSticker()) {
               this.aiSticker = other.getAiSticker();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public StickerCommonInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            StickerCommonInfo parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (StickerCommonInfo) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeStickerCommonInfo(parsedMessage);
               }
            }
            return this;
         }

         public float getScale() {
            return this.scale;
         }

         public StickerCommonInfoBuilder setScale(float value) {
            this.scale = value;
            this.onChanged();
            return this;
         }

         public float getRotate() {
            return this.rotate;
         }

         public StickerCommonInfoBuilder setRotate(float value) {
            this.rotate = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo.Range getRange() {
            return this.range == null ? Edit.StickerCommonInfo.Range.getDefaultInstance() : this.range;
         }

         public StickerCommonInfoBuilder setRange(Edit.StickerCommonInfo.Range value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.range = value;
            this.onChanged();
            return this;
         }

         public StickerCommonInfoBuilder setRange(Edit.StickerCommonInfo.Range.RangeBuilder builderForValue) {
            return this.setRange(builderForValue.build());
         }

         public Edit.StickerCommonInfo.Position getPosition() {
            return this.position == null ? Edit.StickerCommonInfo.Position.getDefaultInstance() : this.position;
         }

         public StickerCommonInfoBuilder setPosition(Edit.StickerCommonInfo.Position value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.position = value;
            this.onChanged();
            return this;
         }

         public StickerCommonInfoBuilder setPosition(Edit.StickerCommonInfo.Position.PositionBuilder builderForValue) {
            return this.setPosition(builderForValue.build());
         }

         public boolean getAiSticker() {
            return this.aiSticker;
         }

         public StickerCommonInfoBuilder setAiSticker(boolean value) {
            this.aiSticker = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final StickerCommonInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final StickerCommonInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }

      public static final class Range extends GeneratedMessageV3 implements MessageOrBuilder {
         public static final long serialVersionUID = 0L;
         public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("StickerCommonInfo").findNestedTypeByName("Range");
         public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
         public long startTime_;
         public long duration_;
         public byte memoizedIsInitialized;
         public static final Range defaultInstance = new Range();
         public static final Parser<Range> PARSER = new AbstractParser<Range>() {
            public Range parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new Range(input, extensionRegistry);
            }
         };

         public Range(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         public Range() {
            this.memoizedIsInitialized = -1;
            this.startTime_ = 0L;
            this.duration_ = 0L;
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         public Range(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
               while (!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        this.startTime_ = input.readInt64();
                        break;
                     case 16:
                        this.duration_ = input.readInt64();
                        break;
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DESCRIPTOR;
         }

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Range.class, RangeBuilder.class);
         }

         public Parser<Range> getParserForType() {
            return PARSER;
         }

         public long getStartTime() {
            return this.startTime_;
         }

         public long getDuration() {
            return this.duration_;
         }

         public final boolean isInitialized() {
            // No required fields: the check always ends as true.
            if (this.memoizedIsInitialized == -1) {
               this.memoizedIsInitialized = 1;
            }
            return this.memoizedIsInitialized == 1;
         }

         public void writeTo(CodedOutputStream output) throws IOException {
            // Default values stay off the wire; getSerializedSize skips the same ones.
            if (this.startTime_ != 0L) {
               output.writeInt64(1, this.startTime_);
            }
            if (this.duration_ != 0L) {
               output.writeInt64(2, this.duration_);
            }
         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            }
            size = 0;
            if (this.startTime_ != 0L) {
               size += CodedOutputStream.computeInt64Size(1, this.startTime_);
            }
            if (this.duration_ != 0L) {
               size += CodedOutputStream.computeInt64Size(2, this.duration_);
            }
            this.memoizedSize = size;
            return size;
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof Range)) {
               return super.equals(obj);
            }
            Range other = (Range) obj;
            return this.getStartTime() == other.getStartTime()
                  && this.getDuration() == other.getDuration();
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            }
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getStartTime());
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getDuration());
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }

         public RangeBuilder newBuilderForType() {
            return newBuilder();
         }

         public static RangeBuilder newBuilder() {
            return defaultInstance.toBuilder();
         }

         public static RangeBuilder newBuilder(Range prototype) {
            return defaultInstance.toBuilder().mergeRange(prototype);
         }

         public RangeBuilder toBuilder() {
            return this == defaultInstance ? new RangeBuilder() : (new RangeBuilder()).mergeRange(this);
         }

         public RangeBuilder newBuilderForType(BuilderParent parent) {
            return new RangeBuilder(parent);
         }

         public Range getDefaultInstanceForType() {
            return defaultInstance;
         }

         public static Range getDefaultInstance() {
            return defaultInstance;
         }

         public static Parser<Range> parser() {
            return PARSER;
         }

         public static final class RangeBuilder extends GeneratedMessageV3.Builder<RangeBuilder> implements MessageOrBuilder {
            public long startTime = 0L;
            public long duration = 0L;

            public FieldAccessorTable internalGetFieldAccessorTable() {
               return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Range.class, RangeBuilder.class);
            }

            public RangeBuilder() {
            }

            public RangeBuilder(BuilderParent parent) {
               super(parent);
            }

            public RangeBuilder clear() {
               super.clear();
               this.startTime = 0L;
               this.duration = 0L;
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DESCRIPTOR;
            }

            public Range getDefaultInstanceForType() {
               return Range.getDefaultInstance();
            }

            public Range build() {
               Range result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               }
               return result;
            }

            public Range buildPartial() {
               Range result = new Range(this);
               result.startTime_ = this.startTime;
               result.duration_ = this.duration;
               this.onBuilt();
               return result;
            }

            public RangeBuilder clone() {
               return (RangeBuilder) super.clone();
            }

            public RangeBuilder mergeFrom(Message other) {
               if (other instanceof Range) {
                  return this.mergeRange((Range) other);
               }
               super.mergeFrom(other);
               return this;
            }

            public RangeBuilder mergeRange(Range other) {
               if (other == Range.getDefaultInstance()) {
                  return this;
               }
               // Default values in other leave the builder's current values as they are; lists are appended.
               if (other.getStartTime() != 0L) {
                  this.startTime = other.getStartTime();
               }
               if (other.getDuration() != 0L) {
                  this.duration = other.getDuration();
               }
               this.onChanged();
               return this;
            }

            public final boolean isInitialized() {
               return true;
            }

            public RangeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               Range parsedMessage = null;
               try {
                  parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (Range) e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergeRange(parsedMessage);
                  }
               }
               return this;
            }

            public long getStartTime() {
               return this.startTime;
            }

            public RangeBuilder setStartTime(long value) {
               this.startTime = value;
               this.onChanged();
               return this;
            }

            public long getDuration() {
               return this.duration;
            }

            public RangeBuilder setDuration(long value) {
               this.duration = value;
               this.onChanged();
               return this;
            }

            // unknown fields are ignored by this builder
            public final RangeBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final RangeBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }

      public static final class Position extends GeneratedMessageV3 implements MessageOrBuilder {
         public static final long serialVersionUID = 0L;
         public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("StickerCommonInfo").findNestedTypeByName("Position");
         public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
         public long centerX_;
         public long centerY_;
         public long width_;
         public long height_;
         public byte memoizedIsInitialized;
         public static final Position defaultInstance = new Position();
         public static final Parser<Position> PARSER = new AbstractParser<Position>() {
            public Position parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new Position(input, extensionRegistry);
            }
         };

         public Position(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         public Position() {
            this.memoizedIsInitialized = -1;
            this.centerX_ = 0L;
            this.centerY_ = 0L;
            this.width_ = 0L;
            this.height_ = 0L;
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         public Position(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
               while (!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        this.centerX_ = input.readInt64();
                        break;
                     case 16:
                        this.centerY_ = input.readInt64();
                        break;
                     case 24:
                        this.width_ = input.readInt64();
                        break;
                     case 32:
                        this.height_ = input.readInt64();
                        break;
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DESCRIPTOR;
         }

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Position.class, PositionBuilder.class);
         }

         public Parser<Position> getParserForType() {
            return PARSER;
         }

         public long getCenterX() {
            return this.centerX_;
         }

         public long getCenterY() {
            return this.centerY_;
         }

         public long getWidth() {
            return this.width_;
         }

         public long getHeight() {
            return this.height_;
         }

         public final boolean isInitialized() {
            // No required fields: the check always ends as true.
            if (this.memoizedIsInitialized == -1) {
               this.memoizedIsInitialized = 1;
            }
            return this.memoizedIsInitialized == 1;
         }

         public void writeTo(CodedOutputStream output) throws IOException {
            // Default values stay off the wire; getSerializedSize skips the same ones.
            if (this.centerX_ != 0L) {
               output.writeInt64(1, this.centerX_);
            }
            if (this.centerY_ != 0L) {
               output.writeInt64(2, this.centerY_);
            }
            if (this.width_ != 0L) {
               output.writeInt64(3, this.width_);
            }
            if (this.height_ != 0L) {
               output.writeInt64(4, this.height_);
            }
         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            }
            size = 0;
            if (this.centerX_ != 0L) {
               size += CodedOutputStream.computeInt64Size(1, this.centerX_);
            }
            if (this.centerY_ != 0L) {
               size += CodedOutputStream.computeInt64Size(2, this.centerY_);
            }
            if (this.width_ != 0L) {
               size += CodedOutputStream.computeInt64Size(3, this.width_);
            }
            if (this.height_ != 0L) {
               size += CodedOutputStream.computeInt64Size(4, this.height_);
            }
            this.memoizedSize = size;
            return size;
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof Position)) {
               return super.equals(obj);
            }
            Position other = (Position) obj;
            return this.getCenterX() == other.getCenterX()
                  && this.getCenterY() == other.getCenterY()
                  && this.getWidth() == other.getWidth()
                  && this.getHeight() == other.getHeight();
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            }
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getCenterX());
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getCenterY());
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(this.getWidth());
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getHeight());
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }

         public PositionBuilder newBuilderForType() {
            return newBuilder();
         }

         public static PositionBuilder newBuilder() {
            return defaultInstance.toBuilder();
         }

         public static PositionBuilder newBuilder(Position prototype) {
            return defaultInstance.toBuilder().mergePosition(prototype);
         }

         public PositionBuilder toBuilder() {
            return this == defaultInstance ? new PositionBuilder() : (new PositionBuilder()).mergePosition(this);
         }

         public PositionBuilder newBuilderForType(BuilderParent parent) {
            return new PositionBuilder(parent);
         }

         public Position getDefaultInstanceForType() {
            return defaultInstance;
         }

         public static Position getDefaultInstance() {
            return defaultInstance;
         }

         public static Parser<Position> parser() {
            return PARSER;
         }

         public static final class PositionBuilder extends GeneratedMessageV3.Builder<PositionBuilder> implements MessageOrBuilder {
            public long centerX = 0L;
            public long centerY = 0L;
            public long width = 0L;
            public long height = 0L;

            public FieldAccessorTable internalGetFieldAccessorTable() {
               return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Position.class, PositionBuilder.class);
            }

            public PositionBuilder() {
            }

            public PositionBuilder(BuilderParent parent) {
               super(parent);
            }

            public PositionBuilder clear() {
               super.clear();
               this.centerX = 0L;
               this.centerY = 0L;
               this.width = 0L;
               this.height = 0L;
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DESCRIPTOR;
            }

            public Position getDefaultInstanceForType() {
               return Position.getDefaultInstance();
            }

            public Position build() {
               Position result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               }
               return result;
            }

            public Position buildPartial() {
               Position result = new Position(this);
               result.centerX_ = this.centerX;
               result.centerY_ = this.centerY;
               result.width_ = this.width;
               result.height_ = this.height;
               this.onBuilt();
               return result;
            }

            public PositionBuilder clone() {
               return (PositionBuilder) super.clone();
            }

            public PositionBuilder mergeFrom(Message other) {
               if (other instanceof Position) {
                  return this.mergePosition((Position) other);
               }
               super.mergeFrom(other);
               return this;
            }

            public PositionBuilder mergePosition(Position other) {
               if (other == Position.getDefaultInstance()) {
                  return this;
               }
               // Default values in other leave the builder's current values as they are; lists are appended.
               if (other.getCenterX() != 0L) {
                  this.centerX = other.getCenterX();
               }
               if (other.getCenterY() != 0L) {
                  this.centerY = other.getCenterY();
               }
               if (other.getWidth() != 0L) {
                  this.width = other.getWidth();
               }
               if (other.getHeight() != 0L) {
                  this.height = other.getHeight();
               }
               this.onChanged();
               return this;
            }

            public final boolean isInitialized() {
               return true;
            }

            public PositionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               Position parsedMessage = null;
               try {
                  parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (Position) e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergePosition(parsedMessage);
                  }
               }
               return this;
            }

            public long getCenterX() {
               return this.centerX;
            }

            public PositionBuilder setCenterX(long value) {
               this.centerX = value;
               this.onChanged();
               return this;
            }

            public long getCenterY() {
               return this.centerY;
            }

            public PositionBuilder setCenterY(long value) {
               this.centerY = value;
               this.onChanged();
               return this;
            }

            public long getWidth() {
               return this.width;
            }

            public PositionBuilder setWidth(long value) {
               this.width = value;
               this.onChanged();
               return this;
            }

            public long getHeight() {
               return this.height;
            }

            public PositionBuilder setHeight(long value) {
               this.height = value;
               this.onChanged();
               return this;
            }

            // unknown fields are ignored by this builder
            public final PositionBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final PositionBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }
   }

   public static final class VoteSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("VoteSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long stickerId_;
      public String stickerName_;
      public String question_;
      public long createTime_;
      public long startTime_;
      public long endTime_;
      public List<Edit.OptionStatEntity> options_;
      public float centerX_;
      public float centerY_;
      public byte memoizedIsInitialized;
      public static final VoteSticker defaultInstance = new VoteSticker();
      public static final Parser<VoteSticker> PARSER = new AbstractParser<VoteSticker>() {
         public VoteSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new VoteSticker(input, extensionRegistry);
         }
      };

      public VoteSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public VoteSticker() {
         this.memoizedIsInitialized = -1;
         this.stickerId_ = 0L;
         this.stickerName_ = "";
         this.question_ = "";
         this.createTime_ = 0L;
         this.startTime_ = 0L;
         this.endTime_ = 0L;
         this.options_ = Collections.emptyList();
         this.centerX_ = 0F;
         this.centerY_ = 0F;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public VoteSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.stickerId_ = input.readInt64();
                     break;
                  case 18:
                     this.stickerName_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.question_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.createTime_ = input.readInt64();
                     break;
                  case 40:
                     this.startTime_ = input.readInt64();
                     break;
                  case 48:
                     this.endTime_ = input.readInt64();
                     break;
                  case 58: {
                     Edit.OptionStatEntity value = input.readMessage(Edit.OptionStatEntity.parser(), extensionRegistry);
                     if (this.options_.isEmpty()) {
                        this.options_ = new ArrayList<>();
                     }
                     this.options_.add(value);
                     break;
                  }
                  case 69:
                     this.centerX_ = input.readFloat();
                     break;
                  case 77:
                     this.centerY_ = input.readFloat();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.options_ = Collections.unmodifiableList(this.options_);
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(VoteSticker.class, VoteStickerBuilder.class);
      }

      public Parser<VoteSticker> getParserForType() {
         return PARSER;
      }

      public long getStickerId() {
         return this.stickerId_;
      }

      public String getStickerName() {
         return this.stickerName_;
      }

      public String getQuestion() {
         return this.question_;
      }

      public long getCreateTime() {
         return this.createTime_;
      }

      public long getStartTime() {
         return this.startTime_;
      }

      public long getEndTime() {
         return this.endTime_;
      }

      public List<Edit.OptionStatEntity> getOptionsList() {
         return this.options_;
      }

      public int getOptionsCount() {
         return this.options_.size();
      }

      public Edit.OptionStatEntity getOptions(int index) {
         return this.options_.get(index);
      }

      public float getCenterX() {
         return this.centerX_;
      }

      public float getCenterY() {
         return this.centerY_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.stickerId_ != 0L) {
            output.writeInt64(1, this.stickerId_);
         }
         if (!this.stickerName_.isEmpty()) {
            output.writeString(2, this.stickerName_);
         }
         if (!this.question_.isEmpty()) {
            output.writeString(3, this.question_);
         }
         if (this.createTime_ != 0L) {
            output.writeInt64(4, this.createTime_);
         }
         if (this.startTime_ != 0L) {
            output.writeInt64(5, this.startTime_);
         }
         if (this.endTime_ != 0L) {
            output.writeInt64(6, this.endTime_);
         }
         for (int i = 0; i < this.options_.size(); i++) {
            output.writeMessage(7, this.options_.get(i));
         }
         if (this.centerX_ != 0F) {
            output.writeFloat(8, this.centerX_);
         }
         if (this.centerY_ != 0F) {
            output.writeFloat(9, this.centerY_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.stickerId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.stickerId_);
         }
         if (!this.stickerName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.stickerName_);
         }
         if (!this.question_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.question_);
         }
         if (this.createTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.createTime_);
         }
         if (this.startTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, this.startTime_);
         }
         if (this.endTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, this.endTime_);
         }
         for (int i = 0; i < this.options_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, this.options_.get(i));
         }
         if (this.centerX_ != 0F) {
            size += CodedOutputStream.computeFloatSize(8, this.centerX_);
         }
         if (this.centerY_ != 0F) {
            size += CodedOutputStream.computeFloatSize(9, this.centerY_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof VoteSticker)) {
            return super.equals(obj);
         }
         VoteSticker other = (VoteSticker) obj;
         return this.getStickerId() == other.getStickerId()
               && this.getStickerName().equals(other.getStickerName())
               && this.getQuestion().equals(other.getQuestion())
               && this.getCreateTime() == other.getCreateTime()
               && this.getStartTime() == other.getStartTime()
               && this.getEndTime() == other.getEndTime()
               && this.getOptionsList().equals(other.getOptionsList())
               && Float.floatToIntBits(this.getCenterX()) == Float.floatToIntBits(other.getCenterX())
               && Float.floatToIntBits(this.getCenterY()) == Float.floatToIntBits(other.getCenterY());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getStickerId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getStickerName().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getQuestion().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + Internal.hashLong(this.getCreateTime());
         hash = 37 * hash + 5;
         hash = 53 * hash + Internal.hashLong(this.getStartTime());
         hash = 37 * hash + 6;
         hash = 53 * hash + Internal.hashLong(this.getEndTime());
         if (this.getOptionsCount() > 0) {
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getOptionsList().hashCode();
         }
         hash = 37 * hash + 8;
         hash = 53 * hash + Float.floatToIntBits(this.getCenterX());
         hash = 37 * hash + 9;
         hash = 53 * hash + Float.floatToIntBits(this.getCenterY());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public VoteStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static VoteStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static VoteStickerBuilder newBuilder(VoteSticker prototype) {
         return defaultInstance.toBuilder().mergeVoteSticker(prototype);
      }

      public VoteStickerBuilder toBuilder() {
         return this == defaultInstance ? new VoteStickerBuilder() : (new VoteStickerBuilder()).mergeVoteSticker(this);
      }

      public VoteStickerBuilder newBuilderForType(BuilderParent parent) {
         return new VoteStickerBuilder(parent);
      }

      public VoteSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static VoteSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<VoteSticker> parser() {
         return PARSER;
      }

      public static final class VoteStickerBuilder extends GeneratedMessageV3.Builder<VoteStickerBuilder> implements MessageOrBuilder {
         public long stickerId = 0L;
         public String stickerName = "";
         public String question = "";
         public long createTime = 0L;
         public long startTime = 0L;
         public long endTime = 0L;
         public List<Edit.OptionStatEntity> options = new ArrayList<>();
         public float centerX = 0F;
         public float centerY = 0F;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(VoteSticker.class, VoteStickerBuilder.class);
         }

         public VoteStickerBuilder() {
         }

         public VoteStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public VoteStickerBuilder clear() {
            super.clear();
            this.stickerId = 0L;
            this.stickerName = "";
            this.question = "";
            this.createTime = 0L;
            this.startTime = 0L;
            this.endTime = 0L;
            this.options = new ArrayList<>();
            this.centerX = 0F;
            this.centerY = 0F;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public VoteSticker getDefaultInstanceForType() {
            return VoteSticker.getDefaultInstance();
         }

         public VoteSticker build() {
            VoteSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public VoteSticker buildPartial() {
            VoteSticker result = new VoteSticker(this);
            result.stickerId_ = this.stickerId;
            result.stickerName_ = this.stickerName;
            result.question_ = this.question;
            result.createTime_ = this.createTime;
            result.startTime_ = this.startTime;
            result.endTime_ = this.endTime;
            result.options_ = Collections.unmodifiableList(new ArrayList<>(this.options));
            result.centerX_ = this.centerX;
            result.centerY_ = this.centerY;
            this.onBuilt();
            return result;
         }

         public VoteStickerBuilder clone() {
            return (VoteStickerBuilder) super.clone();
         }

         public VoteStickerBuilder mergeFrom(Message other) {
            if (other instanceof VoteSticker) {
               return this.mergeVoteSticker((VoteSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public VoteStickerBuilder mergeVoteSticker(VoteSticker other) {
            if (other == VoteSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getStickerId() != 0L) {
               this.stickerId = other.getStickerId();
            }
            if (!other.getStickerName().isEmpty()) {
               this.stickerName = other.getStickerName();
            }
            if (!other.getQuestion().isEmpty()) {
               this.question = other.getQuestion();
            }
            if (other.getCreateTime() != 0L) {
               this.createTime = other.getCreateTime();
            }
            if (other.getStartTime() != 0L) {
               this.startTime = other.getStartTime();
            }
            if (other.getEndTime() != 0L) {
               this.endTime = other.getEndTime();
            }
            this.options.addAll(other.getOptionsList());
            if (other.getCenterX() != 0F) {
               this.centerX = other.getCenterX();
            }
            if (other.getCenterY() != 0F) {
               this.centerY = other.getCenterY();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public VoteStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VoteSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (VoteSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeVoteSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getStickerId() {
            return this.stickerId;
         }

         public VoteStickerBuilder setStickerId(long value) {
            this.stickerId = value;
            this.onChanged();
            return this;
         }

         public String getStickerName() {
            return this.stickerName;
         }

         public VoteStickerBuilder setStickerName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerName = value;
            this.onChanged();
            return this;
         }

         public String getQuestion() {
            return this.question;
         }

         public VoteStickerBuilder setQuestion(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.question = value;
            this.onChanged();
            return this;
         }

         public long getCreateTime() {
            return this.createTime;
         }

         public VoteStickerBuilder setCreateTime(long value) {
            this.createTime = value;
            this.onChanged();
            return this;
         }

         public long getStartTime() {
            return this.startTime;
         }

         public VoteStickerBuilder setStartTime(long value) {
            this.startTime = value;
            this.onChanged();
            return this;
         }

         public long getEndTime() {
            return this.endTime;
         }

         public VoteStickerBuilder setEndTime(long value) {
            this.endTime = value;
            this.onChanged();
            return this;
         }

         public List<Edit.OptionStatEntity> getOptionsList() {
            return Collections.unmodifiableList(this.options);
         }

         public VoteStickerBuilder addOptions(Edit.OptionStatEntity value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.options.add(value);
            this.onChanged();
            return this;
         }

         public VoteStickerBuilder addOptions(Edit.OptionStatEntity.OptionStatEntityBuilder builderForValue) {
            return this.addOptions(builderForValue.build());
         }

         public VoteStickerBuilder addAllOptions(Iterable<? extends Edit.OptionStatEntity> values) {
            for (Edit.OptionStatEntity value : values) {
               this.addOptions(value);
            }
            return this;
         }

         public float getCenterX() {
            return this.centerX;
         }

         public VoteStickerBuilder setCenterX(float value) {
            this.centerX = value;
            this.onChanged();
            return this;
         }

         public float getCenterY() {
            return this.centerY;
         }

         public VoteStickerBuilder setCenterY(float value) {
            this.centerY = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final VoteStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final VoteStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class OptionStatEntity extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("OptionStatEntity");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String option_;
      public long count_;
      public byte memoizedIsInitialized;
      public static final OptionStatEntity defaultInstance = new OptionStatEntity();
      public static final Parser<OptionStatEntity> PARSER = new AbstractParser<OptionStatEntity>() {
         public OptionStatEntity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new OptionStatEntity(input, extensionRegistry);
         }
      };

      public OptionStatEntity(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public OptionStatEntity() {
         this.memoizedIsInitialized = -1;
         this.option_ = "";
         this.count_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public OptionStatEntity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.option_ = input.readStringRequireUtf8();
                     break;
                  case 16:
                     this.count_ = input.readInt64();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(OptionStatEntity.class, OptionStatEntityBuilder.class);
      }

      public Parser<OptionStatEntity> getParserForType() {
         return PARSER;
      }

      public String getOption() {
         return this.option_;
      }

      public long getCount() {
         return this.count_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.option_.isEmpty()) {
            output.writeString(1, this.option_);
         }
         if (this.count_ != 0L) {
            output.writeInt64(2, this.count_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.option_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.option_);
         }
         if (this.count_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.count_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof OptionStatEntity)) {
            return super.equals(obj);
         }
         OptionStatEntity other = (OptionStatEntity) obj;
         return this.getOption().equals(other.getOption())
               && this.getCount() == other.getCount();
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getOption().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(this.getCount());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public OptionStatEntityBuilder newBuilderForType() {
         return newBuilder();
      }

      public static OptionStatEntityBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static OptionStatEntityBuilder newBuilder(OptionStatEntity prototype) {
         return defaultInstance.toBuilder().mergeOptionStatEntity(prototype);
      }

      public OptionStatEntityBuilder toBuilder() {
         return this == defaultInstance ? new OptionStatEntityBuilder() : (new OptionStatEntityBuilder()).mergeOptionStatEntity(this);
      }

      public OptionStatEntityBuilder newBuilderForType(BuilderParent parent) {
         return new OptionStatEntityBuilder(parent);
      }

      public OptionStatEntity getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static OptionStatEntity getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<OptionStatEntity> parser() {
         return PARSER;
      }

      public static final class OptionStatEntityBuilder extends GeneratedMessageV3.Builder<OptionStatEntityBuilder> implements MessageOrBuilder {
         public String option = "";
         public long count = 0L;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(OptionStatEntity.class, OptionStatEntityBuilder.class);
         }

         public OptionStatEntityBuilder() {
         }

         public OptionStatEntityBuilder(BuilderParent parent) {
            super(parent);
         }

         public OptionStatEntityBuilder clear() {
            super.clear();
            this.option = "";
            this.count = 0L;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public OptionStatEntity getDefaultInstanceForType() {
            return OptionStatEntity.getDefaultInstance();
         }

         public OptionStatEntity build() {
            OptionStatEntity result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public OptionStatEntity buildPartial() {
            OptionStatEntity result = new OptionStatEntity(this);
            result.option_ = this.option;
            result.count_ = this.count;
            this.onBuilt();
            return result;
         }

         public OptionStatEntityBuilder clone() {
            return (OptionStatEntityBuilder) super.clone();
         }

         public OptionStatEntityBuilder mergeFrom(Message other) {
            if (other instanceof OptionStatEntity) {
               return this.mergeOptionStatEntity((OptionStatEntity) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public OptionStatEntityBuilder mergeOptionStatEntity(OptionStatEntity other) {
            if (other == OptionStatEntity.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getOption().isEmpty()) {
               this.option = other.getOption();
            }
            if (other.getCount() != 0L) {
               this.count = other.getCount();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public OptionStatEntityBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            OptionStatEntity parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (OptionStatEntity) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeOptionStatEntity(parsedMessage);
               }
            }
            return this;
         }

         public String getOption() {
            return this.option;
         }

         public OptionStatEntityBuilder setOption(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.option = value;
            this.onChanged();
            return this;
         }

         public long getCount() {
            return this.count;
         }

         public OptionStatEntityBuilder setCount(long value) {
            this.count = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final OptionStatEntityBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final OptionStatEntityBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Mosaic extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Mosaic");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public Edit.StickerCommonInfo stickerCommon_;
      public long id_;
      public byte memoizedIsInitialized;
      public static final Mosaic defaultInstance = new Mosaic();
      public static final Parser<Mosaic> PARSER = new AbstractParser<Mosaic>() {
         public Mosaic parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Mosaic(input, extensionRegistry);
         }
      };

      public Mosaic(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public Mosaic() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public Mosaic(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  case 16:
                     this.id_ = input.readInt64();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Mosaic.class, MosaicBuilder.class);
      }

      public Parser<Mosaic> getParserForType() {
         return PARSER;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public long getId() {
         return this.id_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.stickerCommon_ != null) {
            output.writeMessage(1, this.stickerCommon_);
         }
         if (this.id_ != 0L) {
            output.writeInt64(2, this.id_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(1, this.stickerCommon_);
         }
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.id_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Mosaic)) {
            return super.equals(obj);
         }
         Mosaic other = (Mosaic) obj;
         return this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon())
               && this.getId() == other.getId();
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public MosaicBuilder newBuilderForType() {
         return newBuilder();
      }

      public static MosaicBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static MosaicBuilder newBuilder(Mosaic prototype) {
         return defaultInstance.toBuilder().mergeMosaic(prototype);
      }

      public MosaicBuilder toBuilder() {
         return this == defaultInstance ? new MosaicBuilder() : (new MosaicBuilder()).mergeMosaic(this);
      }

      public MosaicBuilder newBuilderForType(BuilderParent parent) {
         return new MosaicBuilder(parent);
      }

      public Mosaic getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Mosaic getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<Mosaic> parser() {
         return PARSER;
      }

      public static final class MosaicBuilder extends GeneratedMessageV3.Builder<MosaicBuilder> implements MessageOrBuilder {
         public Edit.StickerCommonInfo stickerCommon;
         public long id = 0L;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Mosaic.class, MosaicBuilder.class);
         }

         public MosaicBuilder() {
         }

         public MosaicBuilder(BuilderParent parent) {
            super(parent);
         }

         public MosaicBuilder clear() {
            super.clear();
            this.stickerCommon = null;
            this.id = 0L;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public Mosaic getDefaultInstanceForType() {
            return Mosaic.getDefaultInstance();
         }

         public Mosaic build() {
            Mosaic result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public Mosaic buildPartial() {
            Mosaic result = new Mosaic(this);
            result.stickerCommon_ = this.stickerCommon;
            result.id_ = this.id;
            this.onBuilt();
            return result;
         }

         public MosaicBuilder clone() {
            return (MosaicBuilder) super.clone();
         }

         public MosaicBuilder mergeFrom(Message other) {
            if (other instanceof Mosaic) {
               return this.mergeMosaic((Mosaic) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public MosaicBuilder mergeMosaic(Mosaic other) {
            if (other == Mosaic.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public MosaicBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Mosaic parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Mosaic) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeMosaic(parsedMessage);
               }
            }
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public MosaicBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public MosaicBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         public long getId() {
            return this.id;
         }

         public MosaicBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final MosaicBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final MosaicBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class TextSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("TextSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String id_;
      public String name_;
      public String text_;
      public String style_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final TextSticker defaultInstance = new TextSticker();
      public static final Parser<TextSticker> PARSER = new AbstractParser<TextSticker>() {
         public TextSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new TextSticker(input, extensionRegistry);
         }
      };

      public TextSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public TextSticker() {
         this.memoizedIsInitialized = -1;
         this.id_ = "";
         this.name_ = "";
         this.text_ = "";
         this.style_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public TextSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.id_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.text_ = input.readStringRequireUtf8();
                     break;
                  case 34:
                     this.style_ = input.readStringRequireUtf8();
                     break;
                  case 42: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(TextSticker.class, TextStickerBuilder.class);
      }

      public Parser<TextSticker> getParserForType() {
         return PARSER;
      }

      public String getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public String getText() {
         return this.text_;
      }

      public String getStyle() {
         return this.style_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            output.writeString(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            output.writeString(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(5, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(5, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof TextSticker)) {
            return super.equals(obj);
         }
         TextSticker other = (TextSticker) obj;
         return this.getId().equals(other.getId())
               && this.getName().equals(other.getName())
               && this.getText().equals(other.getText())
               && this.getStyle().equals(other.getStyle())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getId().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getText().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getStyle().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public TextStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static TextStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static TextStickerBuilder newBuilder(TextSticker prototype) {
         return defaultInstance.toBuilder().mergeTextSticker(prototype);
      }

      public TextStickerBuilder toBuilder() {
         return this == defaultInstance ? new TextStickerBuilder() : (new TextStickerBuilder()).mergeTextSticker(this);
      }

      public TextStickerBuilder newBuilderForType(BuilderParent parent) {
         return new TextStickerBuilder(parent);
      }

      public TextSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static TextSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<TextSticker> parser() {
         return PARSER;
      }

      public static final class TextStickerBuilder extends GeneratedMessageV3.Builder<TextStickerBuilder> implements MessageOrBuilder {
         public String id = "";
         public String name = "";
         public String text = "";
         public String style = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(TextSticker.class, TextStickerBuilder.class);
         }

         public TextStickerBuilder() {
         }

         public TextStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public TextStickerBuilder clear() {
            super.clear();
            this.id = "";
            this.name = "";
            this.text = "";
            this.style = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public TextSticker getDefaultInstanceForType() {
            return TextSticker.getDefaultInstance();
         }

         public TextSticker build() {
            TextSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public TextSticker buildPartial() {
            TextSticker result = new TextSticker(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.text_ = this.text;
            result.style_ = this.style;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public TextStickerBuilder clone() {
            return (TextStickerBuilder) super.clone();
         }

         public TextStickerBuilder mergeFrom(Message other) {
            if (other instanceof TextSticker) {
               return this.mergeTextSticker((TextSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public TextStickerBuilder mergeTextSticker(TextSticker other) {
            if (other == TextSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getId().isEmpty()) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (!other.getText().isEmpty()) {
               this.text = other.getText();
            }
            if (!other.getStyle().isEmpty()) {
               this.style = other.getStyle();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public TextStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            TextSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (TextSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeTextSticker(parsedMessage);
               }
            }
            return this;
         }

         public String getId() {
            return this.id;
         }

         public TextStickerBuilder setId(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public TextStickerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public String getText() {
            return this.text;
         }

         public TextStickerBuilder setText(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.text = value;
            this.onChanged();
            return this;
         }

         public String getStyle() {
            return this.style;
         }

         public TextStickerBuilder setStyle(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.style = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public TextStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public TextStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final TextStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final TextStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class AiSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("AiSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long id_;
      public String name_;
      public String text_;
      public String style_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final AiSticker defaultInstance = new AiSticker();
      public static final Parser<AiSticker> PARSER = new AbstractParser<AiSticker>() {
         public AiSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new AiSticker(input, extensionRegistry);
         }
      };

      public AiSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public AiSticker() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
         this.text_ = "";
         this.style_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public AiSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt64();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.text_ = input.readStringRequireUtf8();
                     break;
                  case 34:
                     this.style_ = input.readStringRequireUtf8();
                     break;
                  case 42: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(AiSticker.class, AiStickerBuilder.class);
      }

      public Parser<AiSticker> getParserForType() {
         return PARSER;
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public String getText() {
         return this.text_;
      }

      public String getStyle() {
         return this.style_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            output.writeString(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            output.writeString(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(5, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(5, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof AiSticker)) {
            return super.equals(obj);
         }
         AiSticker other = (AiSticker) obj;
         return this.getId() == other.getId()
               && this.getName().equals(other.getName())
               && this.getText().equals(other.getText())
               && this.getStyle().equals(other.getStyle())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getText().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getStyle().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public AiStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static AiStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static AiStickerBuilder newBuilder(AiSticker prototype) {
         return defaultInstance.toBuilder().mergeAiSticker(prototype);
      }

      public AiStickerBuilder toBuilder() {
         return this == defaultInstance ? new AiStickerBuilder() : (new AiStickerBuilder()).mergeAiSticker(this);
      }

      public AiStickerBuilder newBuilderForType(BuilderParent parent) {
         return new AiStickerBuilder(parent);
      }

      public AiSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static AiSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<AiSticker> parser() {
         return PARSER;
      }

      public static final class AiStickerBuilder extends GeneratedMessageV3.Builder<AiStickerBuilder> implements MessageOrBuilder {
         public long id = 0L;
         public String name = "";
         public String text = "";
         public String style = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(AiSticker.class, AiStickerBuilder.class);
         }

         public AiStickerBuilder() {
         }

         public AiStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public AiStickerBuilder clear() {
            super.clear();
            this.id = 0L;
            this.name = "";
            this.text = "";
            this.style = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public AiSticker getDefaultInstanceForType() {
            return AiSticker.getDefaultInstance();
         }

         public AiSticker build() {
            AiSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public AiSticker buildPartial() {
            AiSticker result = new AiSticker(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.text_ = this.text;
            result.style_ = this.style;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public AiStickerBuilder clone() {
            return (AiStickerBuilder) super.clone();
         }

         public AiStickerBuilder mergeFrom(Message other) {
            if (other instanceof AiSticker) {
               return this.mergeAiSticker((AiSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public AiStickerBuilder mergeAiSticker(AiSticker other) {
            if (other == AiSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (!other.getText().isEmpty()) {
               this.text = other.getText();
            }
            if (!other.getStyle().isEmpty()) {
               this.style = other.getStyle();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public AiStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            AiSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (AiSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeAiSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getId() {
            return this.id;
         }

         public AiStickerBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public AiStickerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public String getText() {
            return this.text;
         }

         public AiStickerBuilder setText(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.text = value;
            this.onChanged();
            return this;
         }

         public String getStyle() {
            return this.style;
         }

         public AiStickerBuilder setStyle(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.style = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public AiStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public AiStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final AiStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final AiStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class EmojiSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("EmojiSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String id_;
      public String name_;
      public String text_;
      public String style_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final EmojiSticker defaultInstance = new EmojiSticker();
      public static final Parser<EmojiSticker> PARSER = new AbstractParser<EmojiSticker>() {
         public EmojiSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EmojiSticker(input, extensionRegistry);
         }
      };

      public EmojiSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public EmojiSticker() {
         this.memoizedIsInitialized = -1;
         this.id_ = "";
         this.name_ = "";
         this.text_ = "";
         this.style_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public EmojiSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.id_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.text_ = input.readStringRequireUtf8();
                     break;
                  case 34:
                     this.style_ = input.readStringRequireUtf8();
                     break;
                  case 42: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(EmojiSticker.class, EmojiStickerBuilder.class);
      }

      public Parser<EmojiSticker> getParserForType() {
         return PARSER;
      }

      public String getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public String getText() {
         return this.text_;
      }

      public String getStyle() {
         return this.style_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            output.writeString(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            output.writeString(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(5, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (!this.text_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.text_);
         }
         if (!this.style_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.style_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(5, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof EmojiSticker)) {
            return super.equals(obj);
         }
         EmojiSticker other = (EmojiSticker) obj;
         return this.getId().equals(other.getId())
               && this.getName().equals(other.getName())
               && this.getText().equals(other.getText())
               && this.getStyle().equals(other.getStyle())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getId().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getText().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getStyle().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public EmojiStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static EmojiStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static EmojiStickerBuilder newBuilder(EmojiSticker prototype) {
         return defaultInstance.toBuilder().mergeEmojiSticker(prototype);
      }

      public EmojiStickerBuilder toBuilder() {
         return this == defaultInstance ? new EmojiStickerBuilder() : (new EmojiStickerBuilder()).mergeEmojiSticker(this);
      }

      public EmojiStickerBuilder newBuilderForType(BuilderParent parent) {
         return new EmojiStickerBuilder(parent);
      }

      public EmojiSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static EmojiSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<EmojiSticker> parser() {
         return PARSER;
      }

      public static final class EmojiStickerBuilder extends GeneratedMessageV3.Builder<EmojiStickerBuilder> implements MessageOrBuilder {
         public String id = "";
         public String name = "";
         public String text = "";
         public String style = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(EmojiSticker.class, EmojiStickerBuilder.class);
         }

         public EmojiStickerBuilder() {
         }

         public EmojiStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public EmojiStickerBuilder clear() {
            super.clear();
            this.id = "";
            this.name = "";
            this.text = "";
            this.style = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public EmojiSticker getDefaultInstanceForType() {
            return EmojiSticker.getDefaultInstance();
         }

         public EmojiSticker build() {
            EmojiSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public EmojiSticker buildPartial() {
            EmojiSticker result = new EmojiSticker(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.text_ = this.text;
            result.style_ = this.style;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public EmojiStickerBuilder clone() {
            return (EmojiStickerBuilder) super.clone();
         }

         public EmojiStickerBuilder mergeFrom(Message other) {
            if (other instanceof EmojiSticker) {
               return this.mergeEmojiSticker((EmojiSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public EmojiStickerBuilder mergeEmojiSticker(EmojiSticker other) {
            if (other == EmojiSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getId().isEmpty()) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (!other.getText().isEmpty()) {
               this.text = other.getText();
            }
            if (!other.getStyle().isEmpty()) {
               this.style = other.getStyle();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public EmojiStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EmojiSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (EmojiSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeEmojiSticker(parsedMessage);
               }
            }
            return this;
         }

         public String getId() {
            return this.id;
         }

         public EmojiStickerBuilder setId(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public EmojiStickerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public String getText() {
            return this.text;
         }

         public EmojiStickerBuilder setText(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.text = value;
            this.onChanged();
            return this;
         }

         public String getStyle() {
            return this.style;
         }

         public EmojiStickerBuilder setStyle(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.style = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public EmojiStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public EmojiStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final EmojiStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final EmojiStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class DateSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("DateSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long id_;
      public String name_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final DateSticker defaultInstance = new DateSticker();
      public static final Parser<DateSticker> PARSER = new AbstractParser<DateSticker>() {
         public DateSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new DateSticker(input, extensionRegistry);
         }
      };

      public DateSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public DateSticker() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public DateSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt64();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 26: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(DateSticker.class, DateStickerBuilder.class);
      }

      public Parser<DateSticker> getParserForType() {
         return PARSER;
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(3, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof DateSticker)) {
            return super.equals(obj);
         }
         DateSticker other = (DateSticker) obj;
         return this.getId() == other.getId()
               && this.getName().equals(other.getName())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public DateStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static DateStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static DateStickerBuilder newBuilder(DateSticker prototype) {
         return defaultInstance.toBuilder().mergeDateSticker(prototype);
      }

      public DateStickerBuilder toBuilder() {
         return this == defaultInstance ? new DateStickerBuilder() : (new DateStickerBuilder()).mergeDateSticker(this);
      }

      public DateStickerBuilder newBuilderForType(BuilderParent parent) {
         return new DateStickerBuilder(parent);
      }

      public DateSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static DateSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<DateSticker> parser() {
         return PARSER;
      }

      public static final class DateStickerBuilder extends GeneratedMessageV3.Builder<DateStickerBuilder> implements MessageOrBuilder {
         public long id = 0L;
         public String name = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(DateSticker.class, DateStickerBuilder.class);
         }

         public DateStickerBuilder() {
         }

         public DateStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public DateStickerBuilder clear() {
            super.clear();
            this.id = 0L;
            this.name = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public DateSticker getDefaultInstanceForType() {
            return DateSticker.getDefaultInstance();
         }

         public DateSticker build() {
            DateSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public DateSticker buildPartial() {
            DateSticker result = new DateSticker(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public DateStickerBuilder clone() {
            return (DateStickerBuilder) super.clone();
         }

         public DateStickerBuilder mergeFrom(Message other) {
            if (other instanceof DateSticker) {
               return this.mergeDateSticker((DateSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public DateStickerBuilder mergeDateSticker(DateSticker other) {
            if (other == DateSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public DateStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            DateSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (DateSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeDateSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getId() {
            return this.id;
         }

         public DateStickerBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public DateStickerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public DateStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public DateStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final DateStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final DateStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class LocationSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("LocationSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long id_;
      public String name_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final LocationSticker defaultInstance = new LocationSticker();
      public static final Parser<LocationSticker> PARSER = new AbstractParser<LocationSticker>() {
         public LocationSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new LocationSticker(input, extensionRegistry);
         }
      };

      public LocationSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public LocationSticker() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public LocationSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt64();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 26: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(LocationSticker.class, LocationStickerBuilder.class);
      }

      public Parser<LocationSticker> getParserForType() {
         return PARSER;
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(3, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof LocationSticker)) {
            return super.equals(obj);
         }
         LocationSticker other = (LocationSticker) obj;
         return this.getId() == other.getId()
               && this.getName().equals(other.getName())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public LocationStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static LocationStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static LocationStickerBuilder newBuilder(LocationSticker prototype) {
         return defaultInstance.toBuilder().mergeLocationSticker(prototype);
      }

      public LocationStickerBuilder toBuilder() {
         return this == defaultInstance ? new LocationStickerBuilder() : (new LocationStickerBuilder()).mergeLocationSticker(this);
      }

      public LocationStickerBuilder newBuilderForType(BuilderParent parent) {
         return new LocationStickerBuilder(parent);
      }

      public LocationSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static LocationSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<LocationSticker> parser() {
         return PARSER;
      }

      public static final class LocationStickerBuilder extends GeneratedMessageV3.Builder<LocationStickerBuilder> implements MessageOrBuilder {
         public long id = 0L;
         public String name = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(LocationSticker.class, LocationStickerBuilder.class);
         }

         public LocationStickerBuilder() {
         }

         public LocationStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public LocationStickerBuilder clear() {
            super.clear();
            this.id = 0L;
            this.name = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public LocationSticker getDefaultInstanceForType() {
            return LocationSticker.getDefaultInstance();
         }

         public LocationSticker build() {
            LocationSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public LocationSticker buildPartial() {
            LocationSticker result = new LocationSticker(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public LocationStickerBuilder clone() {
            return (LocationStickerBuilder) super.clone();
         }

         public LocationStickerBuilder mergeFrom(Message other) {
            if (other instanceof LocationSticker) {
               return this.mergeLocationSticker((LocationSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public LocationStickerBuilder mergeLocationSticker(LocationSticker other) {
            if (other == LocationSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public LocationStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            LocationSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (LocationSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeLocationSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getId() {
            return this.id;
         }

         public LocationStickerBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public LocationStickerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public LocationStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public LocationStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final LocationStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final LocationStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class GifSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("GifSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String gifStickerId_;
      public String gifStickerName_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final GifSticker defaultInstance = new GifSticker();
      public static final Parser<GifSticker> PARSER = new AbstractParser<GifSticker>() {
         public GifSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new GifSticker(input, extensionRegistry);
         }
      };

      public GifSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public GifSticker() {
         this.memoizedIsInitialized = -1;
         this.gifStickerId_ = "";
         this.gifStickerName_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public GifSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.gifStickerId_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.gifStickerName_ = input.readStringRequireUtf8();
                     break;
                  case 26: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(GifSticker.class, GifStickerBuilder.class);
      }

      public Parser<GifSticker> getParserForType() {
         return PARSER;
      }

      public String getGifStickerId() {
         return this.gifStickerId_;
      }

      public String getGifStickerName() {
         return this.gifStickerName_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.gifStickerId_.isEmpty()) {
            output.writeString(1, this.gifStickerId_);
         }
         if (!this.gifStickerName_.isEmpty()) {
            output.writeString(2, this.gifStickerName_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(3, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.gifStickerId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.gifStickerId_);
         }
         if (!this.gifStickerName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.gifStickerName_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof GifSticker)) {
            return super.equals(obj);
         }
         GifSticker other = (GifSticker) obj;
         return this.getGifStickerId().equals(other.getGifStickerId())
               && this.getGifStickerName().equals(other.getGifStickerName())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getGifStickerId().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getGifStickerName().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public GifStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static GifStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static GifStickerBuilder newBuilder(GifSticker prototype) {
         return defaultInstance.toBuilder().mergeGifSticker(prototype);
      }

      public GifStickerBuilder toBuilder() {
         return this == defaultInstance ? new GifStickerBuilder() : (new GifStickerBuilder()).mergeGifSticker(this);
      }

      public GifStickerBuilder newBuilderForType(BuilderParent parent) {
         return new GifStickerBuilder(parent);
      }

      public GifSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static GifSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<GifSticker> parser() {
         return PARSER;
      }

      public static final class GifStickerBuilder extends GeneratedMessageV3.Builder<GifStickerBuilder> implements MessageOrBuilder {
         public String gifStickerId = "";
         public String gifStickerName = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(GifSticker.class, GifStickerBuilder.class);
         }

         public GifStickerBuilder() {
         }

         public GifStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public GifStickerBuilder clear() {
            super.clear();
            this.gifStickerId = "";
            this.gifStickerName = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public GifSticker getDefaultInstanceForType() {
            return GifSticker.getDefaultInstance();
         }

         public GifSticker build() {
            GifSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public GifSticker buildPartial() {
            GifSticker result = new GifSticker(this);
            result.gifStickerId_ = this.gifStickerId;
            result.gifStickerName_ = this.gifStickerName;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public GifStickerBuilder clone() {
            return (GifStickerBuilder) super.clone();
         }

         public GifStickerBuilder mergeFrom(Message other) {
            if (other instanceof GifSticker) {
               return this.mergeGifSticker((GifSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public GifStickerBuilder mergeGifSticker(GifSticker other) {
            if (other == GifSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getGifStickerId().isEmpty()) {
               this.gifStickerId = other.getGifStickerId();
            }
            if (!other.getGifStickerName().isEmpty()) {
               this.gifStickerName = other.getGifStickerName();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public GifStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            GifSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (GifSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeGifSticker(parsedMessage);
               }
            }
            return this;
         }

         public String getGifStickerId() {
            return this.gifStickerId;
         }

         public GifStickerBuilder setGifStickerId(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.gifStickerId = value;
            this.onChanged();
            return this;
         }

         public String getGifStickerName() {
            return this.gifStickerName;
         }

         public GifStickerBuilder setGifStickerName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.gifStickerName = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public GifStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public GifStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final GifStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final GifStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class MusicLyricSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("MusicLyricSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long musicId_;
      public String lyricUseColor_;
      public String lyricEffect_;
      public long lyricCuttingStartTime_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final MusicLyricSticker defaultInstance = new MusicLyricSticker();
      public static final Parser<MusicLyricSticker> PARSER = new AbstractParser<MusicLyricSticker>() {
         public MusicLyricSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new MusicLyricSticker(input, extensionRegistry);
         }
      };

      public MusicLyricSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public MusicLyricSticker() {
         this.memoizedIsInitialized = -1;
         this.musicId_ = 0L;
         this.lyricUseColor_ = "";
         this.lyricEffect_ = "";
         this.lyricCuttingStartTime_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public MusicLyricSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.musicId_ = input.readInt64();
                     break;
                  case 18:
                     this.lyricUseColor_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.lyricEffect_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.lyricCuttingStartTime_ = input.readInt64();
                     break;
                  case 42: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(MusicLyricSticker.class, MusicLyricStickerBuilder.class);
      }

      public Parser<MusicLyricSticker> getParserForType() {
         return PARSER;
      }

      public long getMusicId() {
         return this.musicId_;
      }

      public String getLyricUseColor() {
         return this.lyricUseColor_;
      }

      public String getLyricEffect() {
         return this.lyricEffect_;
      }

      public long getLyricCuttingStartTime() {
         return this.lyricCuttingStartTime_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.musicId_ != 0L) {
            output.writeInt64(1, this.musicId_);
         }
         if (!this.lyricUseColor_.isEmpty()) {
            output.writeString(2, this.lyricUseColor_);
         }
         if (!this.lyricEffect_.isEmpty()) {
            output.writeString(3, this.lyricEffect_);
         }
         if (this.lyricCuttingStartTime_ != 0L) {
            output.writeInt64(4, this.lyricCuttingStartTime_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(5, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.musicId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.musicId_);
         }
         if (!this.lyricUseColor_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.lyricUseColor_);
         }
         if (!this.lyricEffect_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.lyricEffect_);
         }
         if (this.lyricCuttingStartTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.lyricCuttingStartTime_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(5, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof MusicLyricSticker)) {
            return super.equals(obj);
         }
         MusicLyricSticker other = (MusicLyricSticker) obj;
         return this.getMusicId() == other.getMusicId()
               && this.getLyricUseColor().equals(other.getLyricUseColor())
               && this.getLyricEffect().equals(other.getLyricEffect())
               && this.getLyricCuttingStartTime() == other.getLyricCuttingStartTime()
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getMusicId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getLyricUseColor().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getLyricEffect().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + Internal.hashLong(this.getLyricCuttingStartTime());
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public MusicLyricStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static MusicLyricStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static MusicLyricStickerBuilder newBuilder(MusicLyricSticker prototype) {
         return defaultInstance.toBuilder().mergeMusicLyricSticker(prototype);
      }

      public MusicLyricStickerBuilder toBuilder() {
         return this == defaultInstance ? new MusicLyricStickerBuilder() : (new MusicLyricStickerBuilder()).mergeMusicLyricSticker(this);
      }

      public MusicLyricStickerBuilder newBuilderForType(BuilderParent parent) {
         return new MusicLyricStickerBuilder(parent);
      }

      public MusicLyricSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static MusicLyricSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<MusicLyricSticker> parser() {
         return PARSER;
      }

      public static final class MusicLyricStickerBuilder extends GeneratedMessageV3.Builder<MusicLyricStickerBuilder> implements MessageOrBuilder {
         public long musicId = 0L;
         public String lyricUseColor = "";
         public String lyricEffect = "";
         public long lyricCuttingStartTime = 0L;
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(MusicLyricSticker.class, MusicLyricStickerBuilder.class);
         }

         public MusicLyricStickerBuilder() {
         }

         public MusicLyricStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public MusicLyricStickerBuilder clear() {
            super.clear();
            this.musicId = 0L;
            this.lyricUseColor = "";
            this.lyricEffect = "";
            this.lyricCuttingStartTime = 0L;
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public MusicLyricSticker getDefaultInstanceForType() {
            return MusicLyricSticker.getDefaultInstance();
         }

         public MusicLyricSticker build() {
            MusicLyricSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public MusicLyricSticker buildPartial() {
            MusicLyricSticker result = new MusicLyricSticker(this);
            result.musicId_ = this.musicId;
            result.lyricUseColor_ = this.lyricUseColor;
            result.lyricEffect_ = this.lyricEffect;
            result.lyricCuttingStartTime_ = this.lyricCuttingStartTime;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public MusicLyricStickerBuilder clone() {
            return (MusicLyricStickerBuilder) super.clone();
         }

         public MusicLyricStickerBuilder mergeFrom(Message other) {
            if (other instanceof MusicLyricSticker) {
               return this.mergeMusicLyricSticker((MusicLyricSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public MusicLyricStickerBuilder mergeMusicLyricSticker(MusicLyricSticker other) {
            if (other == MusicLyricSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getMusicId() != 0L) {
               this.musicId = other.getMusicId();
            }
            if (!other.getLyricUseColor().isEmpty()) {
               this.lyricUseColor = other.getLyricUseColor();
            }
            if (!other.getLyricEffect().isEmpty()) {
               this.lyricEffect = other.getLyricEffect();
            }
            if (other.getLyricCuttingStartTime() != 0L) {
               this.lyricCuttingStartTime = other.getLyricCuttingStartTime();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public MusicLyricStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MusicLyricSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (MusicLyricSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeMusicLyricSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getMusicId() {
            return this.musicId;
         }

         public MusicLyricStickerBuilder setMusicId(long value) {
            this.musicId = value;
            this.onChanged();
            return this;
         }

         public String getLyricUseColor() {
            return this.lyricUseColor;
         }

         public MusicLyricStickerBuilder setLyricUseColor(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.lyricUseColor = value;
            this.onChanged();
            return this;
         }

         public String getLyricEffect() {
            return this.lyricEffect;
         }

         public MusicLyricStickerBuilder setLyricEffect(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.lyricEffect = value;
            this.onChanged();
            return this;
         }

         public long getLyricCuttingStartTime() {
            return this.lyricCuttingStartTime;
         }

         public MusicLyricStickerBuilder setLyricCuttingStartTime(long value) {
            this.lyricCuttingStartTime = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public MusicLyricStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public MusicLyricStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final MusicLyricStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final MusicLyricStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Cover extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Cover");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public Edit.TextSticker textSticker_;
      public long customCoverTimestamp_;
      public byte memoizedIsInitialized;
      public static final Cover defaultInstance = new Cover();
      public static final Parser<Cover> PARSER = new AbstractParser<Cover>() {
         public Cover parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Cover(input, extensionRegistry);
         }
      };

      public Cover(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public Cover() {
         this.memoizedIsInitialized = -1;
         this.customCoverTimestamp_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public Cover(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     Edit.TextSticker value = input.readMessage(Edit.TextSticker.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.textSticker_ = this.textSticker_ == null ? value : (Edit.TextSticker) this.textSticker_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  case 16:
                     this.customCoverTimestamp_ = input.readInt64();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Cover.class, CoverBuilder.class);
      }

      public Parser<Cover> getParserForType() {
         return PARSER;
      }

      public boolean hasTextSticker() {
         return this.textSticker_ != null;
      }

      public Edit.TextSticker getTextSticker() {
         return this.textSticker_ == null ? Edit.TextSticker.getDefaultInstance() : this.textSticker_;
      }

      public long getCustomCoverTimestamp() {
         return this.customCoverTimestamp_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.textSticker_ != null) {
            output.writeMessage(1, this.textSticker_);
         }
         if (this.customCoverTimestamp_ != 0L) {
            output.writeInt64(2, this.customCoverTimestamp_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.textSticker_ != null) {
            size += CodedOutputStream.computeMessageSize(1, this.textSticker_);
         }
         if (this.customCoverTimestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.customCoverTimestamp_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Cover)) {
            return super.equals(obj);
         }
         Cover other = (Cover) obj;
         return this.hasTextSticker() == other.hasTextSticker() && this.getTextSticker().equals(other.getTextSticker())
               && this.getCustomCoverTimestamp() == other.getCustomCoverTimestamp();
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         if (this.hasTextSticker()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getTextSticker().hashCode();
         }
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(this.getCustomCoverTimestamp());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public CoverBuilder newBuilderForType() {
         return newBuilder();
      }

      public static CoverBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static CoverBuilder newBuilder(Cover prototype) {
         return defaultInstance.toBuilder().mergeCover(prototype);
      }

      public CoverBuilder toBuilder() {
         return this == defaultInstance ? new CoverBuilder() : (new CoverBuilder()).mergeCover(this);
      }

      public CoverBuilder newBuilderForType(BuilderParent parent) {
         return new CoverBuilder(parent);
      }

      public Cover getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Cover getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<Cover> parser() {
         return PARSER;
      }

      public static final class CoverBuilder extends GeneratedMessageV3.Builder<CoverBuilder> implements MessageOrBuilder {
         public Edit.TextSticker textSticker;
         public long customCoverTimestamp = 0L;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Cover.class, CoverBuilder.class);
         }

         public CoverBuilder() {
         }

         public CoverBuilder(BuilderParent parent) {
            super(parent);
         }

         public CoverBuilder clear() {
            super.clear();
            this.textSticker = null;
            this.customCoverTimestamp = 0L;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public Cover getDefaultInstanceForType() {
            return Cover.getDefaultInstance();
         }

         public Cover build() {
            Cover result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public Cover buildPartial() {
            Cover result = new Cover(this);
            result.textSticker_ = this.textSticker;
            result.customCoverTimestamp_ = this.customCoverTimestamp;
            this.onBuilt();
            return result;
         }

         public CoverBuilder clone() {
            return (CoverBuilder) super.clone();
         }

         public CoverBuilder mergeFrom(Message other) {
            if (other instanceof Cover) {
               return this.mergeCover((Cover) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public CoverBuilder mergeCover(Cover other) {
            if (other == Cover.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.hasTextSticker()) {
               this.textSticker = this.textSticker == null ? other.getTextSticker() : (Edit.TextSticker) this.textSticker.toBuilder().mergeFrom(other.getTextSticker()).buildPartial();
            }
            if (other.getCustomCoverTimestamp() != 0L) {
               this.customCoverTimestamp = other.getCustomCoverTimestamp();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public CoverBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Cover parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Cover) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeCover(parsedMessage);
               }
            }
            return this;
         }

         public Edit.TextSticker getTextSticker() {
            return this.textSticker == null ? Edit.TextSticker.getDefaultInstance() : this.textSticker;
         }

         public CoverBuilder setTextSticker(Edit.TextSticker value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.textSticker = value;
            this.onChanged();
            return this;
         }

         public CoverBuilder setTextSticker(Edit.TextSticker.TextStickerBuilder builderForValue) {
            return this.setTextSticker(builderForValue.build());
         }

         public long getCustomCoverTimestamp() {
            return this.customCoverTimestamp;
         }

         public CoverBuilder setCustomCoverTimestamp(long value) {
            this.customCoverTimestamp = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final CoverBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final CoverBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Poll extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Poll");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String question_;
      public String answerA_;
      public String answerB_;
      public boolean alreadyPoll_;
      public String pollType_;
      public Edit.Poll.PollPosition pollPosition_;
      public byte memoizedIsInitialized;
      public static final Poll defaultInstance = new Poll();
      public static final Parser<Poll> PARSER = new AbstractParser<Poll>() {
         public Poll parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Poll(input, extensionRegistry);
         }
      };

      public Poll(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public Poll() {
         this.memoizedIsInitialized = -1;
         this.question_ = "";
         this.answerA_ = "";
         this.answerB_ = "";
         this.alreadyPoll_ = false;
         this.pollType_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public Poll(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.question_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.answerA_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.answerB_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.alreadyPoll_ = input.readBool();
                     break;
                  case 42:
                     this.pollType_ = input.readStringRequireUtf8();
                     break;
                  case 50: {
                     Edit.Poll.PollPosition value = input.readMessage(Edit.Poll.PollPosition.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.pollPosition_ = this.pollPosition_ == null ? value : (Edit.Poll.PollPosition) this.pollPosition_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Poll.class, PollBuilder.class);
      }

      public Parser<Poll> getParserForType() {
         return PARSER;
      }

      public String getQuestion() {
         return this.question_;
      }

      public String getAnswerA() {
         return this.answerA_;
      }

      public String getAnswerB() {
         return this.answerB_;
      }

      public boolean getAlreadyPoll() {
         return this.alreadyPoll_;
      }

      public String getPollType() {
         return this.pollType_;
      }

      public boolean hasPollPosition() {
         return this.pollPosition_ != null;
      }

      public Edit.Poll.PollPosition getPollPosition() {
         return this.pollPosition_ == null ? Edit.Poll.PollPosition.getDefaultInstance() : this.pollPosition_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.question_.isEmpty()) {
            output.writeString(1, this.question_);
         }
         if (!this.answerA_.isEmpty()) {
            output.writeString(2, this.answerA_);
         }
         if (!this.answerB_.isEmpty()) {
            output.writeString(3, this.answerB_);
         }
         if (this.alreadyPoll_) {
            output.writeBool(4, this.alreadyPoll_);
         }
         if (!this.pollType_.isEmpty()) {
            output.writeString(5, this.pollType_);
         }
         if (this.pollPosition_ != null) {
            output.writeMessage(6, this.pollPosition_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.question_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.question_);
         }
         if (!this.answerA_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.answerA_);
         }
         if (!this.answerB_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.answerB_);
         }
         if (this.alreadyPoll_) {
            size += CodedOutputStream.computeBoolSize(4, this.alreadyPoll_);
         }
         if (!this.pollType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.pollType_);
         }
         if (this.pollPosition_ != null) {
            size += CodedOutputStream.computeMessageSize(6, this.pollPosition_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Poll)) {
            return super.equals(obj);
         }
         Poll other = (Poll) obj;
         return this.getQuestion().equals(other.getQuestion())
               && this.getAnswerA().equals(other.getAnswerA())
               && this.getAnswerB().equals(other.getAnswerB())
               && this.getAlreadyPoll() == other.getAlreadyPoll()
               && this.getPollType().equals(other.getPollType())
               && this.hasPollPosition() == other.hasPollPosition() && this.getPollPosition().equals(other.getPollPosition());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getQuestion().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getAnswerA().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getAnswerB().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + Internal.hashBoolean(this.getAlreadyPoll());
         hash = 37 * hash + 5;
         hash = 53 * hash + this.getPollType().hashCode();
         if (this.hasPollPosition()) {
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getPollPosition().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public PollBuilder newBuilderForType() {
         return newBuilder();
      }

      public static PollBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static PollBuilder newBuilder(Poll prototype) {
         return defaultInstance.toBuilder().mergePoll(prototype);
      }

      public PollBuilder toBuilder() {
         return this == defaultInstance ? new PollBuilder() : (new PollBuilder()).mergePoll(this);
      }

      public PollBuilder newBuilderForType(BuilderParent parent) {
         return new PollBuilder(parent);
      }

      public Poll getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Poll getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<Poll> parser() {
         return PARSER;
      }

      public static final class PollBuilder extends GeneratedMessageV3.Builder<PollBuilder> implements MessageOrBuilder {
         public String question = "";
         public String answerA = "";
         public String answerB = "";
         public boolean alreadyPoll = false;
         public String pollType = "";
         public Edit.Poll.PollPosition pollPosition;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Poll.class, PollBuilder.class);
         }

         public PollBuilder() {
         }

         public PollBuilder(BuilderParent parent) {
            super(parent);
         }

         public PollBuilder clear() {
            super.clear();
            this.question = "";
            this.answerA = "";
            this.answerB = "";
            this.alreadyPoll = false;
            this.pollType = "";
            this.pollPosition = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public Poll getDefaultInstanceForType() {
            return Poll.getDefaultInstance();
         }

         public Poll build() {
            Poll result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public Poll buildPartial() {
            Poll result = new Poll(this);
            result.question_ = this.question;
            result.answerA_ = this.answerA;
            result.answerB_ = this.answerB;
            result.alreadyPoll_ = this.alreadyPoll;
            result.pollType_ = this.pollType;
            result.pollPosition_ = this.pollPosition;
            this.onBuilt();
            return result;
         }

         public PollBuilder clone() {
            return (PollBuilder) super.clone();
         }

         public PollBuilder mergeFrom(Message other) {
            if (other instanceof Poll) {
               return this.mergePoll((Poll) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public PollBuilder mergePoll(Poll other) {
            if (other == Poll.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getQuestion().isEmpty()) {
               this.question = other.getQuestion();
            }
            if (!other.getAnswerA().isEmpty()) {
               this.answerA = other.getAnswerA();
            }
            if (!other.getAnswerB().isEmpty()) {
               this.answerB = other.getAnswerB();
            }
            if (other.getAlreadyPoll()) {
               this.alreadyPoll = other.getAlreadyPoll();
            }
            if (!other.getPollType().isEmpty()) {
               this.pollType = other.getPollType();
            }
            if (other.hasPollPosition()) {
               this.pollPosition = this.pollPosition == null ? other.getPollPosition() : (Edit.Poll.PollPosition) this.pollPosition.toBuilder().mergeFrom(other.getPollPosition()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public PollBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Poll parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Poll) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergePoll(parsedMessage);
               }
            }
            return this;
         }

         public String getQuestion() {
            return this.question;
         }

         public PollBuilder setQuestion(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.question = value;
            this.onChanged();
            return this;
         }

         public String getAnswerA() {
            return this.answerA;
         }

         public PollBuilder setAnswerA(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.answerA = value;
            this.onChanged();
            return this;
         }

         public String getAnswerB() {
            return this.answerB;
         }

         public PollBuilder setAnswerB(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.answerB = value;
            this.onChanged();
            return this;
         }

         public boolean getAlreadyPoll() {
            return this.alreadyPoll;
         }

         public PollBuilder setAlreadyPoll(boolean value) {
            this.alreadyPoll = value;
            this.onChanged();
            return this;
         }

         public String getPollType() {
            return this.pollType;
         }

         public PollBuilder setPollType(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.pollType = value;
            this.onChanged();
            return this;
         }

         public Edit.Poll.PollPosition getPollPosition() {
            return this.pollPosition == null ? Edit.Poll.PollPosition.getDefaultInstance() : this.pollPosition;
         }

         public PollBuilder setPollPosition(Edit.Poll.PollPosition value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.pollPosition = value;
            this.onChanged();
            return this;
         }

         public PollBuilder setPollPosition(Edit.Poll.PollPosition.PollPositionBuilder builderForValue) {
            return this.setPollPosition(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final PollBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final PollBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }

      public static final class PollPosition extends GeneratedMessageV3 implements MessageOrBuilder {
         public static final long serialVersionUID = 0L;
         public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Poll").findNestedTypeByName("PollPosition");
         public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
         public double x_;
         public double y_;
         public double width_;
         public double height_;
         public String uiType_;
         public byte memoizedIsInitialized;
         public static final PollPosition defaultInstance = new PollPosition();
         public static final Parser<PollPosition> PARSER = new AbstractParser<PollPosition>() {
            public PollPosition parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new PollPosition(input, extensionRegistry);
            }
         };

         public PollPosition(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         public PollPosition() {
            this.memoizedIsInitialized = -1;
            this.x_ = 0D;
            this.y_ = 0D;
            this.width_ = 0D;
            this.height_ = 0D;
            this.uiType_ = "";
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         public PollPosition(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
               while (!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 9:
                        this.x_ = input.readDouble();
                        break;
                     case 17:
                        this.y_ = input.readDouble();
                        break;
                     case 25:
                        this.width_ = input.readDouble();
                        break;
                     case 33:
                        this.height_ = input.readDouble();
                        break;
                     case 42:
                        this.uiType_ = input.readStringRequireUtf8();
                        break;
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DESCRIPTOR;
         }

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PollPosition.class, PollPositionBuilder.class);
         }

         public Parser<PollPosition> getParserForType() {
            return PARSER;
         }

         public double getX() {
            return this.x_;
         }

         public double getY() {
            return this.y_;
         }

         public double getWidth() {
            return this.width_;
         }

         public double getHeight() {
            return this.height_;
         }

         public String getUiType() {
            return this.uiType_;
         }

         public final boolean isInitialized() {
            // No required fields: the check always ends as true.
            if (this.memoizedIsInitialized == -1) {
               this.memoizedIsInitialized = 1;
            }
            return this.memoizedIsInitialized == 1;
         }

         public void writeTo(CodedOutputStream output) throws IOException {
            // Default values stay off the wire; getSerializedSize skips the same ones.
            if (this.x_ != 0D) {
               output.writeDouble(1, this.x_);
            }
            if (this.y_ != 0D) {
               output.writeDouble(2, this.y_);
            }
            if (this.width_ != 0D) {
               output.writeDouble(3, this.width_);
            }
            if (this.height_ != 0D) {
               output.writeDouble(4, this.height_);
            }
            if (!this.uiType_.isEmpty()) {
               output.writeString(5, this.uiType_);
            }
         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            }
            size = 0;
            if (this.x_ != 0D) {
               size += CodedOutputStream.computeDoubleSize(1, this.x_);
            }
            if (this.y_ != 0D) {
               size += CodedOutputStream.computeDoubleSize(2, this.y_);
            }
            if (this.width_ != 0D) {
               size += CodedOutputStream.computeDoubleSize(3, this.width_);
            }
            if (this.height_ != 0D) {
               size += CodedOutputStream.computeDoubleSize(4, this.height_);
            }
            if (!this.uiType_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(5, this.uiType_);
            }
            this.memoizedSize = size;
            return size;
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof PollPosition)) {
               return super.equals(obj);
            }
            PollPosition other = (PollPosition) obj;
            return Double.doubleToLongBits(this.getX()) == Double.doubleToLongBits(other.getX())
                  && Double.doubleToLongBits(this.getY()) == Double.doubleToLongBits(other.getY())
                  && Double.doubleToLongBits(this.getWidth()) == Double.doubleToLongBits(other.getWidth())
                  && Double.doubleToLongBits(this.getHeight()) == Double.doubleToLongBits(other.getHeight())
                  && this.getUiType().equals(other.getUiType());
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            }
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getX()));
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getY()));
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getWidth()));
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getHeight()));
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getUiType().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }

         public PollPositionBuilder newBuilderForType() {
            return newBuilder();
         }

         public static PollPositionBuilder newBuilder() {
            return defaultInstance.toBuilder();
         }

         public static PollPositionBuilder newBuilder(PollPosition prototype) {
            return defaultInstance.toBuilder().mergePollPosition(prototype);
         }

         public PollPositionBuilder toBuilder() {
            return this == defaultInstance ? new PollPositionBuilder() : (new PollPositionBuilder()).mergePollPosition(this);
         }

         public PollPositionBuilder newBuilderForType(BuilderParent parent) {
            return new PollPositionBuilder(parent);
         }

         public PollPosition getDefaultInstanceForType() {
            return defaultInstance;
         }

         public static PollPosition getDefaultInstance() {
            return defaultInstance;
         }

         public static Parser<PollPosition> parser() {
            return PARSER;
         }

         public static final class PollPositionBuilder extends GeneratedMessageV3.Builder<PollPositionBuilder> implements MessageOrBuilder {
            public double x = 0D;
            public double y = 0D;
            public double width = 0D;
            public double height = 0D;
            public String uiType = "";

            public FieldAccessorTable internalGetFieldAccessorTable() {
               return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PollPosition.class, PollPositionBuilder.class);
            }

            public PollPositionBuilder() {
            }

            public PollPositionBuilder(BuilderParent parent) {
               super(parent);
            }

            public PollPositionBuilder clear() {
               super.clear();
               this.x = 0D;
               this.y = 0D;
               this.width = 0D;
               this.height = 0D;
               this.uiType = "";
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DESCRIPTOR;
            }

            public PollPosition getDefaultInstanceForType() {
               return PollPosition.getDefaultInstance();
            }

            public PollPosition build() {
               PollPosition result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               }
               return result;
            }

            public PollPosition buildPartial() {
               PollPosition result = new PollPosition(this);
               result.x_ = this.x;
               result.y_ = this.y;
               result.width_ = this.width;
               result.height_ = this.height;
               result.uiType_ = this.uiType;
               this.onBuilt();
               return result;
            }

            public PollPositionBuilder clone() {
               return (PollPositionBuilder) super.clone();
            }

            public PollPositionBuilder mergeFrom(Message other) {
               if (other instanceof PollPosition) {
                  return this.mergePollPosition((PollPosition) other);
               }
               super.mergeFrom(other);
               return this;
            }

            public PollPositionBuilder mergePollPosition(PollPosition other) {
               if (other == PollPosition.getDefaultInstance()) {
                  return this;
               }
               // Default values in other leave the builder's current values as they are; lists are appended.
               if (other.getX() != 0D) {
                  this.x = other.getX();
               }
               if (other.getY() != 0D) {
                  this.y = other.getY();
               }
               if (other.getWidth() != 0D) {
                  this.width = other.getWidth();
               }
               if (other.getHeight() != 0D) {
                  this.height = other.getHeight();
               }
               if (!other.getUiType().isEmpty()) {
                  this.uiType = other.getUiType();
               }
               this.onChanged();
               return this;
            }

            public final boolean isInitialized() {
               return true;
            }

            public PollPositionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               PollPosition parsedMessage = null;
               try {
                  parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (PollPosition) e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergePollPosition(parsedMessage);
                  }
               }
               return this;
            }

            public double getX() {
               return this.x;
            }

            public PollPositionBuilder setX(double value) {
               this.x = value;
               this.onChanged();
               return this;
            }

            public double getY() {
               return this.y;
            }

            public PollPositionBuilder setY(double value) {
               this.y = value;
               this.onChanged();
               return this;
            }

            public double getWidth() {
               return this.width;
            }

            public PollPositionBuilder setWidth(double value) {
               this.width = value;
               this.onChanged();
               return this;
            }

            public double getHeight() {
               return this.height;
            }

            public PollPositionBuilder setHeight(double value) {
               this.height = value;
               this.onChanged();
               return this;
            }

            public String getUiType() {
               return this.uiType;
            }

            public PollPositionBuilder setUiType(String value) {
               if (value == null) {
                  throw new NullPointerException();
               }
               this.uiType = value;
               this.onChanged();
               return this;
            }

            // unknown fields are ignored by this builder
            public final PollPositionBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final PollPositionBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }
   }

   public static final class EditFilterConfig extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("EditFilterConfig");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long id_;
      public String name_;
      public long value_;
      public boolean enhancementEnabled_;
      public byte memoizedIsInitialized;
      public static final EditFilterConfig defaultInstance = new EditFilterConfig();
      public static final Parser<EditFilterConfig> PARSER = new AbstractParser<EditFilterConfig>() {
         public EditFilterConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EditFilterConfig(input, extensionRegistry);
         }
      };

      public EditFilterConfig(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public EditFilterConfig() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
         this.value_ = 0L;
         this.enhancementEnabled_ = false;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public EditFilterConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt64();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 24:
                     this.value_ = input.readInt64();
                     break;
                  case 32:
                     this.enhancementEnabled_ = input.readBool();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(EditFilterConfig.class, EditFilterConfigBuilder.class);
      }

      public Parser<EditFilterConfig> getParserForType() {
         return PARSER;
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public long getValue() {
         return this.value_;
      }

      public boolean getEnhancementEnabled() {
         return this.enhancementEnabled_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
         if (this.value_ != 0L) {
            output.writeInt64(3, this.value_);
         }
         if (this.enhancementEnabled_) {
            output.writeBool(4, this.enhancementEnabled_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         if (this.value_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, this.value_);
         }
         if (this.enhancementEnabled_) {
            size += CodedOutputStream.computeBoolSize(4, this.enhancementEnabled_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof EditFilterConfig)) {
            return super.equals(obj);
         }
         EditFilterConfig other = (EditFilterConfig) obj;
         return this.getId() == other.getId()
               && this.getName().equals(other.getName())
               && this.getValue() == other.getValue()
               && this.getEnhancementEnabled() == other.getEnhancementEnabled();
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + Internal.hashLong(this.getValue());
         hash = 37 * hash + 4;
         hash = 53 * hash + Internal.hashBoolean(this.getEnhancementEnabled());
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public EditFilterConfigBuilder newBuilderForType() {
         return newBuilder();
      }

      public static EditFilterConfigBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static EditFilterConfigBuilder newBuilder(EditFilterConfig prototype) {
         return defaultInstance.toBuilder().mergeEditFilterConfig(prototype);
      }

      public EditFilterConfigBuilder toBuilder() {
         return this == defaultInstance ? new EditFilterConfigBuilder() : (new EditFilterConfigBuilder()).mergeEditFilterConfig(this);
      }

      public EditFilterConfigBuilder newBuilderForType(BuilderParent parent) {
         return new EditFilterConfigBuilder(parent);
      }

      public EditFilterConfig getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static EditFilterConfig getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<EditFilterConfig> parser() {
         return PARSER;
      }

      public static final class EditFilterConfigBuilder extends GeneratedMessageV3.Builder<EditFilterConfigBuilder> implements MessageOrBuilder {
         public long id = 0L;
         public String name = "";
         public long value = 0L;
         public boolean enhancementEnabled = false;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(EditFilterConfig.class, EditFilterConfigBuilder.class);
         }

         public EditFilterConfigBuilder() {
         }

         public EditFilterConfigBuilder(BuilderParent parent) {
            super(parent);
         }

         public EditFilterConfigBuilder clear() {
            super.clear();
            this.id = 0L;
            this.name = "";
            this.value = 0L;
            this.enhancementEnabled = false;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public EditFilterConfig getDefaultInstanceForType() {
            return EditFilterConfig.getDefaultInstance();
         }

         public EditFilterConfig build() {
            EditFilterConfig result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public EditFilterConfig buildPartial() {
            EditFilterConfig result = new EditFilterConfig(this);
            result.id_ = this.id;
            result.name_ = this.name;
            result.value_ = this.value;
            result.enhancementEnabled_ = this.enhancementEnabled;
            this.onBuilt();
            return result;
         }

         public EditFilterConfigBuilder clone() {
            return (EditFilterConfigBuilder) super.clone();
         }

         public EditFilterConfigBuilder mergeFrom(Message other) {
            if (other instanceof EditFilterConfig) {
               return this.mergeEditFilterConfig((EditFilterConfig) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public EditFilterConfigBuilder mergeEditFilterConfig(EditFilterConfig other) {
            if (other == EditFilterConfig.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            if (other.getValue() != 0L) {
               this.value = other.getValue();
            }
            if (other.getEnhancementEnabled()) {
               this.enhancementEnabled = other.getEnhancementEnabled();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public EditFilterConfigBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EditFilterConfig parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (EditFilterConfig) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeEditFilterConfig(parsedMessage);
               }
            }
            return this;
         }

         public long getId() {
            return this.id;
         }

         public EditFilterConfigBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public EditFilterConfigBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         public long getValue() {
            return this.value;
         }

         public EditFilterConfigBuilder setValue(long value) {
            this.value = value;
            this.onChanged();
            return this;
         }

         public boolean getEnhancementEnabled() {
            return this.enhancementEnabled;
         }

         public EditFilterConfigBuilder setEnhancementEnabled(boolean value) {
            this.enhancementEnabled = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final EditFilterConfigBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final EditFilterConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class SoundMusic extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("SoundMusic");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public int sections_;
      public double volume_;
      public byte memoizedIsInitialized;
      public static final SoundMusic defaultInstance = new SoundMusic();
      public static final Parser<SoundMusic> PARSER = new AbstractParser<SoundMusic>() {
         public SoundMusic parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new SoundMusic(input, extensionRegistry);
         }
      };

      public SoundMusic(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public SoundMusic() {
         this.memoizedIsInitialized = -1;
         this.sections_ = 0;
         this.volume_ = 0D;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public SoundMusic(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.sections_ = input.readInt32();
                     break;
                  case 17:
                     this.volume_ = input.readDouble();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(SoundMusic.class, SoundMusicBuilder.class);
      }

      public Parser<SoundMusic> getParserForType() {
         return PARSER;
      }

      public int getSections() {
         return this.sections_;
      }

      public double getVolume() {
         return this.volume_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.sections_ != 0) {
            output.writeInt32(1, this.sections_);
         }
         if (this.volume_ != 0D) {
            output.writeDouble(2, this.volume_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.sections_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.sections_);
         }
         if (this.volume_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(2, this.volume_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof SoundMusic)) {
            return super.equals(obj);
         }
         SoundMusic other = (SoundMusic) obj;
         return this.getSections() == other.getSections()
               && Double.doubleToLongBits(this.getVolume()) == Double.doubleToLongBits(other.getVolume());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getSections();
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getVolume()));
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public SoundMusicBuilder newBuilderForType() {
         return newBuilder();
      }

      public static SoundMusicBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static SoundMusicBuilder newBuilder(SoundMusic prototype) {
         return defaultInstance.toBuilder().mergeSoundMusic(prototype);
      }

      public SoundMusicBuilder toBuilder() {
         return this == defaultInstance ? new SoundMusicBuilder() : (new SoundMusicBuilder()).mergeSoundMusic(this);
      }

      public SoundMusicBuilder newBuilderForType(BuilderParent parent) {
         return new SoundMusicBuilder(parent);
      }

      public SoundMusic getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static SoundMusic getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<SoundMusic> parser() {
         return PARSER;
      }

      public static final class SoundMusicBuilder extends GeneratedMessageV3.Builder<SoundMusicBuilder> implements MessageOrBuilder {
         public int sections = 0;
         public double volume = 0D;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(SoundMusic.class, SoundMusicBuilder.class);
         }

         public SoundMusicBuilder() {
         }

         public SoundMusicBuilder(BuilderParent parent) {
            super(parent);
         }

         public SoundMusicBuilder clear() {
            super.clear();
            this.sections = 0;
            this.volume = 0D;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public SoundMusic getDefaultInstanceForType() {
            return SoundMusic.getDefaultInstance();
         }

         public SoundMusic build() {
            SoundMusic result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public SoundMusic buildPartial() {
            SoundMusic result = new SoundMusic(this);
            result.sections_ = this.sections;
            result.volume_ = this.volume;
            this.onBuilt();
            return result;
         }

         public SoundMusicBuilder clone() {
            return (SoundMusicBuilder) super.clone();
         }

         public SoundMusicBuilder mergeFrom(Message other) {
            if (other instanceof SoundMusic) {
               return this.mergeSoundMusic((SoundMusic) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public SoundMusicBuilder mergeSoundMusic(SoundMusic other) {
            if (other == SoundMusic.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getSections() != 0) {
               this.sections = other.getSections();
            }
            if (other.getVolume() != 0D) {
               this.volume = other.getVolume();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public SoundMusicBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SoundMusic parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (SoundMusic) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeSoundMusic(parsedMessage);
               }
            }
            return this;
         }

         public int getSections() {
            return this.sections;
         }

         public SoundMusicBuilder setSections(int value) {
            this.sections = value;
            this.onChanged();
            return this;
         }

         public double getVolume() {
            return this.volume;
         }

         public SoundMusicBuilder setVolume(double value) {
            this.volume = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final SoundMusicBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final SoundMusicBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Effect extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Effect");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String effectName_;
      public double startTime_;
      public double duration_;
      public byte memoizedIsInitialized;
      public static final Effect defaultInstance = new Effect();
      public static final Parser<Effect> PARSER = new AbstractParser<Effect>() {
         public Effect parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Effect(input, extensionRegistry);
         }
      };

      public Effect(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public Effect() {
         this.memoizedIsInitialized = -1;
         this.effectName_ = "";
         this.startTime_ = 0D;
         this.duration_ = 0D;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public Effect(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.effectName_ = input.readStringRequireUtf8();
                     break;
                  case 17:
                     this.startTime_ = input.readDouble();
                     break;
                  case 25:
                     this.duration_ = input.readDouble();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Effect.class, EffectBuilder.class);
      }

      public Parser<Effect> getParserForType() {
         return PARSER;
      }

      public String getEffectName() {
         return this.effectName_;
      }

      public double getStartTime() {
         return this.startTime_;
      }

      public double getDuration() {
         return this.duration_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.effectName_.isEmpty()) {
            output.writeString(1, this.effectName_);
         }
         if (this.startTime_ != 0D) {
            output.writeDouble(2, this.startTime_);
         }
         if (this.duration_ != 0D) {
            output.writeDouble(3, this.duration_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.effectName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.effectName_);
         }
         if (this.startTime_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(2, this.startTime_);
         }
         if (this.duration_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(3, this.duration_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Effect)) {
            return super.equals(obj);
         }
         Effect other = (Effect) obj;
         return this.getEffectName().equals(other.getEffectName())
               && Double.doubleToLongBits(this.getStartTime()) == Double.doubleToLongBits(other.getStartTime())
               && Double.doubleToLongBits(this.getDuration()) == Double.doubleToLongBits(other.getDuration());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getEffectName().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getStartTime()));
         hash = 37 * hash + 3;
         hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getDuration()));
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public EffectBuilder newBuilderForType() {
         return newBuilder();
      }

      public static EffectBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static EffectBuilder newBuilder(Effect prototype) {
         return defaultInstance.toBuilder().mergeEffect(prototype);
      }

      public EffectBuilder toBuilder() {
         return this == defaultInstance ? new EffectBuilder() : (new EffectBuilder()).mergeEffect(this);
      }

      public EffectBuilder newBuilderForType(BuilderParent parent) {
         return new EffectBuilder(parent);
      }

      public Effect getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Effect getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<Effect> parser() {
         return PARSER;
      }

      public static final class EffectBuilder extends GeneratedMessageV3.Builder<EffectBuilder> implements MessageOrBuilder {
         public String effectName = "";
         public double startTime = 0D;
         public double duration = 0D;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Effect.class, EffectBuilder.class);
         }

         public EffectBuilder() {
         }

         public EffectBuilder(BuilderParent parent) {
            super(parent);
         }

         public EffectBuilder clear() {
            super.clear();
            this.effectName = "";
            this.startTime = 0D;
            this.duration = 0D;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public Effect getDefaultInstanceForType() {
            return Effect.getDefaultInstance();
         }

         public Effect build() {
            Effect result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public Effect buildPartial() {
            Effect result = new Effect(this);
            result.effectName_ = this.effectName;
            result.startTime_ = this.startTime;
            result.duration_ = this.duration;
            this.onBuilt();
            return result;
         }

         public EffectBuilder clone() {
            return (EffectBuilder) super.clone();
         }

         public EffectBuilder mergeFrom(Message other) {
            if (other instanceof Effect) {
               return this.mergeEffect((Effect) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public EffectBuilder mergeEffect(Effect other) {
            if (other == Effect.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getEffectName().isEmpty()) {
               this.effectName = other.getEffectName();
            }
            if (other.getStartTime() != 0D) {
               this.startTime = other.getStartTime();
            }
            if (other.getDuration() != 0D) {
               this.duration = other.getDuration();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public EffectBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Effect parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Effect) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeEffect(parsedMessage);
               }
            }
            return this;
         }

         public String getEffectName() {
            return this.effectName;
         }

         public EffectBuilder setEffectName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.effectName = value;
            this.onChanged();
            return this;
         }

         public double getStartTime() {
            return this.startTime;
         }

         public EffectBuilder setStartTime(double value) {
            this.startTime = value;
            this.onChanged();
            return this;
         }

         public double getDuration() {
            return this.duration;
         }

         public EffectBuilder setDuration(double value) {
            this.duration = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final EffectBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final EffectBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class Background extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("Background");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public String color_;
      public String scaleType_;
      public String region_;
      public String zoom_;
      public byte memoizedIsInitialized;
      public static final Background defaultInstance = new Background();
      public static final Parser<Background> PARSER = new AbstractParser<Background>() {
         public Background parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Background(input, extensionRegistry);
         }
      };

      public Background(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public Background() {
         this.memoizedIsInitialized = -1;
         this.color_ = "";
         this.scaleType_ = "";
         this.region_ = "";
         this.zoom_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public Background(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.color_ = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.scaleType_ = input.readStringRequireUtf8();
                     break;
                  case 26:
                     this.region_ = input.readStringRequireUtf8();
                     break;
                  case 34:
                     this.zoom_ = input.readStringRequireUtf8();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Background.class, BackgroundBuilder.class);
      }

      public Parser<Background> getParserForType() {
         return PARSER;
      }

      public String getColor() {
         return this.color_;
      }

      public String getScaleType() {
         return this.scaleType_;
      }

      public String getRegion() {
         return this.region_;
      }

      public String getZoom() {
         return this.zoom_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (!this.color_.isEmpty()) {
            output.writeString(1, this.color_);
         }
         if (!this.scaleType_.isEmpty()) {
            output.writeString(2, this.scaleType_);
         }
         if (!this.region_.isEmpty()) {
            output.writeString(3, this.region_);
         }
         if (!this.zoom_.isEmpty()) {
            output.writeString(4, this.zoom_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (!this.color_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.color_);
         }
         if (!this.scaleType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.scaleType_);
         }
         if (!this.region_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.region_);
         }
         if (!this.zoom_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.zoom_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Background)) {
            return super.equals(obj);
         }
         Background other = (Background) obj;
         return this.getColor().equals(other.getColor())
               && this.getScaleType().equals(other.getScaleType())
               && this.getRegion().equals(other.getRegion())
               && this.getZoom().equals(other.getZoom());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + this.getColor().hashCode();
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getScaleType().hashCode();
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getRegion().hashCode();
         hash = 37 * hash + 4;
         hash = 53 * hash + this.getZoom().hashCode();
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public BackgroundBuilder newBuilderForType() {
         return newBuilder();
      }

      public static BackgroundBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static BackgroundBuilder newBuilder(Background prototype) {
         return defaultInstance.toBuilder().mergeBackground(prototype);
      }

      public BackgroundBuilder toBuilder() {
         return this == defaultInstance ? new BackgroundBuilder() : (new BackgroundBuilder()).mergeBackground(this);
      }

      public BackgroundBuilder newBuilderForType(BuilderParent parent) {
         return new BackgroundBuilder(parent);
      }

      public Background getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Background getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<Background> parser() {
         return PARSER;
      }

      public static final class BackgroundBuilder extends GeneratedMessageV3.Builder<BackgroundBuilder> implements MessageOrBuilder {
         public String color = "";
         public String scaleType = "";
         public String region = "";
         public String zoom = "";

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(Background.class, BackgroundBuilder.class);
         }

         public BackgroundBuilder() {
         }

         public BackgroundBuilder(BuilderParent parent) {
            super(parent);
         }

         public BackgroundBuilder clear() {
            super.clear();
            this.color = "";
            this.scaleType = "";
            this.region = "";
            this.zoom = "";
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public Background getDefaultInstanceForType() {
            return Background.getDefaultInstance();
         }

         public Background build() {
            Background result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public Background buildPartial() {
            Background result = new Background(this);
            result.color_ = this.color;
            result.scaleType_ = this.scaleType;
            result.region_ = this.region;
            result.zoom_ = this.zoom;
            this.onBuilt();
            return result;
         }

         public BackgroundBuilder clone() {
            return (BackgroundBuilder) super.clone();
         }

         public BackgroundBuilder mergeFrom(Message other) {
            if (other instanceof Background) {
               return this.mergeBackground((Background) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public BackgroundBuilder mergeBackground(Background other) {
            if (other == Background.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (!other.getColor().isEmpty()) {
               this.color = other.getColor();
            }
            if (!other.getScaleType().isEmpty()) {
               this.scaleType = other.getScaleType();
            }
            if (!other.getRegion().isEmpty()) {
               this.region = other.getRegion();
            }
            if (!other.getZoom().isEmpty()) {
               this.zoom = other.getZoom();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public BackgroundBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Background parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Background) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeBackground(parsedMessage);
               }
            }
            return this;
         }

         public String getColor() {
            return this.color;
         }

         public BackgroundBuilder setColor(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.color = value;
            this.onChanged();
            return this;
         }

         public String getScaleType() {
            return this.scaleType;
         }

         public BackgroundBuilder setScaleType(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.scaleType = value;
            this.onChanged();
            return this;
         }

         public String getRegion() {
            return this.region;
         }

         public BackgroundBuilder setRegion(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.region = value;
            this.onChanged();
            return this;
         }

         public String getZoom() {
            return this.zoom;
         }

         public BackgroundBuilder setZoom(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.zoom = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final BackgroundBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final BackgroundBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class PictureSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("PictureSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final PictureSticker defaultInstance = new PictureSticker();
      public static final Parser<PictureSticker> PARSER = new AbstractParser<PictureSticker>() {
         public PictureSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new PictureSticker(input, extensionRegistry);
         }
      };

      public PictureSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public PictureSticker() {
         this.memoizedIsInitialized = -1;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public PictureSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PictureSticker.class, PictureStickerBuilder.class);
      }

      public Parser<PictureSticker> getParserForType() {
         return PARSER;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.stickerCommon_ != null) {
            output.writeMessage(1, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(1, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof PictureSticker)) {
            return super.equals(obj);
         }
         PictureSticker other = (PictureSticker) obj;
         return this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public PictureStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static PictureStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static PictureStickerBuilder newBuilder(PictureSticker prototype) {
         return defaultInstance.toBuilder().mergePictureSticker(prototype);
      }

      public PictureStickerBuilder toBuilder() {
         return this == defaultInstance ? new PictureStickerBuilder() : (new PictureStickerBuilder()).mergePictureSticker(this);
      }

      public PictureStickerBuilder newBuilderForType(BuilderParent parent) {
         return new PictureStickerBuilder(parent);
      }

      public PictureSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static PictureSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<PictureSticker> parser() {
         return PARSER;
      }

      public static final class PictureStickerBuilder extends GeneratedMessageV3.Builder<PictureStickerBuilder> implements MessageOrBuilder {
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PictureSticker.class, PictureStickerBuilder.class);
         }

         public PictureStickerBuilder() {
         }

         public PictureStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public PictureStickerBuilder clear() {
            super.clear();
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public PictureSticker getDefaultInstanceForType() {
            return PictureSticker.getDefaultInstance();
         }

         public PictureSticker build() {
            PictureSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public PictureSticker buildPartial() {
            PictureSticker result = new PictureSticker(this);
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public PictureStickerBuilder clone() {
            return (PictureStickerBuilder) super.clone();
         }

         public PictureStickerBuilder mergeFrom(Message other) {
            if (other instanceof PictureSticker) {
               return this.mergePictureSticker((PictureSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public PictureStickerBuilder mergePictureSticker(PictureSticker other) {
            if (other == PictureSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public PictureStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PictureSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (PictureSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergePictureSticker(parsedMessage);
               }
            }
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public PictureStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public PictureStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final PictureStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final PictureStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class PhotoSticker extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("PhotoSticker");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long stickerId_;
      public String stickerName_;
      public Edit.StickerCommonInfo stickerCommon_;
      public byte memoizedIsInitialized;
      public static final PhotoSticker defaultInstance = new PhotoSticker();
      public static final Parser<PhotoSticker> PARSER = new AbstractParser<PhotoSticker>() {
         public PhotoSticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new PhotoSticker(input, extensionRegistry);
         }
      };

      public PhotoSticker(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public PhotoSticker() {
         this.memoizedIsInitialized = -1;
         this.stickerId_ = 0L;
         this.stickerName_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public PhotoSticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.stickerId_ = input.readInt64();
                     break;
                  case 18:
                     this.stickerName_ = input.readStringRequireUtf8();
                     break;
                  case 26: {
                     Edit.StickerCommonInfo value = input.readMessage(Edit.StickerCommonInfo.parser(), extensionRegistry);
                     // A repeated occurrence is merged into the value read before it.
                     this.stickerCommon_ = this.stickerCommon_ == null ? value : (Edit.StickerCommonInfo) this.stickerCommon_.toBuilder().mergeFrom(value).buildPartial();
                     break;
                  }
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PhotoSticker.class, PhotoStickerBuilder.class);
      }

      public Parser<PhotoSticker> getParserForType() {
         return PARSER;
      }

      public long getStickerId() {
         return this.stickerId_;
      }

      public String getStickerName() {
         return this.stickerName_;
      }

      public boolean hasStickerCommon() {
         return this.stickerCommon_ != null;
      }

      public Edit.StickerCommonInfo getStickerCommon() {
         return this.stickerCommon_ == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.stickerId_ != 0L) {
            output.writeInt64(1, this.stickerId_);
         }
         if (!this.stickerName_.isEmpty()) {
            output.writeString(2, this.stickerName_);
         }
         if (this.stickerCommon_ != null) {
            output.writeMessage(3, this.stickerCommon_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.stickerId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.stickerId_);
         }
         if (!this.stickerName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.stickerName_);
         }
         if (this.stickerCommon_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.stickerCommon_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof PhotoSticker)) {
            return super.equals(obj);
         }
         PhotoSticker other = (PhotoSticker) obj;
         return this.getStickerId() == other.getStickerId()
               && this.getStickerName().equals(other.getStickerName())
               && this.hasStickerCommon() == other.hasStickerCommon() && this.getStickerCommon().equals(other.getStickerCommon());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getStickerId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getStickerName().hashCode();
         if (this.hasStickerCommon()) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getStickerCommon().hashCode();
         }
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public PhotoStickerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static PhotoStickerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static PhotoStickerBuilder newBuilder(PhotoSticker prototype) {
         return defaultInstance.toBuilder().mergePhotoSticker(prototype);
      }

      public PhotoStickerBuilder toBuilder() {
         return this == defaultInstance ? new PhotoStickerBuilder() : (new PhotoStickerBuilder()).mergePhotoSticker(this);
      }

      public PhotoStickerBuilder newBuilderForType(BuilderParent parent) {
         return new PhotoStickerBuilder(parent);
      }

      public PhotoSticker getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static PhotoSticker getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<PhotoSticker> parser() {
         return PARSER;
      }

      public static final class PhotoStickerBuilder extends GeneratedMessageV3.Builder<PhotoStickerBuilder> implements MessageOrBuilder {
         public long stickerId = 0L;
         public String stickerName = "";
         public Edit.StickerCommonInfo stickerCommon;

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(PhotoSticker.class, PhotoStickerBuilder.class);
         }

         public PhotoStickerBuilder() {
         }

         public PhotoStickerBuilder(BuilderParent parent) {
            super(parent);
         }

         public PhotoStickerBuilder clear() {
            super.clear();
            this.stickerId = 0L;
            this.stickerName = "";
            this.stickerCommon = null;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public PhotoSticker getDefaultInstanceForType() {
            return PhotoSticker.getDefaultInstance();
         }

         public PhotoSticker build() {
            PhotoSticker result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public PhotoSticker buildPartial() {
            PhotoSticker result = new PhotoSticker(this);
            result.stickerId_ = this.stickerId;
            result.stickerName_ = this.stickerName;
            result.stickerCommon_ = this.stickerCommon;
            this.onBuilt();
            return result;
         }

         public PhotoStickerBuilder clone() {
            return (PhotoStickerBuilder) super.clone();
         }

         public PhotoStickerBuilder mergeFrom(Message other) {
            if (other instanceof PhotoSticker) {
               return this.mergePhotoSticker((PhotoSticker) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public PhotoStickerBuilder mergePhotoSticker(PhotoSticker other) {
            if (other == PhotoSticker.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getStickerId() != 0L) {
               this.stickerId = other.getStickerId();
            }
            if (!other.getStickerName().isEmpty()) {
               this.stickerName = other.getStickerName();
            }
            if (other.hasStickerCommon()) {
               this.stickerCommon = this.stickerCommon == null ? other.getStickerCommon() : (Edit.StickerCommonInfo) this.stickerCommon.toBuilder().mergeFrom(other.getStickerCommon()).buildPartial();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public PhotoStickerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PhotoSticker parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (PhotoSticker) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergePhotoSticker(parsedMessage);
               }
            }
            return this;
         }

         public long getStickerId() {
            return this.stickerId;
         }

         public PhotoStickerBuilder setStickerId(long value) {
            this.stickerId = value;
            this.onChanged();
            return this;
         }

         public String getStickerName() {
            return this.stickerName;
         }

         public PhotoStickerBuilder setStickerName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerName = value;
            this.onChanged();
            return this;
         }

         public Edit.StickerCommonInfo getStickerCommon() {
            return this.stickerCommon == null ? Edit.StickerCommonInfo.getDefaultInstance() : this.stickerCommon;
         }

         public PhotoStickerBuilder setStickerCommon(Edit.StickerCommonInfo value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.stickerCommon = value;
            this.onChanged();
            return this;
         }

         public PhotoStickerBuilder setStickerCommon(Edit.StickerCommonInfo.StickerCommonInfoBuilder builderForValue) {
            return this.setStickerCommon(builderForValue.build());
         }

         // unknown fields are ignored by this builder
         public final PhotoStickerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final PhotoStickerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public static final class VoiceChanger extends GeneratedMessageV3 implements MessageOrBuilder {
      public static final long serialVersionUID = 0L;
      public static final Descriptors.Descriptor DESCRIPTOR = EditDescriptors.editDescriptor.findNestedTypeByName("VoiceChanger");
      public static final FieldAccessorTable FIELD_ACCESSOR_TABLE = EditDescriptors.accessorTable(DESCRIPTOR);
      public long id_;
      public String name_;
      public byte memoizedIsInitialized;
      public static final VoiceChanger defaultInstance = new VoiceChanger();
      public static final Parser<VoiceChanger> PARSER = new AbstractParser<VoiceChanger>() {
         public VoiceChanger parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new VoiceChanger(input, extensionRegistry);
         }
      };

      public VoiceChanger(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      public VoiceChanger() {
         this.memoizedIsInitialized = -1;
         this.id_ = 0L;
         this.name_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public VoiceChanger(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.id_ = input.readInt64();
                     break;
                  case 18:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return DESCRIPTOR;
      }

      public FieldAccessorTable internalGetFieldAccessorTable() {
         return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(VoiceChanger.class, VoiceChangerBuilder.class);
      }

      public Parser<VoiceChanger> getParserForType() {
         return PARSER;
      }

      public long getId() {
         return this.id_;
      }

      public String getName() {
         return this.name_;
      }

      public final boolean isInitialized() {
         // No required fields: the check always ends as true.
         if (this.memoizedIsInitialized == -1) {
            this.memoizedIsInitialized = 1;
         }
         return this.memoizedIsInitialized == 1;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         // Default values stay off the wire; getSerializedSize skips the same ones.
         if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            output.writeString(2, this.name_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         }
         size = 0;
         if (this.id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, this.id_);
         }
         if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.name_);
         }
         this.memoizedSize = size;
         return size;
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof VoiceChanger)) {
            return super.equals(obj);
         }
         VoiceChanger other = (VoiceChanger) obj;
         return this.getId() == other.getId()
               && this.getName().equals(other.getName());
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getId());
         hash = 37 * hash + 2;
         hash = 53 * hash + this.getName().hashCode();
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public VoiceChangerBuilder newBuilderForType() {
         return newBuilder();
      }

      public static VoiceChangerBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static VoiceChangerBuilder newBuilder(VoiceChanger prototype) {
         return defaultInstance.toBuilder().mergeVoiceChanger(prototype);
      }

      public VoiceChangerBuilder toBuilder() {
         return this == defaultInstance ? new VoiceChangerBuilder() : (new VoiceChangerBuilder()).mergeVoiceChanger(this);
      }

      public VoiceChangerBuilder newBuilderForType(BuilderParent parent) {
         return new VoiceChangerBuilder(parent);
      }

      public VoiceChanger getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static VoiceChanger getDefaultInstance() {
         return defaultInstance;
      }

      public static Parser<VoiceChanger> parser() {
         return PARSER;
      }

      public static final class VoiceChangerBuilder extends GeneratedMessageV3.Builder<VoiceChangerBuilder> implements MessageOrBuilder {
         public long id = 0L;
         public String name = "";

         public FieldAccessorTable internalGetFieldAccessorTable() {
            return FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(VoiceChanger.class, VoiceChangerBuilder.class);
         }

         public VoiceChangerBuilder() {
         }

         public VoiceChangerBuilder(BuilderParent parent) {
            super(parent);
         }

         public VoiceChangerBuilder clear() {
            super.clear();
            this.id = 0L;
            this.name = "";
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
         }

         public VoiceChanger getDefaultInstanceForType() {
            return VoiceChanger.getDefaultInstance();
         }

         public VoiceChanger build() {
            VoiceChanger result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public VoiceChanger buildPartial() {
            VoiceChanger result = new VoiceChanger(this);
            result.id_ = this.id;
            result.name_ = this.name;
            this.onBuilt();
            return result;
         }

         public VoiceChangerBuilder clone() {
            return (VoiceChangerBuilder) super.clone();
         }

         public VoiceChangerBuilder mergeFrom(Message other) {
            if (other instanceof VoiceChanger) {
               return this.mergeVoiceChanger((VoiceChanger) other);
            }
            super.mergeFrom(other);
            return this;
         }

         public VoiceChangerBuilder mergeVoiceChanger(VoiceChanger other) {
            if (other == VoiceChanger.getDefaultInstance()) {
               return this;
            }
            // Default values in other leave the builder's current values as they are; lists are appended.
            if (other.getId() != 0L) {
               this.id = other.getId();
            }
            if (!other.getName().isEmpty()) {
               this.name = other.getName();
            }
            this.onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public VoiceChangerBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VoiceChanger parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (VoiceChanger) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeVoiceChanger(parsedMessage);
               }
            }
            return this;
         }

         public long getId() {
            return this.id;
         }

         public VoiceChangerBuilder setId(long value) {
            this.id = value;
            this.onChanged();
            return this;
         }

         public String getName() {
            return this.name;
         }

         public VoiceChangerBuilder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.name = value;
            this.onChanged();
            return this;
         }

         // unknown fields are ignored by this builder
         public final VoiceChangerBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final VoiceChangerBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}
