/*
 * Wraps one Gson-mapped video playback record under the "videoStatEvent" key. Most keys are
 * snake_case and differ from the camelCase field names, so the JSON layout depends only on the
 * annotation values. Durations, times and positions are longs, averageFps is a double, and counts
 * are mostly ints.
 */
package app.stat.model.event;

import com.google.gson.annotations.SerializedName;

public class VideoStatPackage {

    @SerializedName("videoStatEvent")
    public VideoStatEvent videoStatEvent;

    /**
     * Has no fields or methods and is not referenced by the other members of this class.
     */
    public static final class VideoStatBase {
    }

    public static class VideoStatEvent {
        /**
         * The field name and the JSON key differ, so renaming the field is safe, but editing the
         * annotation value changes the output key.
         */
        @SerializedName("exp_tag")
        public String expTag;

        @SerializedName("llsid")
        public String llsid;

        @SerializedName("photo_id")
        public String photoId;

        @SerializedName("summary")
        public String summary;

        @SerializedName("author_id")
        public String authorId;

        @SerializedName("media_type")
        public String mediaType;

        @SerializedName("prepare_duration")
        public long prepareDuration;

        @SerializedName("click_to_first_frame_duration")
        public long clickToFirstFrameDuration;

        @SerializedName("downloaded")
        public boolean downloaded;

        @SerializedName("play_url")
        public String playUrl;

        @SerializedName("video_qos_json")
        public String videoQosJson;

        @SerializedName("video_type")
        public String videoType;

        @SerializedName("duration")
        public long duration;

        @SerializedName("played_duration")
        public long playedDuration;

        @SerializedName("buffer_duration")
        public long bufferDuration;

        @SerializedName("other_pause_duration")
        public long otherPauseDuration;

        @SerializedName("average_fps")
        public double averageFps;

        @SerializedName("stalled_count")
        public int stalledCount;

        @SerializedName("begin_play_position")
        public long beginPlayPosition;

        @SerializedName("begin_play_time")
        public long beginPlayTime;

        @SerializedName("leave_time")
        public long leaveTime;

        @SerializedName("enter_time")
        public long enterTime;

        @SerializedName("leave_action")
        public String leaveAction;

        @SerializedName("enter_player_action")
        public String enterPlayerAction;

        /**
         * Here the field name and the key describe the value differently; the JSON key stays
         * "is_big_photo" regardless of the field name.
         */
        @SerializedName("is_big_photo")
        public int isFullSpanPhoto;

        @SerializedName("played_loop_count")
        public int playedLoopCount;

        @SerializedName("played_image_num")
        public long playedImageNum;

        @SerializedName("image_num")
        public int imageNum;

        /**
         * This key and the two after it are camelCase, unlike the snake_case keys above, and a
         * consumer must match each spelling exactly.
         */
        @SerializedName("playVideoType")
        public String playVideoType;

        @SerializedName("videoBitrate")
        public int videoBitrate;

        @SerializedName("videoDownloadSpeed")
        public int videoDownloadSpeed;

        @SerializedName("videoProfile")
        public String videoProfile;

        /**
         * The three DNS fields are plain strings.
         */
        @SerializedName("dns_resolve_host")
        public String dnsResolveHost;

        @SerializedName("dns_resolved_ip")
        public String dnsResolvedIp;

        @SerializedName("dns_resolver_name")
        public String dnsResolverName;
    }
}
