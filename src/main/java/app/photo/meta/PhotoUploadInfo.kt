/*
 * Converts a PhotoMeta log record into a tree of plain objects whose fields Gson writes under the
 * keys given by @SerializedName. Construction is the only step. PhotoUploadInfo's constructor
 * hands each present top-level section (common, video info, activity, import, record, edit,
 * publish) to the matching nested class, and that class copies scalar values and wraps nested
 * messages and lists in further nested classes the same way. No method runs after construction, so
 * each scalar is read once from the source; later changes to the var fields change only what gets
 * serialized. A missing sub-message or list becomes a null field, while an empty list maps to an
 * empty list. Some shapes are shared: MusicInfo covers both recording and editing music, and
 * StickerCommon is embedded in most sticker types.
 */
package app.photo.meta

import com.google.gson.annotations.SerializedName
import com.garrato.log.Activity
import com.garrato.log.Clip
import com.garrato.log.Common
import com.garrato.log.Edit
import com.garrato.log.Import
import com.garrato.log.Music
import com.garrato.log.PhotoMeta
import com.garrato.log.Publish
import com.garrato.log.Record
import com.garrato.log.VideoInfo

/**
 * Root of the tree: build it from the PhotoMeta to serialize and pass the instance to Gson. Each
 * top-level section is null-checked on its own. A record carrying only common and publish
 * therefore yields an object whose other five section fields are null, and Gson's default settings
 * leave those keys out of the JSON.
 */
class PhotoUploadInfo(photoMeta: PhotoMeta) {
    //common 通用信息
    class CommonInfo(common: Common) {
        //用户id
        @SerializedName("uid")
        var uid: Long = common.uid

        //作品id
        @SerializedName("pid")
        var pid: Long = common.pid

        //登录系统
        @SerializedName("client_id")
        var clientId: Int = common.clientId

        //客户端版本号
        @SerializedName("client_version")
        var clientVersion: String? = common.clientVersion

        //app版本
        @SerializedName("app_version")
        var appVersion: String? = common.appVersion

        //ip
        @SerializedName("ip")
        var ip: String? = common.ip

        //上传网络
        @SerializedName("net")
        var net: String? = common.net

        //渠道
        @SerializedName("channel")
        var channel: String? = common.channel

        //设备型号
        @SerializedName("model")
        var model: String? = common.model

        //客户端时间
        @SerializedName("time")
        var time: Long = common.time

        //设备id
        @SerializedName("did")
        var did: String? = common.did

        //纬度
        @SerializedName("latitude")
        var latitude: String? = common.latitude

        //经度
        @SerializedName("longitude")
        var longitude: String? = common.longitude

        /**
         * Copied from common.uuid at construction, like every field in this class. The declared
         * type is nullable, so a null source value is carried over rather than rejected.
         */
        @SerializedName("uuid")
        var uuid: String? = common.uuid

        //媒体来源渠道
        @SerializedName("media_source")
        var mediaSource: String? = common.mediaSource
    }

    //视频信息
    class VideoMeta(videoInfo: VideoInfo) {
        //素材拍摄时间
        @SerializedName("create_time")
        var createTime: Long = videoInfo.createTime

        //素材列表
        @SerializedName("origin")
        var origin: List<OriginInfo>? = videoInfo.originList?.map { OriginInfo(it) }

        //编码信息列表
        @SerializedName("encode")
        var encode: List<EncodeInfo>? = videoInfo.encodeList?.map { EncodeInfo(it) }

        //视频类型
        @SerializedName("ftype")
        var ftype: String? = videoInfo.ftype

        //素材
        class OriginInfo(origin: VideoInfo.Origin) {
            //视频帧宽
            @SerializedName("width")
            var width: Int = origin.width

            //视频帧高
            @SerializedName("height")
            var height: Int = origin.height

            //视频时长
            @SerializedName("duration")
            var duration: Long = origin.duration

            //视频帧率
            @SerializedName("num")
            var num: Long = origin.num

            //视频文件大小
            @SerializedName("file_length")
            var fileLength: Long = origin.fileLength

            //视频路径，可能是文件列表
            @SerializedName("file_path")
            var filePath: List<String>? = origin.filePathList
        }

        //编码信息
        class EncodeInfo(encode: VideoInfo.Encode) {
            /**
             * Uses the same width, height, duration and num keys as OriginInfo. The origin and
             * encode lists are mapped independently, so their lengths and orders are not tied to
             * each other: two origin entries can sit beside one encode entry.
             */
            @SerializedName("width")
            var width: Int = encode.width

            @SerializedName("height")
            var height: Int = encode.height

            @SerializedName("duration")
            var duration: Long = encode.duration

            @SerializedName("num")
            var num: Long = encode.num

            /**
             * configId is a Long copied unchanged; it is not looked up or resolved here.
             */
            @SerializedName("config_id")
            var configId: Long = encode.configId

            /**
             * encodeType and recorderName are nullable strings passed through as they are, and no
             * check limits them to a fixed set of values.
             */
            @SerializedName("encode_type")
            var encodeType: String? = encode.encodeType

            @SerializedName("recorder_name")
            var recorderName: String? = encode.recorderName
        }
    }

    //音乐
    class MusicInfo(music: Music) {
        //音乐id
        @SerializedName("id")
        var id: Long = music.id

        //音乐名称
        @SerializedName("name")
        var name: String? = music.name

        //音乐作者id
        @SerializedName("channel_id")
        var channelId: Long = music.channelId

        //音乐类型
        @SerializedName("type")
        var type: Int = music.type

        //音量
        @SerializedName("volume")
        var volume: Double = music.volume

        //是否裁剪
        @SerializedName("is_clip")
        var isClip: Boolean = music.isClip

        //音乐链接
        @SerializedName("url")
        var url: String? = music.url

        //是否为推荐音乐
        @SerializedName("is_from_top_reco_music")
        var isFromTopRecoMusic: Int = music.isFromTopRecoMusic

        //音乐裁剪开始时间
        @SerializedName("clip_start_time")
        var clipStartTime: Long = music.clipStartTime

        //音乐裁剪结束时间
        @SerializedName("clip_end_time")
        var clipEndTime: Long = music.clipEndTime
    }

    //活动
    class ActivityInfo(activity: Activity) {
        //活动id
        @SerializedName("activity_id")
        var activityId: Long = activity.activityId

        //活动名称
        @SerializedName("activity_name")
        var activityName: String? = activity.activityName

        //分享用户id
        @SerializedName("share_user_id")
        var shareUserId: String? = activity.shareUserId
    }

    //导入信息
    class ImportInfo(info: Import) {
        //旋转角度
        @SerializedName("rotate")
        var rotate: Int = info.rotate

        //裁剪信息
        @SerializedName("clip")
        var clip: List<ClipInfo>? = info.clipList?.map { ClipInfo(it) }

        //是否裁剪
        @SerializedName("crop")
        var crop: Boolean = info.crop

        //类型
        @SerializedName("type")
        var type: String? = info.type

        //裁剪信息
        class ClipInfo(clip: Clip) {
            //开始时间
            @SerializedName("start_time")
            var startTime: Double = clip.startTime

            //时长
            @SerializedName("duration")
            var duration: Double = clip.duration
        }
    }

    //拍摄信息
    class RecordInfo(record: Record) {
        //相机
        @SerializedName("camera")
        var camera: String? = record.camera

        //闪光灯
        @SerializedName("light")
        var light: Boolean = record.light

        //系统信息 CPU 内存
        @SerializedName("sys_info")
        var sysInfo: SysInfo? = record.sysInfo?.let { SysInfo(it) }

        //美颜配置
        @SerializedName("beauty_config")
        var beautyConfig: BeautyConfig? = record.beautyConfig?.let { BeautyConfig(it) }

        //变速列表
        @SerializedName("speed_parts")
        var speedParts: List<SpeedPart>? = record.speedPartsList?.map { SpeedPart(it) }

        //录制列表
        @SerializedName("record_parts")
        var recordParts: List<RecordPart>? = record.recordPartsList?.map { RecordPart(it) }

        //魔法表情
        @SerializedName("magic_emoji")
        var magicEmoji: MagicEmoji? = record.magicEmoji?.let { MagicEmoji(it) }

        /**
         * Each entry of filterConfigList becomes one FilterConfig, in the same order. A null list
         * gives null. An empty list gives an empty list, which Gson writes as [] instead of
         * dropping the key.
         */
        @SerializedName("filter_config")
        var filterConfig: List<FilterConfig>? = record.filterConfigList?.map { FilterConfig(it) }

        /**
         * Reuses MusicInfo, so music chosen while recording and music chosen in edit serialize
         * with identical keys.
         */
        @SerializedName("record_music")
        var recordMusic: MusicInfo? = record.recordMusic?.let { MusicInfo(it) }

        /**
         * Built only when record.sameFrame is non-null; otherwise the field stays null and the
         * same_frame key is absent under Gson's default null handling.
         */
        @SerializedName("same_frame")
        var sameFrame: SameFrame? = record.sameFrame?.let { SameFrame(it) }

        /**
         * Passed through as the raw nullable string.
         */
        @SerializedName("enter_source")
        var enterSource: String? = record.enterSource

        /**
         * Taken from cameraRecordTypeString, so the value lands in the JSON as a string, not a
         * number.
         */
        @SerializedName("camera_record_type")
        var cameraRecordType: String? = record.cameraRecordTypeString

        /**
         * Sits beside the single magic_emoji field. Both reuse the MagicEmoji class and are filled
         * independently, so a record can carry one, the other, both or neither.
         */
        @SerializedName("magic_emojis")
        var magicEmojis: List<MagicEmoji>? = record.magicEmojisList?.map { MagicEmoji(it) }

        /**
         * Start and finish readings are copied as given, and nothing here computes a difference
         * between them. A battery level of 80 at start and 65 at finish appears as two separate
         * numbers, not as 15.
         */
        class SysInfo(info: Record.SysInfo) {
            //开始录制时的cpu利用率
            @SerializedName("record_start_cpu_utilization")
            var recordStartCpuUtilization: Double = info.recordStartCpuUtilization

            //录制完成时的cpu利用率
            @SerializedName("record_finish_cpu_utilization")
            var recordFinishCpuUtilization: Double = info.recordFinishCpuUtilization

            //开始录制时的内存占用情况
            @SerializedName("record_start_used_mem")
            var recordStartUsedMem: Double = info.recordStartUsedMem

            //录制结束时的内存占用情况
            @SerializedName("record_finish_used_mem")
            var recordFinishUsedMem: Double = info.recordFinishUsedMem

            //开始录制时的电池温度
            @SerializedName("record_start_battery_temperature")
            var recordStartBatteryTemperature: Int = info.recordStartBatteryTemperature

            //录制结束时的电池温度
            @SerializedName("record_finish_battery_temperature")
            var recordFinishBatteryTemperature: Int = info.recordFinishBatteryTemperature

            //开始录制时的电池电量
            @SerializedName("record_start_battery_level")
            var recordStartBatteryLevel: Int = info.recordStartBatteryLevel

            //录制完成时的电池电量
            @SerializedName("record_finish_battery_level")
            var recordFinishBatteryLevel: Int = info.recordFinishBatteryLevel

            //开始录制时是否处于充电状态
            @SerializedName("record_start_is_charging")
            var recordStartIsCharging: Boolean = info.recordStartIsCharging

            //录制完成时是否处于充电状态
            @SerializedName("record_finish_is_charging")
            var recordFinishIsCharging: Boolean = info.recordFinishIsCharging
        }

        //美颜配置
        class BeautyConfig(config: Record.BeautyConfig) {
            /**
             * Carries the id plus the two nested adjustment groups, and each group is wrapped only
             * when its source message is non-null.
             */
            @SerializedName("id")
            var id: Long = config.id

            /**
             * A null smoothSkin leaves this null while faceDeform may still be set; the two groups
             * do not depend on each other.
             */
            @SerializedName("smooth_skin")
            var smoothSkin: SmoothSkin? = config.smoothSkin?.let { SmoothSkin(it) }

            @SerializedName("face_deform")
            var faceDeform: FaceDeform? = config.faceDeform?.let { FaceDeform(it) }
        }

        /**
         * Holds the two basic adjustments as Doubles copied unchanged, with no clamping to any
         * range.
         */
        class SmoothSkin(skin: Record.SmoothSkin) {
            //美白
            @SerializedName("bright")
            var bright: Double = skin.bright

            //磨皮
            @SerializedName("beauty")
            var beauty: Double = skin.beauty
        }

        //高级美颜
        class FaceDeform(faceDeform: Record.FaceDeform) {
            /**
             * Each deformation strength below is a Double copied unchanged; this class applies no
             * range check or rounding.
             */
            @SerializedName("enlarge_eye")
            var enlargeEye: Double = faceDeform.enlargeEye

            @SerializedName("jaw")
            var jaw: Double = faceDeform.jaw

            @SerializedName("canthus")
            var canthus: Double = faceDeform.canthus

            @SerializedName("long_nose")
            var longNose: Double = faceDeform.longNose

            @SerializedName("thin_nose")
            var thinNose: Double = faceDeform.thinNose

            @SerializedName("tiny_face")
            var tinyFace: Double = faceDeform.tinyFace

            @SerializedName("thin_face")
            var thinFace: Double = faceDeform.thinFace

            @SerializedName("eye_distance")
            var eyeDistance: Double = faceDeform.eyeDistance

            @SerializedName("cut_face")
            var cutFace: Double = faceDeform.cutFace

            @SerializedName("fore_head")
            var foreHead: Double = faceDeform.foreHead

            /**
             * The property and key keep the mouse spelling as it stands, so any reader of this
             * JSON must look for mouse_shape exactly.
             */
            @SerializedName("mouse_shape")
            var mouseShape: Double = faceDeform.mouseShape
        }

        //倍速信息
        class SpeedPart(speedPart: Record.SpeedPart) {
            //开始时间
            @SerializedName("start")
            var start: Long = speedPart.start

            //时长
            @SerializedName("duration")
            var duration: Long = speedPart.duration

            //倍速倍数
            @SerializedName("scale")
            var scale: Float = speedPart.scale
        }

        //录制片段
        class RecordPart(recordPart: Record.RecordPart) {
            //开始时间
            @SerializedName("start")
            var start: Long = recordPart.start

            //时长
            @SerializedName("duration")
            var duration: Long = recordPart.duration
        }

        //魔法表情
        class MagicEmoji(magicEmoji: Record.MagicEmoji) {
            //魔法表情 ID
            @SerializedName("id")
            var id: Long = magicEmoji.id

            //魔法表情名称
            @SerializedName("name")
            var name: String? = magicEmoji.name

            //魔法表情的组 ID
            @SerializedName("group_id")
            var groupId: Long = magicEmoji.groupId

            //魔法表情类型
            @SerializedName("type")
            var type: Int = magicEmoji.type

            //音乐 ID
            @SerializedName("music_id")
            var musicId: Long = magicEmoji.musicId

            //音乐名字
            @SerializedName("music_name")
            var musicName: String? = magicEmoji.musicName

            //音乐来源
            @SerializedName("music_type")
            var musicType: Int = magicEmoji.musicType
        }

        //滤镜配置
        class FilterConfig(config: Record.FilterConfig) {
            //滤镜ID
            @SerializedName("id")
            var id: Long = config.id

            //滤镜名称
            @SerializedName("name")
            var name: String? = config.name

            //滤镜值
            @SerializedName("value")
            var value: Double = config.value
        }

        //同框
        class SameFrame(sameFrame: Record.SameFrame) {
            //同框作品id
            @SerializedName("duet_photo_id")
            var duetPhotoId: Long = sameFrame.duetPhotoId

            //同框类型
            @SerializedName("type")
            var type: String? = sameFrame.type
        }
    }

    //编辑信息
    class EditInfo(edit: Edit) {
        //编辑版本号
        @SerializedName("edit_version")
        var editVersion: String? = edit.editVersion

        //滤镜配置
        @SerializedName("edit_filter_config")
        var editFilterConfig: List<EditFilter>? = edit.editFilterConfigList?.map { EditFilter(it) }

        //编辑音乐
        @SerializedName("edit_music")
        var editMusic: MusicInfo? = edit.editMusic?.let { MusicInfo(it) }

        //原声
        @SerializedName("sound_music")
        var soundMusic: SoundMusic? = edit.soundMusic?.let { SoundMusic(it) }

        //特效信息
        @SerializedName("effect")
        var effect: List<EffectInfo>? = edit.effectList?.map { EffectInfo(it) }

        //封面
        @SerializedName("cover")
        var cover: Cover? = edit.cover?.let { Cover(it) }

        //贴图
        @SerializedName("photo_sticker")
        var photoSticker: List<PhotoSticker>? = edit.photoStickerList?.map { PhotoSticker(it) }

        //文字
        @SerializedName("text_sticker")
        var textSticker: List<TextSticker>? = edit.textStickerList?.map { TextSticker(it) }

        //动态图片
        @SerializedName("gif_stickers")
        var gifStickers: List<GifSticker>? = edit.gifStickersList?.map { GifSticker(it) }

        //音乐歌词
        @SerializedName("music_lyric_sticker")
        var musicLyricSticker: MusicLyricSticker? = edit.musicLyricSticker?.let { MusicLyricSticker(it) }

        //投票
        @SerializedName("poll")
        var poll: Poll? = edit.poll?.let { Poll(it) }

        //马赛克
        @SerializedName("mosaic")
        var mosaic: List<Mosaic>? = edit.mosaicList?.map { Mosaic(it) }

        //背景
        @SerializedName("background")
        var background: BackgroundInfo? = edit.background?.let { BackgroundInfo(it) }

        //主题
        @SerializedName("theme")
        var theme: String? = edit.theme

        //emoji表情
        @SerializedName("emoji_sticker")
        var emojiSticker: List<EmojiSticker>? = edit.emojiStickerList?.map { EmojiSticker(it) }

        //位置
        @SerializedName("location_sticker")
        var locationSticker: List<LocationSticker>? = edit.locationStickerList?.map { LocationSticker(it) }

        //日期
        @SerializedName("date_sticker")
        var dateSticker: List<DateSticker>? = edit.dateStickerList?.map { DateSticker(it) }

        //AI图片
        @SerializedName("ai_sticker")
        var aiSticker: List<AiSticker>? = edit.aiStickerList?.map { AiSticker(it) }

        //图片
        @SerializedName("picture_sticker")
        var pictureSticker: List<PictureSticker>? = edit.pictureStickerList?.map { PictureSticker(it) }

        //变声
        @SerializedName("voice_changer")
        var voiceChanger: VoiceChanger? = edit.voiceChanger?.let { VoiceChanger(it) }

        /**
         * A primitive Boolean is never null, so Gson always writes this key, unlike the nullable
         * sections around it. Every Int, Long, Double and Float field in this file behaves the
         * same way.
         */
        @SerializedName("has_original_sound")
        var hasOriginalSound: Boolean = edit.hasOriginalSound

        /**
         * Separate from Poll: each is built from its own source message, and either, both or
         * neither may be present.
         */
        @SerializedName("vote_sticker")
        var voteSticker: VoteSticker? = edit.voteSticker?.let { VoteSticker(it) }

        /**
         * Shared transform block embedded by ten sticker types: Mosaic, TextSticker, AiSticker,
         * EmojiSticker, DateSticker, LocationSticker, GifSticker, MusicLyricSticker,
         * PictureSticker and PhotoSticker. Changing a key here changes it in the JSON of all of
         * them. VoteSticker and Poll keep their own position fields instead.
         */
        class StickerCommon(info: Edit.StickerCommonInfo) {
            /**
             * Scale and rotate are Floats copied unchanged.
             */
            @SerializedName("scale")
            var scale: Float = info.scale

            //旋转角度
            @SerializedName("rotate")
            var rotate: Float = info.rotate

            //时间范围
            @SerializedName("range")
            var range: TimeRange? = info.range?.let { TimeRange(it) }

            //位置
            @SerializedName("position")
            var position: StickerPosition? = info.position?.let { StickerPosition(it) }

            //是否是 AI 图片
            @SerializedName("isAiSticker")
            var isAiSticker: Boolean = info.aiSticker

            /**
             * start_time and duration are Long here, whereas EffectInfo and ClipInfo carry their
             * times as Double; the two shapes are not interchangeable.
             */
            class TimeRange(range: Edit.StickerCommonInfo.Range) {
                /**
                 * start_time and duration are Longs here, so a span from 1000 lasting 500 is
                 * written as start_time 1000 and duration 500, never as an end value.
                 */
                @SerializedName("start_time")
                var startTime: Long = range.startTime

                @SerializedName("duration")
                var duration: Long = range.duration
            }

            /**
             * Center and size are Longs, unlike the Float center of VoteSticker and the Double
             * fields of PollPosition, so this block carries whole numbers only.
             */
            class StickerPosition(position: Edit.StickerCommonInfo.Position) {
                //位置中心点 x 坐标
                @SerializedName("center_x")
                var centerX: Long = position.centerX

                //位置中心点 y 坐标
                @SerializedName("center_y")
                var centerY: Long = position.centerY

                @SerializedName("width")
                var width: Long = position.width

                @SerializedName("height")
                var height: Long = position.height
            }
        }

        /**
         * Does not embed StickerCommon; its only placement data is the two Float center fields
         * below.
         */
        class VoteSticker(voteSticker: Edit.VoteSticker) {
            @SerializedName("sticker_id")
            var stickerId: Long = voteSticker.stickerId

            @SerializedName("sticker_name")
            var stickerName: String? = voteSticker.stickerName

            @SerializedName("question")
            var question: String? = voteSticker.question

            @SerializedName("create_time")
            var createTime: Long = voteSticker.createTime

            /**
             * Stores a start and an end, whereas TimeRange stores a start and a duration. A span
             * written there as start 1000, duration 500 would appear here as start 1000, end 1500.
             */
            @SerializedName("start_time")
            var startTime: Long = voteSticker.startTime

            @SerializedName("end_time")
            var endTime: Long = voteSticker.endTime

            /**
             * Options map one to one and keep their order; a null list yields null and an empty
             * list yields [].
             */
            @SerializedName("options")
            var options: List<VoteOption>? = voteSticker.optionsList?.map { VoteOption(it) }

            /**
             * centerX and centerY are Floats copied unchanged; no width or height is carried for
             * this sticker.
             */
            @SerializedName("center_x")
            var centerX: Float = voteSticker.centerX

            @SerializedName("center_y")
            var centerY: Float = voteSticker.centerY
        }

        /**
         * Built from OptionStatEntity, so each option carries its text with a Long count.
         */
        class VoteOption(optionStatEntity: Edit.OptionStatEntity) {
            @SerializedName("option")
            var option: String? = optionStatEntity.option

            @SerializedName("count")
            var count: Long = optionStatEntity.count
        }

        /**
         * Holds only an id and the shared StickerCommon block.
         */
        class Mosaic(mosaic: Edit.Mosaic) {
            /**
             * Wrapped only when mosaic.stickerCommon is non-null, the same null test used by most
             * sticker classes below.
             */
            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = mosaic.stickerCommon?.let { StickerCommon(it) }

            @SerializedName("id")
            var id: Long = mosaic.id
        }

        /**
         * id is a String here while AiSticker's id is a Long, so the id key carries a different
         * JSON type in the two shapes.
         */
        class TextSticker(sticker: Edit.TextSticker) {
            @SerializedName("id")
            var id: String? = sticker.id

            @SerializedName("name")
            var name: String? = sticker.name

            @SerializedName("text")
            var text: String? = sticker.text

            @SerializedName("style")
            var style: String? = sticker.style

            /**
             * Same shared block as every other sticker type, so the transform keys match across
             * text, emoji and AI stickers.
             */
            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Same four keys and layout as TextSticker, except that id is a Long.
         */
        class AiSticker(sticker: Edit.AiSticker) {
            @SerializedName("id")
            var id: Long = sticker.id

            @SerializedName("name")
            var name: String? = sticker.name

            @SerializedName("text")
            var text: String? = sticker.text

            @SerializedName("style")
            var style: String? = sticker.style

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Same layout as TextSticker, including the String id.
         */
        class EmojiSticker(sticker: Edit.EmojiSticker) {
            @SerializedName("id")
            var id: String? = sticker.id

            @SerializedName("name")
            var name: String? = sticker.name

            @SerializedName("text")
            var text: String? = sticker.text

            @SerializedName("style")
            var style: String? = sticker.style

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * id is a nullable Long. With Gson defaults a null id is dropped from the output, while
         * name and sticker_common still appear when set.
         */
        class DateSticker(sticker: Edit.DateSticker) {
            @SerializedName("id")
            var id: Long? = sticker.id

            @SerializedName("name")
            var name: String? = sticker.name

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Same shape and null handling as DateSticker.
         */
        class LocationSticker(sticker: Edit.LocationSticker) {
            @SerializedName("id")
            var id: Long? = sticker.id

            @SerializedName("name")
            var name: String? = sticker.name

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Uses the keys gif_sticker_id and gif_sticker_name instead of the id and name keys of the
         * other stickers.
         */
        class GifSticker(sticker: Edit.GifSticker) {
            @SerializedName("gif_sticker_id")
            var gifStickerId: String? = sticker.gifStickerId

            @SerializedName("gif_sticker_name")
            var gifStickerName: String? = sticker.gifStickerName

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Refers to its music only through music_id; nothing here links it to the MusicInfo held
         * in edit_music.
         */
        class MusicLyricSticker(sticker: Edit.MusicLyricSticker) {
            @SerializedName("music_id")
            var musicId: Long = sticker.musicId

            @SerializedName("lyric_use_color")
            var lyricUseColor: String? = sticker.lyricUseColor

            @SerializedName("lyric_effect")
            var lyricEffect: String? = sticker.lyricEffect

            /**
             * lyricCuttingStartTime is a Long copied unchanged, so Gson always writes it.
             */
            @SerializedName("lyric_cutting_start_time")
            var lyricCuttingStartTime: Long = sticker.lyricCuttingStartTime

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Reuses TextSticker for the cover text, so cover text gets the same keys as text stickers
         * in the video, sticker_common included.
         */
        class Cover(cover: Edit.Cover) {
            @SerializedName("text_sticker")
            var textSticker: TextSticker? = cover.textSticker?.let { TextSticker(it) }

            /**
             * Primitive Long, copied unchanged and always written, even when no text sticker is
             * present.
             */
            @SerializedName("custom_cover_timestamp")
            var customCoverTimestamp: Long = cover.customCoverTimestamp
        }

        //投票
        class Poll(poll: Edit.Poll) {
            //投票问题
            @SerializedName("question")
            var question: String? = poll.question

            //投票选项 A
            @SerializedName("answer_a")
            var answerA: String? = poll.answerA

            //投票选项 B
            @SerializedName("answer_b")
            var answerB: String? = poll.answerB

            //是否已投票
            @SerializedName("already_poll")
            var alreadyPoll: Boolean = poll.alreadyPoll

            //投票类型
            @SerializedName("poll_type")
            var pollType: String? = poll.pollType

            //投票位置信息
            @SerializedName("poll_position")
            var pollPosition: PollPosition? = poll.pollPosition?.let { PollPosition(it) }

            /**
             * Position as four Doubles plus a uiType string, not the shared StickerPosition.
             */
            class PollPosition(position: Edit.Poll.PollPosition) {
                @SerializedName("x")
                var x: Double = position.x

                @SerializedName("y")
                var y: Double = position.y

                @SerializedName("width")
                var width: Double = position.width

                @SerializedName("height")
                var height: Double = position.height

                @SerializedName("ui_type")
                var uiType: String? = position.uiType
            }
        }

        /**
         * value is a Long here while the recording FilterConfig keeps a Double. A recording filter
         * can therefore hold 0.75, but an edit filter value is always a whole number.
         */
        class EditFilter(config: Edit.EditFilterConfig) {
            @SerializedName("id")
            var id: Long = config.id

            //滤镜的key
            @SerializedName("name")
            var name: String? = config.name

            //滤镜值
            @SerializedName("value")
            var value: Long = config.value

            //滤镜是否开启效果增强
            @SerializedName("enhancement_enabled")
            var enhancementEnabled: Boolean = config.enhancementEnabled
        }

        /**
         * sections is an Int and volume a Double, both copied unchanged.
         */
        class SoundMusic(music: Edit.SoundMusic) {
            //分段数
            @SerializedName("sections")
            var sections: Int = music.sections

            //音量
            @SerializedName("volume")
            var volume: Double = music.volume
        }

        /**
         * start_time and duration are Doubles, as in ClipInfo, not the Long pair used by
         * TimeRange.
         */
        class EffectInfo(effect: Edit.Effect) {
            @SerializedName("effect_name")
            var effectName: String? = effect.effectName

            @SerializedName("start_time")
            var startTime: Double = effect.startTime

            @SerializedName("duration")
            var duration: Double = effect.duration
        }

        /**
         * All four background settings are nullable strings passed through without parsing; color,
         * for one, stays whatever text the source held.
         */
        class BackgroundInfo(background: Edit.Background) {
            @SerializedName("color")
            var color: String? = background.color

            @SerializedName("scale_type")
            var scaleType: String? = background.scaleType

            @SerializedName("region")
            var region: String? = background.region

            @SerializedName("zoom")
            var zoom: String? = background.zoom
        }

        /**
         * The other sticker types test stickerCommon for null; this one calls hasStickerCommon()
         * and reads stickerCommon only when that returns true, leaving the field null otherwise.
         */
        class PictureSticker(sticker: Edit.PictureSticker) {
            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = if (sticker.hasStickerCommon()) StickerCommon(sticker.stickerCommon) else null
        }

        /**
         * Uses sticker_id and sticker_name keys plus the shared block.
         */
        class PhotoSticker(sticker: Edit.PhotoSticker) {
            @SerializedName("sticker_id")
            var stickerId: Long = sticker.stickerId

            @SerializedName("sticker_name")
            var stickerName: String? = sticker.stickerName

            @SerializedName("sticker_common")
            var stickerCommon: StickerCommon? = sticker.stickerCommon?.let { StickerCommon(it) }
        }

        /**
         * Carries only an id and a name for the chosen voice effect.
         */
        class VoiceChanger(voiceChanger: Edit.VoiceChanger) {
            @SerializedName("id")
            var id: Long = voiceChanger.id

            @SerializedName("name")
            var name: String? = voiceChanger.name
        }
    }

    //发布信息
    class PublishInfo(publish: Publish) {
        /**
         * tagIdsList is assigned directly, not mapped, and nothing here pairs its entries with
         * tagNameList, so the two lists can differ in length.
         */
        @SerializedName("tag_ids")
        var tagIds: List<Long>? = publish.tagIdsList

        /**
         * Tag names are kept as a separate list of strings, in source order.
         */
        @SerializedName("tag_name")
        var tagName: List<String>? = publish.tagNameList

        //@提及的人
        @SerializedName("friend_user_ids")
        var friendUserIds: List<Long>? = publish.friendUserIdsList

        //地址
        @SerializedName("location_id")
        var locationId: Long = publish.locationId

        //私密度
        @SerializedName("privacy_status")
        var privacyStatus: String? = publish.privacyStatus

        //是否允许同框
        @SerializedName("allow_dute")
        var allowDute: Boolean = publish.allowDute

        //是否保存到本地相册
        @SerializedName("save_local")
        var saveLocal: Boolean = publish.saveLocal

        /**
         * Primitive Boolean, always written, like the other flags in this class.
         */
        @SerializedName("pipeline_upload")
        var pipelineUpload: Boolean = publish.pipelineUpload

        @SerializedName("has_ugc_tag")
        var hasUgcTag: Boolean = publish.hasUgcTag

        /**
         * Long copied unchanged; no lookup of the category happens here.
         */
        @SerializedName("content_category_id")
        var contentCategoryId: Long = publish.contentCategoryId

        /**
         * fromPage and photoMethod are nullable strings passed through as they are.
         */
        @SerializedName("from_page")
        var fromPage: String? = publish.fromPage

        @SerializedName("photo_method")
        var photoMethod: String? = publish.photoMethod

        //商品id
        @SerializedName("product_id")
        var productId: List<Long>? = publish.productIdList

        /**
         * Like allow_comment below, a primitive flag that is never null.
         */
        @SerializedName("allow_download")
        var allowDownload: Boolean = publish.allowDownload

        //超链接
        @SerializedName("link")
        var link: LinkInfo? = publish.link?.let { LinkInfo(it) }

        @SerializedName("allow_comment")
        var allowComment: Boolean = publish.allowComment

        /**
         * Nullable title copied unchanged; no trimming or length limit is applied.
         */
        @SerializedName("title")
        var title: String? = publish.title

        /**
         * Name and url are nullable strings copied as they are; the url is not checked for form.
         */
        class LinkInfo(link: Publish.Link) {
            @SerializedName("name")
            var name: String? = link.name

            @SerializedName("url")
            var url: String? = link.url
        }
    }

    //通用信息
    @SerializedName("common")
    var common: CommonInfo? = if (photoMeta.common != null) CommonInfo(photoMeta.common) else null

    //视频信息
    @SerializedName("video_info")
    var videoInfo: VideoMeta? = if (photoMeta.videoInfo != null) VideoMeta(photoMeta.videoInfo) else null

    //活动
    @SerializedName("activity")
    var activity: ActivityInfo? = if (photoMeta.activity != null) ActivityInfo(photoMeta.activity) else null

    //导入
    @SerializedName("import")
    var importInfo: ImportInfo? = if (photoMeta.`import` != null) ImportInfo(photoMeta.`import`) else null

    //拍摄
    @SerializedName("record")
    var record: RecordInfo? = if (photoMeta.record != null) RecordInfo(photoMeta.record) else null

    /**
     * Built only when photoMeta.edit is non-null, the same rule as every other top-level section.
     */
    @SerializedName("edit")
    var edit: EditInfo? = if (photoMeta.edit != null) EditInfo(photoMeta.edit) else null

    /**
     * Last top-level section. A null publish leaves this field null, and under Gson defaults the
     * publish key is then absent.
     */
    @SerializedName("publish")
    var publish: PublishInfo? = if (photoMeta.publish != null) PublishInfo(photoMeta.publish) else null

}
