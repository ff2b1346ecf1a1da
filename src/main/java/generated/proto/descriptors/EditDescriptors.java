/*
 * Builds the photo meta log schema once, while the JVM initialises this class. Small helpers turn
 * names, field numbers and types into FieldDescriptorProto and DescriptorProto values. The static
 * block nests these into one proto3 FileDescriptorProto and validates it with
 * FileDescriptor.buildFrom. It then looks up each exposed message descriptor and pairs all but
 * Edit with a FieldAccessorTable named from camel-cased field names. Because class initialisation
 * runs once and under the JVM's lock, every public field below is set before any caller can read
 * it.
 */
package generated.proto.descriptors;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import java.util.List;

/**
 * The schema of the photo meta log (com.garrato.log): one proto3 file holding every message the
 * log's classes describe, with the field numbers and types their writeTo methods put on the wire.
 * Each message class reads its descriptor and field accessor table from here.
 */
public final class EditDescriptors {
    /**
     * These type shortcuts must stay above the static block. Java runs static initialisers in text
     * order, and these enum references are not compile-time constants. If moved below the block,
     * they would still be null when field() reads them there.
     */
    private static final FieldDescriptorProto.Type INT32 = FieldDescriptorProto.Type.TYPE_INT32;
    private static final FieldDescriptorProto.Type INT64 = FieldDescriptorProto.Type.TYPE_INT64;
    /**
     * Used only for Music's clip_start_time and clip_end_time. A Java long carries the bits of the
     * unsigned value.
     */
    private static final FieldDescriptorProto.Type UINT64 = FieldDescriptorProto.Type.TYPE_UINT64;
    private static final FieldDescriptorProto.Type DOUBLE = FieldDescriptorProto.Type.TYPE_DOUBLE;
    private static final FieldDescriptorProto.Type FLOAT = FieldDescriptorProto.Type.TYPE_FLOAT;
    private static final FieldDescriptorProto.Type BOOL = FieldDescriptorProto.Type.TYPE_BOOL;
    private static final FieldDescriptorProto.Type STRING = FieldDescriptorProto.Type.TYPE_STRING;

    /**
     * The validated file that every descriptor below is looked up from. Because of that, a field's
     * message type is the same Descriptor object as the one stored here: Record.record_music
     * points at the very musicDescriptor.
     */
    public static final Descriptors.FileDescriptor descriptor;

    /**
     * Each pair below is a message type and its reflection table. A table's names follow the order
     * of that message's fields as getFields() returns them.
     */
    public static final Descriptors.Descriptor activityDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable activityFieldAccessorTable;
    /**
     * Edit is found like the other top-level types. Its nested stickers, poll, cover, filter and
     * other types hang under it and are reached through this descriptor.
     */
    public static final Descriptors.Descriptor editDescriptor;
    /**
     * PhotoMeta is the root message. Its fields 1 to 8 hold one Common, VideoInfo, Activity,
     * Import, MvTemplate, Record, Edit and Publish.
     */
    public static final Descriptors.Descriptor photoMetaDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable photoMetaFieldAccessorTable;
    public static final Descriptors.Descriptor commonDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable commonFieldAccessorTable;
    /**
     * Clip is shared: Import and MvTemplate both hold repeated clips of this single type, each
     * clip a double start_time and duration.
     */
    public static final Descriptors.Descriptor clipDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable clipFieldAccessorTable;
    /**
     * The message classes read these public fields by name, so each name stays exactly as spelled,
     * whatever its style.
     */
    public static final Descriptors.Descriptor internal_static_Import_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_Import_fieldAccessorTable;
    /**
     * Music is used in three places: Edit.edit_music, MvTemplate.music and Record.record_music.
     */
    public static final Descriptors.Descriptor musicDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable musicFieldAccessorTable;
    /**
     * MvQuote and TextSwitch are nested in MvTemplate, so their full names are MvTemplate.MvQuote
     * and MvTemplate.TextSwitch.
     */
    public static final Descriptors.Descriptor mvTemplateDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable mvTemplateFieldAccessorTable;
    public static final Descriptors.Descriptor mvQuoteDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable mvQuoteFieldAccessorTable;
    public static final Descriptors.Descriptor textSwitchDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable textSwitchFieldAccessorTable;
    public static final Descriptors.Descriptor publishDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable publishFieldAccessorTable;
    /**
     * Link is nested in Publish and backs Publish.link (field 14), which holds a name and a url.
     */
    public static final Descriptors.Descriptor linkDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable linkFieldAccessorTable;
    /**
     * Record owns the nested types stored from sysInfoDescriptor down to sameFrameDescriptor. Each
     * of them is found through recordDescriptor, not through the file.
     */
    public static final Descriptors.Descriptor recordDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable recordFieldAccessorTable;
    public static final Descriptors.Descriptor sysInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sysInfoFieldAccessorTable;
    /**
     * Record.BeautyConfig holds one SmoothSkin and one FaceDeform. Both are its siblings inside
     * Record, not types nested in BeautyConfig.
     */
    public static final Descriptors.Descriptor internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable;
    public static final Descriptors.Descriptor SmoothSkin_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable SmoothSkin_fieldAccessorTable;
    public static final Descriptors.Descriptor FACE_DEFORM_DESCRIPTOR;
    public static final GeneratedMessageV3.FieldAccessorTable FACE_DEFORM_FIELD_ACCESSOR_TABLE;
    /**
     * Record.SpeedPart stores start and duration as int64, plus a float scale. Record.RecordPart
     * has the same start and duration without the scale.
     */
    public static final Descriptors.Descriptor speedPartDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable speedPartAccessorTable;
    public static final Descriptors.Descriptor recordPartDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable recordPartAccessorTable;
    /**
     * Record.MagicEmoji backs both the single magic_emoji field (7) and the repeated magic_emojis
     * field (13).
     */
    public static final Descriptors.Descriptor magicEmojiDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable magicEmojiFieldAccessorTable;
    /**
     * Record.FilterConfig stores its value as a double. It is a different type from
     * Edit.EditFilterConfig, whose value is int64 and which adds enhancement_enabled.
     */
    public static final Descriptors.Descriptor filterConfigDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable filterConfigFieldAccessorTable;
    public static final Descriptors.Descriptor sameFrameDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sameFrameFieldAccessorTable;
    /**
     * VideoInfo holds repeated Origin and Encode entries, both nested in it, along with
     * create_time and ftype.
     */
    public static final Descriptors.Descriptor videoInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable videoInfoFieldAccessors;
    public static final Descriptors.Descriptor originDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable originFieldAccessors;
    public static final Descriptors.Descriptor encodeDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable encodeFieldAccessors;

    static {
        // Top-level messages are added in alphabetical order. A type may be named before it is
        // declared (Edit uses Music, added later), because names are resolved only when buildFrom
        // runs. A message gets nested types by turning the built message back into a builder with
        // toBuilder(), adding them, and building again. The same is done one level deeper for
        // StickerCommonInfo and Poll.
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("com/garrato/log/edit.proto")
                .setPackage("com.garrato.log")
                .setSyntax("proto3")
                .addMessageType(message("Activity",
                        field("activity_id", 1, INT64),
                        field("activity_name", 2, STRING),
                        field("share_user_id", 3, STRING)))
                .addMessageType(message("Clip",
                        field("start_time", 1, DOUBLE),
                        field("duration", 2, DOUBLE)))
                .addMessageType(message("Common",
                        field("uid", 1, INT64),
                        field("pid", 2, INT64),
                        field("client_id", 3, INT32),
                        field("client_version", 4, STRING),
                        field("app_version", 5, STRING),
                        field("ip", 6, STRING),
                        field("net", 7, STRING),
                        field("channel", 8, STRING),
                        field("model", 9, STRING),
                        field("time", 10, INT64),
                        field("did", 11, STRING),
                        field("latitude", 12, STRING),
                        field("longitude", 13, STRING),
                        field("uuid", 14, STRING),
                        field("media_source", 15, STRING)))
                .addMessageType(message("Edit",
                        field("edit_version", 1, STRING),
                        repeated(message("edit_filter_config", 2, "Edit.EditFilterConfig")),
                        message("edit_music", 3, "Music"),
                        message("sound_music", 4, "Edit.SoundMusic"),
                        repeated(message("effect", 5, "Edit.Effect")),
                        message("cover", 6, "Edit.Cover"),
                        repeated(message("photo_sticker", 7, "Edit.PhotoSticker")),
                        repeated(message("text_sticker", 8, "Edit.TextSticker")),
                        repeated(message("gif_stickers", 9, "Edit.GifSticker")),
                        message("music_lyric_sticker", 10, "Edit.MusicLyricSticker"),
                        message("poll", 11, "Edit.Poll"),
                        repeated(message("mosaic", 12, "Edit.Mosaic")),
                        message("background", 13, "Edit.Background"),
                        field("theme", 14, STRING),
                        repeated(message("emoji_sticker", 15, "Edit.EmojiSticker")),
                        repeated(message("location_sticker", 16, "Edit.LocationSticker")),
                        repeated(message("date_sticker", 17, "Edit.DateSticker")),
                        repeated(message("ai_sticker", 18, "Edit.AiSticker")),
                        repeated(message("picture_sticker", 19, "Edit.PictureSticker")),
                        message("voice_changer", 20, "Edit.VoiceChanger"),
                        field("has_original_sound", 21, BOOL),
                        message("vote_sticker", 22, "Edit.VoteSticker"))
                        .toBuilder()
                        .addNestedType(message("StickerCommonInfo",
                                field("scale", 1, FLOAT),
                                field("rotate", 2, FLOAT),
                                message("range", 3, "Edit.StickerCommonInfo.Range"),
                                message("position", 4, "Edit.StickerCommonInfo.Position"),
                                field("ai_sticker", 5, BOOL))
                                .toBuilder()
                                .addNestedType(message("Range",
                                        field("start_time", 1, INT64),
                                        field("duration", 2, INT64)))
                                .addNestedType(message("Position",
                                        field("center_x", 1, INT64),
                                        field("center_y", 2, INT64),
                                        field("width", 3, INT64),
                                        field("height", 4, INT64)))
                                .build())
                        .addNestedType(message("VoteSticker",
                                field("sticker_id", 1, INT64),
                                field("sticker_name", 2, STRING),
                                field("question", 3, STRING),
                                field("create_time", 4, INT64),
                                field("start_time", 5, INT64),
                                field("end_time", 6, INT64),
                                repeated(message("options", 7, "Edit.OptionStatEntity")),
                                field("center_x", 8, FLOAT),
                                field("center_y", 9, FLOAT)))
                        .addNestedType(message("OptionStatEntity",
                                field("option", 1, STRING),
                                field("count", 2, INT64)))
                        .addNestedType(message("Mosaic",
                                message("sticker_common", 1, "Edit.StickerCommonInfo"),
                                field("id", 2, INT64)))
                        .addNestedType(message("TextSticker",
                                field("id", 1, STRING),
                                field("name", 2, STRING),
                                field("text", 3, STRING),
                                field("style", 4, STRING),
                                message("sticker_common", 5, "Edit.StickerCommonInfo")))
                        .addNestedType(message("AiSticker",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                field("text", 3, STRING),
                                field("style", 4, STRING),
                                message("sticker_common", 5, "Edit.StickerCommonInfo")))
                        .addNestedType(message("EmojiSticker",
                                field("id", 1, STRING),
                                field("name", 2, STRING),
                                field("text", 3, STRING),
                                field("style", 4, STRING),
                                message("sticker_common", 5, "Edit.StickerCommonInfo")))
                        .addNestedType(message("DateSticker",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                message("sticker_common", 3, "Edit.StickerCommonInfo")))
                        .addNestedType(message("LocationSticker",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                message("sticker_common", 3, "Edit.StickerCommonInfo")))
                        .addNestedType(message("GifSticker",
                                field("gif_sticker_id", 1, STRING),
                                field("gif_sticker_name", 2, STRING),
                                message("sticker_common", 3, "Edit.StickerCommonInfo")))
                        .addNestedType(message("MusicLyricSticker",
                                field("music_id", 1, INT64),
                                field("lyric_use_color", 2, STRING),
                                field("lyric_effect", 3, STRING),
                                field("lyric_cutting_start_time", 4, INT64),
                                message("sticker_common", 5, "Edit.StickerCommonInfo")))
                        .addNestedType(message("Cover",
                                message("text_sticker", 1, "Edit.TextSticker"),
                                field("custom_cover_timestamp", 2, INT64)))
                        .addNestedType(message("Poll",
                                field("question", 1, STRING),
                                field("answer_a", 2, STRING),
                                field("answer_b", 3, STRING),
                                field("already_poll", 4, BOOL),
                                field("poll_type", 5, STRING),
                                message("poll_position", 6, "Edit.Poll.PollPosition"))
                                .toBuilder()
                                .addNestedType(message("PollPosition",
                                        field("x", 1, DOUBLE),
                                        field("y", 2, DOUBLE),
                                        field("width", 3, DOUBLE),
                                        field("height", 4, DOUBLE),
                                        field("ui_type", 5, STRING)))
                                .build())
                        .addNestedType(message("EditFilterConfig",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                field("value", 3, INT64),
                                field("enhancement_enabled", 4, BOOL)))
                        .addNestedType(message("SoundMusic",
                                field("sections", 1, INT32),
                                field("volume", 2, DOUBLE)))
                        .addNestedType(message("Effect",
                                field("effect_name", 1, STRING),
                                field("start_time", 2, DOUBLE),
                                field("duration", 3, DOUBLE)))
                        .addNestedType(message("Background",
                                field("color", 1, STRING),
                                field("scale_type", 2, STRING),
                                field("region", 3, STRING),
                                field("zoom", 4, STRING)))
                        .addNestedType(message("PictureSticker",
                                message("sticker_common", 1, "Edit.StickerCommonInfo")))
                        .addNestedType(message("PhotoSticker",
                                field("sticker_id", 1, INT64),
                                field("sticker_name", 2, STRING),
                                message("sticker_common", 3, "Edit.StickerCommonInfo")))
                        .addNestedType(message("VoiceChanger",
                                field("id", 1, INT64),
                                field("name", 2, STRING)))
                        .build())
                .addMessageType(message("Import",
                        field("rotate", 1, INT32),
                        repeated(message("clip", 2, "Clip")),
                        field("crop", 3, BOOL),
                        field("type", 4, STRING)))
                .addMessageType(message("Music",
                        field("id", 1, INT64),
                        field("name", 2, STRING),
                        field("channel_id", 3, INT64),
                        field("type", 4, INT32),
                        field("volume", 5, DOUBLE),
                        field("is_clip", 6, BOOL),
                        field("url", 7, STRING),
                        field("is_from_top_reco_music", 8, INT32),
                        field("clip_start_time", 9, UINT64),
                        field("clip_end_time", 10, UINT64)))
                .addMessageType(message("MvTemplate",
                        field("mv_template_id", 1, INT64),
                        repeated(message("clip", 2, "Clip")),
                        field("category_id", 3, INT64),
                        field("mv_music_id", 4, INT64),
                        message("mv_quote", 5, "MvTemplate.MvQuote"),
                        message("text_switch", 6, "MvTemplate.TextSwitch"),
                        field("music_effect_name", 7, STRING),
                        message("music", 8, "Music"),
                        field("crop", 9, BOOL),
                        field("type", 10, STRING))
                        .toBuilder()
                        .addNestedType(message("MvQuote",
                                field("mv_quote_id", 1, INT64),
                                field("mv_quote_type_id", 2, INT64),
                                field("quote_effect", 3, STRING),
                                repeated(field("mv_quote_text", 4, STRING))))
                        .addNestedType(message("TextSwitch",
                                field("lyric_status", 1, BOOL),
                                field("quote_status", 2, BOOL)))
                        .build())
                .addMessageType(message("PhotoMeta",
                        message("common", 1, "Common"),
                        message("video_info", 2, "VideoInfo"),
                        message("activity", 3, "Activity"),
                        message("import", 4, "Import"),
                        message("mv_template", 5, "MvTemplate"),
                        message("record", 6, "Record"),
                        message("edit", 7, "Edit"),
                        message("publish", 8, "Publish")))
                .addMessageType(message("Publish",
                        repeated(field("tag_ids", 1, INT64)),
                        repeated(field("friend_user_ids", 2, INT64)),
                        field("location_id", 3, INT64),
                        field("privacy_status", 4, STRING),
                        field("allow_dute", 5, BOOL),
                        field("save_local", 6, BOOL),
                        field("pipeline_upload", 7, BOOL),
                        field("has_ugc_tag", 8, BOOL),
                        field("content_category_id", 9, INT64),
                        field("from_page", 10, STRING),
                        field("photo_method", 11, STRING),
                        repeated(field("product_id", 12, INT64)),
                        field("allow_download", 13, BOOL),
                        message("link", 14, "Publish.Link"),
                        field("allow_comment", 15, BOOL),
                        field("title", 16, STRING),
                        repeated(field("tag_name", 17, STRING)))
                        .toBuilder()
                        .addNestedType(message("Link",
                                field("name", 1, STRING),
                                field("url", 2, STRING)))
                        .build())
                .addMessageType(message("Record",
                        field("camera", 1, STRING),
                        field("light", 2, BOOL),
                        message("sys_info", 3, "Record.SysInfo"),
                        message("beauty_config", 4, "Record.BeautyConfig"),
                        repeated(message("speed_parts", 5, "Record.SpeedPart")),
                        repeated(message("record_parts", 6, "Record.RecordPart")),
                        message("magic_emoji", 7, "Record.MagicEmoji"),
                        repeated(message("filter_config", 8, "Record.FilterConfig")),
                        message("record_music", 9, "Music"),
                        message("same_frame", 10, "Record.SameFrame"),
                        field("enter_source", 11, STRING),
                        field("camera_record_type", 12, STRING),
                        repeated(message("magic_emojis", 13, "Record.MagicEmoji")))
                        .toBuilder()
                        .addNestedType(message("SysInfo",
                                field("record_start_cpu_utilization", 1, DOUBLE),
                                field("record_finish_cpu_utilization", 2, DOUBLE),
                                field("record_start_used_mem", 3, DOUBLE),
                                field("record_finish_used_mem", 4, DOUBLE),
                                field("record_start_battery_temperature", 5, INT32),
                                field("record_finish_battery_temperature", 6, INT32),
                                field("record_start_battery_level", 7, INT32),
                                field("record_finish_battery_level", 8, INT32),
                                field("record_start_is_charging", 9, BOOL),
                                field("record_finish_is_charging", 10, BOOL)))
                        .addNestedType(message("BeautyConfig",
                                field("id", 1, INT64),
                                message("smooth_skin", 2, "Record.SmoothSkin"),
                                message("face_deform", 3, "Record.FaceDeform")))
                        .addNestedType(message("SmoothSkin",
                                field("bright", 1, DOUBLE),
                                field("beauty", 2, DOUBLE)))
                        .addNestedType(message("FaceDeform",
                                field("enlarge_eye", 1, DOUBLE),
                                field("jaw", 2, DOUBLE),
                                field("canthus", 3, DOUBLE),
                                field("long_nose", 4, DOUBLE),
                                field("thin_nose", 5, DOUBLE),
                                field("tiny_face", 6, DOUBLE),
                                field("thin_face", 7, DOUBLE),
                                field("eye_distance", 8, DOUBLE),
                                field("cut_face", 9, DOUBLE),
                                field("fore_head", 10, DOUBLE),
                                field("mouse_shape", 11, DOUBLE)))
                        .addNestedType(message("SpeedPart",
                                field("start", 1, INT64),
                                field("duration", 2, INT64),
                                field("scale", 3, FLOAT)))
                        .addNestedType(message("RecordPart",
                                field("start", 1, INT64),
                                field("duration", 2, INT64)))
                        .addNestedType(message("MagicEmoji",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                field("group_id", 3, INT64),
                                field("type", 4, INT32),
                                field("music_id", 5, INT64),
                                field("music_name", 6, STRING),
                                field("music_type", 7, INT32)))
                        .addNestedType(message("FilterConfig",
                                field("id", 1, INT64),
                                field("name", 2, STRING),
                                field("value", 3, DOUBLE)))
                        .addNestedType(message("SameFrame",
                                field("duet_photo_id", 1, INT64),
                                field("type", 2, STRING)))
                        .build())
                .addMessageType(message("VideoInfo",
                        field("create_time", 1, INT64),
                        repeated(message("origin", 2, "VideoInfo.Origin")),
                        repeated(message("encode", 3, "VideoInfo.Encode")),
                        field("ftype", 4, STRING))
                        .toBuilder()
                        .addNestedType(message("Origin",
                                field("width", 1, INT32),
                                field("height", 2, INT32),
                                field("duration", 3, INT64),
                                field("num", 4, INT64),
                                field("file_length", 5, INT64),
                                repeated(field("file_path", 6, STRING))))
                        .addNestedType(message("Encode",
                                field("width", 1, INT32),
                                field("height", 2, INT32),
                                field("duration", 3, INT64),
                                field("num", 4, INT64),
                                field("config_id", 5, INT64),
                                field("encode_type", 6, STRING),
                                field("recorder_name", 7, STRING)))
                        .build())
                .build();
        try {
            // buildFrom checks the whole file against an empty list of dependencies. Every type
            // name used must therefore be declared inside this file. A repeated field number or
            // name within a message, or a type name that matches no declared message, makes it
            // throw.
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // Thrown from the static block, this reaches the first user of the class as
            // ExceptionInInitializerError, and later uses fail with NoClassDefFoundError. So no
            // descriptor is ever handed out from a schema that did not validate.
            throw new IllegalStateException("photo meta log schema does not validate", e);
        }

        // findMessageTypeByName takes a simple top-level name and adds the file's package itself.
        // It returns null for a name it does not find, and also for a dotted nested name.
        // accessorTable would then fail on that null.
        activityDescriptor = descriptor.findMessageTypeByName("Activity");
        activityFieldAccessorTable = accessorTable(activityDescriptor);
        // Edit gets only its descriptor here. Callers go from it to its nested types.
        editDescriptor = descriptor.findMessageTypeByName("Edit");
        photoMetaDescriptor = descriptor.findMessageTypeByName("PhotoMeta");
        photoMetaFieldAccessorTable = accessorTable(photoMetaDescriptor);
        // Clip's table names come out as StartTime and Duration.
        clipDescriptor = descriptor.findMessageTypeByName("Clip");
        clipFieldAccessorTable = accessorTable(clipDescriptor);
        // Common has 15 fields, so its table has 15 names, for example ClientVersion from
        // client_version and MediaSource from media_source.
        commonDescriptor = descriptor.findMessageTypeByName("Common");
        commonFieldAccessorTable = accessorTable(commonDescriptor);
        internal_static_Import_descriptor = descriptor.findMessageTypeByName("Import");
        internal_static_Import_fieldAccessorTable = accessorTable(internal_static_Import_descriptor);
        // Music's table includes IsFromTopRecoMusic, ClipStartTime and ClipEndTime, taken in field
        // order 1 to 10.
        musicDescriptor = descriptor.findMessageTypeByName("Music");
        musicFieldAccessorTable = accessorTable(musicDescriptor);
        mvTemplateDescriptor = descriptor.findMessageTypeByName("MvTemplate");
        mvTemplateFieldAccessorTable = accessorTable(mvTemplateDescriptor);
        // A nested type is found on its parent's descriptor, here findNestedTypeByName("MvQuote")
        // on MvTemplate. The file only knows top-level types.
        mvQuoteDescriptor = mvTemplateDescriptor.findNestedTypeByName("MvQuote");
        mvQuoteFieldAccessorTable = accessorTable(mvQuoteDescriptor);
        textSwitchDescriptor = mvTemplateDescriptor.findNestedTypeByName("TextSwitch");
        textSwitchFieldAccessorTable = accessorTable(textSwitchDescriptor);
        // Publish has 17 fields, so its table has 17 names, among them FromPage, ProductId and
        // TagName.
        publishDescriptor = descriptor.findMessageTypeByName("Publish");
        publishFieldAccessorTable = accessorTable(publishDescriptor);
        // Link lives inside Publish, so it is looked up there. Its table names are Name and Url.
        linkDescriptor = publishDescriptor.findNestedTypeByName("Link");
        linkFieldAccessorTable = accessorTable(linkDescriptor);
        recordDescriptor = descriptor.findMessageTypeByName("Record");
        recordFieldAccessorTable = accessorTable(recordDescriptor);
        sysInfoDescriptor = recordDescriptor.findNestedTypeByName("SysInfo");
        sysInfoFieldAccessorTable = accessorTable(sysInfoDescriptor);
        // BeautyConfig's table names are Id, SmoothSkin and FaceDeform.
        internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor = recordDescriptor.findNestedTypeByName("BeautyConfig");
        internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable =
                accessorTable(internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor);
        // SmoothSkin's two fields give the names Bright and Beauty.
        SmoothSkin_descriptor = recordDescriptor.findNestedTypeByName("SmoothSkin");
        SmoothSkin_fieldAccessorTable = accessorTable(SmoothSkin_descriptor);
        // FaceDeform's eleven fields become names such as EnlargeEye, LongNose and ForeHead.
        FACE_DEFORM_DESCRIPTOR = recordDescriptor.findNestedTypeByName("FaceDeform");
        FACE_DEFORM_FIELD_ACCESSOR_TABLE = accessorTable(FACE_DEFORM_DESCRIPTOR);
        speedPartDescriptor = recordDescriptor.findNestedTypeByName("SpeedPart");
        speedPartAccessorTable = accessorTable(speedPartDescriptor);
        recordPartDescriptor = recordDescriptor.findNestedTypeByName("RecordPart");
        recordPartAccessorTable = accessorTable(recordPartDescriptor);
        // MagicEmoji's table includes GroupId, MusicId, MusicName and MusicType.
        magicEmojiDescriptor = recordDescriptor.findNestedTypeByName("MagicEmoji");
        magicEmojiFieldAccessorTable = accessorTable(magicEmojiDescriptor);
        filterConfigDescriptor = recordDescriptor.findNestedTypeByName("FilterConfig");
        filterConfigFieldAccessorTable = accessorTable(filterConfigDescriptor);
        sameFrameDescriptor = recordDescriptor.findNestedTypeByName("SameFrame");
        sameFrameFieldAccessorTable = accessorTable(sameFrameDescriptor);
        // VideoInfo's field ftype becomes Ftype, because only the first letter of each part is
        // raised.
        videoInfoDescriptor = descriptor.findMessageTypeByName("VideoInfo");
        videoInfoFieldAccessors = accessorTable(videoInfoDescriptor);
        originDescriptor = videoInfoDescriptor.findNestedTypeByName("Origin");
        originFieldAccessors = accessorTable(originDescriptor);
        // Encode's table includes ConfigId, EncodeType and RecorderName, after Width, Height,
        // Duration and Num.
        encodeDescriptor = videoInfoDescriptor.findNestedTypeByName("Encode");
        encodeFieldAccessors = accessorTable(encodeDescriptor);
    }

    /**
     * No instances: the class only holds static schema data.
     */
    private EditDescriptors() {
    }

    /**
     * Builds a message whose fields keep the given order. That order sets what getFields()
     * returns, and so the order of the accessor names. The three-argument message(name, number,
     * typeName) overload below makes a field, not a message; Java tells them apart by the argument
     * types.
     */
    private static DescriptorProto message(String name, FieldDescriptorProto... fields) {
        DescriptorProto.Builder message = DescriptorProto.newBuilder().setName(name);
        // An empty argument list gives a message with no fields.
        for (FieldDescriptorProto field : fields) {
            message.addField(field);
        }
        return message.build();
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        // A singular scalar field. In a proto3 descriptor, plain singular fields carry
        // LABEL_OPTIONAL, so this label gives no explicit presence: a zero or empty value is
        // simply not written.
        return FieldDescriptorProto.newBuilder()
                .setName(name)
                .setNumber(number)
                .setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .build();
    }

    /** A field holding another message of this file, named relative to the package. */
    private static FieldDescriptorProto message(String name, int number, String typeName) {
        // Starts from a TYPE_MESSAGE field and adds the type name. The leading dot makes the name
        // fully qualified, so "Edit.StickerCommonInfo" becomes
        // ".com.garrato.log.Edit.StickerCommonInfo" and is resolved from the root instead of
        // searched by scope. typeName must therefore spell the whole nesting path from the package
        // down.
        return field(name, number, FieldDescriptorProto.Type.TYPE_MESSAGE).toBuilder()
                .setTypeName(".com.garrato.log." + typeName)
                .build();
    }

    private static FieldDescriptorProto repeated(FieldDescriptorProto field) {
        // Turns any field into a repeated one. Under proto3, repeated numeric fields such as
        // Publish.tag_ids are packed on the wire by default, while repeated strings like tag_name
        // and repeated messages like Import.clip are not.
        return field.toBuilder().setLabel(FieldDescriptorProto.Label.LABEL_REPEATED).build();
    }

    /** The accessor table over a message's fields, named in camel case as its classes' accessors are. */
    public static GeneratedMessageV3.FieldAccessorTable accessorTable(Descriptors.Descriptor message) {
        // Pairs each field, by its index in getFields(), with a camel-cased name.
        // FieldAccessorTable later finds the message class's methods by these names (get plus the
        // name, and so on). A name that matches no accessor fails when the table is first set up
        // for that class.
        List<Descriptors.FieldDescriptor> fields = message.getFields();
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            StringBuilder camel = new StringBuilder();
            // Each underscore-separated part gets its first letter upper-cased, so
            // "is_from_top_reco_music" gives "IsFromTopRecoMusic" and "ip" gives "Ip". An empty
            // part, as from a double or leading underscore, would make charAt(0) throw. No field
            // name in this file has one.
            for (String part : fields.get(i).getName().split("_")) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            names[i] = camel.toString();
        }
        // The table takes only the descriptor and the names. Looking up methods waits until a
        // message class first initialises its accessors.
        return new GeneratedMessageV3.FieldAccessorTable(message, names);
    }
}
