/*
 * Holds one feed item as parsed from JSON through its @SerializedName keys, and lets it travel
 * between Android components as a Parcelable. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order, using matching
 * write and read calls. Nested static classes cover the cover sizes, the CDN entries and the
 * ext_params block, including its atlas and single-picture variants. Each nested class has its own
 * writer, reader and CREATOR, and the outer class writes them with writeParcelable, so their class
 * name is stored and readParcelable needs a class loader that can resolve it.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.response.LocationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频实体。
 */

public class QPhotoEntity implements Parcelable {
    @SerializedName("user")
    public QUser user;

    @SerializedName("type")
    public int type;

    /**
     * Starts as an empty ExtParams, so an object made by the no-arg constructor has a non-null
     * value here. The Parcel constructor replaces it with whatever was written, which can be null.
     */
    @SerializedName("ext_params")
    public ExtParams extParams = new ExtParams();

    @SerializedName("view_count")
    public int viewCount;

    @SerializedName("like_count")
    public int likeCount;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("photo_id")
    public String photoId;

    @SerializedName("caption")
    public String caption;

    @SerializedName("snapShowDeadline")
    public long snapShowDeadline;

    /**
     * The array fields are written with writeTypedArray, which records a null array as a marker,
     * so a null array comes back as null rather than as an empty array.
     */
    @SerializedName("cover_thumbnail_urls")
    public CDNUrl coverThumbnailUrls[];

    @SerializedName("override_cover_thumbnail_urls")
    public CDNUrl overrideCoverThumbnailUrls[];

    @SerializedName("override_cover_size")
    public CoverSize overrideCoverSize;

    @SerializedName("cover_urls")
    public CDNUrl coverUrls[];

    @SerializedName("main_mv_urls")
    public CDNUrl mainMvUrls[];

    /**
     * This is the only field parceled with RateUrlItem.CREATOR. Its slot sits between mainMvUrls
     * and mainMvUrlsH265 in both the writer and the reader.
     */
    @SerializedName("main_mv_urls_rate")
    public List<RateUrlItem> mainMvUrlsRate;

    @SerializedName("main_mv_urls_h265")
    public CDNUrl[] mainMvUrlsH265;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("time")
    public String time;

    @SerializedName("photo_status")
    public int photoStatus;

    /**
     * The empty-string defaults on source, expTag and liveStreamId hold only for objects built by
     * the no-arg constructor. The Parcel constructor overwrites them with the parceled value,
     * which may be null.
     */
    @SerializedName("source")
    public String source = "";

    @SerializedName("exp_tag")
    public String expTag = "";

    @SerializedName("us_d")
    public int usD;

    @SerializedName("us_c")
    public int usC;

    @SerializedName("reco_reason")
    public String recoReason;

    @SerializedName("llsid")
    public long llsid;

    @SerializedName("show_count")
    public long showCount;

    @SerializedName("liveStreamId")
    public String liveStreamId = "";

    @SerializedName("poi")
    public LocationResponse.Location poi;

    @SerializedName("display_reco_reason")
    public String displayRecoReason;

    /**
     * Written with writeStringList and read back with createStringArrayList, so the reader gets a
     * new list, or null if null was written.
     */
    @SerializedName("hosts")
    public List<String> hosts = new ArrayList<>();

    @SerializedName("liked")
    public int liked;

    @SerializedName("tags")
    public List<TagItem> tags;

    @SerializedName("tagTop")
    public boolean tagTop;

    @SerializedName("hasMusicTag")
    public boolean hasMusicTag;

    @SerializedName("homePageAutoPlayDurationInMs")
    public long homePageAutoPlayDurationInMs;

    @SerializedName("hasMagicFaceTag")
    public boolean hasMagicFaceTag;

    @SerializedName("tag_hash_type")
    public int tagHashType;

    @SerializedName("position")
    public int position;

    @SerializedName("music")
    public Music music;

    @SerializedName("forward_stats_params")
    public HashMap<String, String> forwardStatsParams = new HashMap<>();

    /**
     * Each liker is parceled through QUser.writeToParcel and rebuilt with QUser.CREATOR, so any
     * change to QUser's parcel layout also affects how this list is stored.
     */
    @SerializedName("likers")
    public List<QUser> likers = new ArrayList<>();

    @SerializedName("inappropriate")
    public boolean inappropriate;

    @SerializedName("profile_top_photo")
    public boolean profileTopPhoto;

    @SerializedName("expectFreeTraffic")
    public boolean expectFreeTraffic;

    @SerializedName("redPack")
    public boolean redPack;

    @SerializedName("hated")
    public int hated;

    @SerializedName("hasUgcSound")
    public boolean hasUgcSound;
    @SerializedName("ugcSoundCover")
    public CDNUrl ugcSoundCovers[];
    @SerializedName("ugcSoundPhotoId")
    public String ugcSoundPhotoId;
    @SerializedName("ugcSoundAuthorName")
    public String ugcSoundAuthorName;
    @SerializedName("thumbnail_width")
    public int thumbnailWidth;
    @SerializedName("thumbnail_height")
    public int thumbnailHeight;
    /**
     * createFromParcel delegates to the Parcel constructor. newArray supplies correctly typed
     * arrays when a list or array of entities is created from a Parcel.
     */
    public static final Creator<QPhotoEntity> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return new QPhotoEntity(parcel);
        }

        public Object[] newArray(int size) {
            return new QPhotoEntity[size];
        }
    };

    /**
     * Leaves every field at its declared initializer. The non-null defaults for extParams, hosts,
     * forwardStatsParams and likers therefore apply only to objects made here.
     */
    public QPhotoEntity() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back step by step. A
     * new field must be added at the same position in both, or every later value is read from the
     * wrong offset. Each boolean is written as one byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.user, flags);
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.extParams, flags);
        parcel.writeInt(this.viewCount);
        parcel.writeInt(this.likeCount);
        parcel.writeInt(this.commentCount);
        parcel.writeString(this.photoId);
        parcel.writeString(this.caption);
        parcel.writeLong(this.snapShowDeadline);
        parcel.writeTypedArray(this.coverThumbnailUrls, flags);
        parcel.writeTypedArray(this.overrideCoverThumbnailUrls, flags);
        parcel.writeParcelable(this.overrideCoverSize, flags);
        parcel.writeTypedArray(this.coverUrls, flags);
        parcel.writeTypedArray(this.mainMvUrls, flags);
        parcel.writeTypedList(this.mainMvUrlsRate);
        parcel.writeTypedArray(this.mainMvUrlsH265, flags);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.time);
        parcel.writeInt(this.photoStatus);
        parcel.writeString(this.source);
        parcel.writeString(this.expTag);
        parcel.writeInt(this.usD);
        parcel.writeInt(this.usC);
        parcel.writeString(this.recoReason);
        parcel.writeLong(this.llsid);
        parcel.writeLong(this.showCount);
        parcel.writeString(this.liveStreamId);
        parcel.writeParcelable(this.poi, flags);
        parcel.writeString(this.displayRecoReason);
        parcel.writeStringList(this.hosts);
        parcel.writeInt(this.liked);
        parcel.writeTypedList(this.tags);
        parcel.writeByte((byte)(this.tagTop ? 1 : 0));
        parcel.writeByte((byte)(this.hasMusicTag ? 1 : 0));
        parcel.writeLong(this.homePageAutoPlayDurationInMs);
        parcel.writeByte((byte)(this.hasMagicFaceTag ? 1 : 0));
        parcel.writeInt(this.tagHashType);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.music, flags);
        parcel.writeTypedList(this.likers);
        parcel.writeByte((byte)(this.inappropriate ? 1 : 0));
        parcel.writeByte((byte)(this.profileTopPhoto ? 1 : 0));
        parcel.writeByte((byte)(this.expectFreeTraffic ? 1 : 0));
        parcel.writeByte((byte)(this.redPack ? 1 : 0));
        parcel.writeInt(this.hated);
        // The ugc sound values go out as flag, photo id, author name, then covers, which is not
        // their declaration order. The constructor reads them in this same order.
        parcel.writeByte((byte)(this.hasUgcSound ? 1 : 0));
        parcel.writeString(this.ugcSoundPhotoId);
        parcel.writeString(this.ugcSoundAuthorName);
        parcel.writeTypedArray(this.ugcSoundCovers, flags);
        parcel.writeInt(this.thumbnailWidth);
        parcel.writeInt(this.thumbnailHeight);
        // The map is written last. writeMap stores a type tag with each key and value so that
        // readHashMap can rebuild them.
        parcel.writeMap(this.forwardStatsParams);
    }

    /**
     * Field initializers run first and are then overwritten by the values read here. So a null
     * written for source, hosts or extParams comes back as null, not as the declared default.
     */
    public QPhotoEntity(Parcel parcel) {
        // Each readParcelable is given the class loader of the expected type, because the stored
        // class name must be resolved to find that class's CREATOR.
        this.user = (QUser)parcel.readParcelable(QUser.class.getClassLoader());
        this.type = parcel.readInt();
        this.extParams = (ExtParams)parcel.readParcelable(ExtParams.class.getClassLoader());
        this.viewCount = parcel.readInt();
        this.likeCount = parcel.readInt();
        this.commentCount = parcel.readInt();
        this.photoId = parcel.readString();
        this.caption = parcel.readString();
        this.snapShowDeadline = parcel.readLong();
        // The element type is CDNUrl to match writeTypedArray above. Six array fields here share
        // this creator, so their relative order is what keeps them apart.
        this.coverThumbnailUrls = parcel.createTypedArray(CDNUrl.CREATOR);
        this.overrideCoverThumbnailUrls = parcel.createTypedArray(CDNUrl.CREATOR);
        this.overrideCoverSize = (CoverSize)parcel.readParcelable(CoverSize.class.getClassLoader());
        this.coverUrls = parcel.createTypedArray(CDNUrl.CREATOR);
        this.mainMvUrls = parcel.createTypedArray(CDNUrl.CREATOR);
        this.mainMvUrlsRate = parcel.createTypedArrayList(RateUrlItem.CREATOR);
        this.mainMvUrlsH265 = parcel.createTypedArray(CDNUrl.CREATOR);
        this.timestamp = parcel.readLong();
        this.time = parcel.readString();
        this.photoStatus = parcel.readInt();
        this.source = parcel.readString();
        this.expTag = parcel.readString();
        this.usD = parcel.readInt();
        this.usC = parcel.readInt();
        this.recoReason = parcel.readString();
        this.llsid = parcel.readLong();
        this.showCount = parcel.readLong();
        this.liveStreamId = parcel.readString();
        this.poi = (LocationResponse.Location)parcel.readParcelable(LocationResponse.Location.class.getClassLoader());
        this.displayRecoReason = parcel.readString();
        this.hosts = parcel.createStringArrayList();
        this.liked = parcel.readInt();
        this.tags = parcel.createTypedArrayList(TagItem.CREATOR);
        // Any nonzero byte reads as true. writeToParcel only ever writes 0 or 1.
        this.tagTop = parcel.readByte() != 0;
        this.hasMusicTag = parcel.readByte() != 0;
        this.homePageAutoPlayDurationInMs = parcel.readLong();
        this.hasMagicFaceTag = parcel.readByte() != 0;
        this.tagHashType = parcel.readInt();
        this.position = parcel.readInt();
        this.music = (Music)parcel.readParcelable(Music.class.getClassLoader());
        this.likers = parcel.createTypedArrayList(QUser.CREATOR);
        this.inappropriate = parcel.readByte() != 0;
        this.profileTopPhoto = parcel.readByte() != 0;
        this.expectFreeTraffic = parcel.readByte() != 0;
        this.redPack = parcel.readByte() != 0;
        this.hated = parcel.readInt();
        this.hasUgcSound = parcel.readByte() != 0;
        this.ugcSoundPhotoId = parcel.readString();
        this.ugcSoundAuthorName = parcel.readString();
        this.ugcSoundCovers = parcel.createTypedArray(CDNUrl.CREATOR);
        this.thumbnailWidth = parcel.readInt();
        this.thumbnailHeight = parcel.readInt();
        // readHashMap returns a raw map, so this cast to String keys and values is unchecked. It
        // holds only as long as strings were the only keys and values put in before writing.
        this.forwardStatsParams = (HashMap<String, String>)parcel.readHashMap(String.class.getClassLoader());
    }

    /**
     * One CDN entry, parceled as the cdn string followed by a 0 or 1 byte for the free-traffic
     * flag.
     */
    public static class CDNInfo implements Parcelable {
        @SerializedName("cdn")
        public String cdn;

        @SerializedName("isFreeTraffic")
        public boolean freeTraffic;
        public static final Creator<CDNInfo> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new CDNInfo(parcel);
            }

            public Object[] newArray(int size) {
                return new CDNInfo[size];
            }
        };

        /**
         * Reads the string and then the flag byte, in the order writeToParcel wrote them.
         */
        public CDNInfo(Parcel parcel) {
            this.cdn = parcel.readString();
            this.freeTraffic = parcel.readByte() != 0;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.cdn);
            parcel.writeByte((byte)(this.freeTraffic ? 1 : 0));
        }
    }


    /**
     * Holds the single-picture form of ext_params: a type, a CDNInfo array, a music string and a
     * volume. They are parceled in that order.
     */
    public static class SinglePicture implements Parcelable {

        @SerializedName("type")
        public int type;

        @SerializedName("cdnList")
        public CDNInfo[] cdnList;

        @SerializedName("music")
        public String music;

        @SerializedName("volume")
        public float volume;

        public static final Creator<SinglePicture> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new SinglePicture(parcel);
            }

            public Object[] newArray(int size) {
                return new SinglePicture[size];
            }
        };

        public SinglePicture(Parcel parcel) {
            this.type = parcel.readInt();
            // Uses CDNInfo.CREATOR to match the writeTypedArray call in writeToParcel. A null
            // array round-trips as null.
            this.cdnList = parcel.createTypedArray(QPhotoEntity.CDNInfo.CREATOR);
            this.music = parcel.readString();
            this.volume = parcel.readFloat();
        }


        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.type);
            parcel.writeTypedArray(this.cdnList, flags);
            parcel.writeString(this.music);
            parcel.writeFloat(this.volume);
        }
    }

    /**
     * Holds the atlas form of ext_params. It has the same type, CDN list, music and volume as
     * SinglePicture, plus a string array list and an AtlasCoverSize array size, which are written
     * between the CDN list and the music.
     */
    public static class Atlas implements Parcelable {
        @SerializedName("type")
        public int type;

        @SerializedName("cdnList")
        public CDNInfo[] cdnList;

        @SerializedName("list")
        public String[] list;

        @SerializedName("size")
        public AtlasCoverSize[] size;

        @SerializedName("music")
        public String music;

        @SerializedName("volume")
        public float volume;

        public static final Creator<Atlas> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new Atlas(parcel);
            }

            public Object[] newArray(int size) {
                return new Atlas[size];
            }
        };

        public Atlas(Parcel parcel) {
            this.type = parcel.readInt();
            this.cdnList = parcel.createTypedArray(QPhotoEntity.CDNInfo.CREATOR);
            this.list = parcel.createStringArray();
            // Reading size requires AtlasCoverSize.CREATOR, because its elements were written as
            // typed Parcelables, not as plain values.
            this.size = parcel.createTypedArray(QPhotoEntity.AtlasCoverSize.CREATOR);
            this.music = parcel.readString();
            this.volume = parcel.readFloat();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.type);
            parcel.writeTypedArray(this.cdnList, flags);
            parcel.writeStringArray(this.list);
            parcel.writeTypedArray(this.size, flags);
            parcel.writeString(this.music);
            parcel.writeFloat(this.volume);
        }
    }

    /**
     * Holds a width and height taken from the JSON keys w and h as floats. They are parceled as
     * two floats, width first, unlike the int pair used in CoverSize.
     */
    public static class AtlasCoverSize implements Parcelable {
        @SerializedName("w")
        public float width;

        @SerializedName("h")
        public float height;

        public static final Creator<AtlasCoverSize> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new AtlasCoverSize(parcel);
            }

            public Object[] newArray(int size) {
                return new AtlasCoverSize[size];
            }
        };

        public AtlasCoverSize(Parcel parcel) {
            this.width = parcel.readFloat();
            this.height = parcel.readFloat();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeFloat(this.width);
            parcel.writeFloat(this.height);
        }
    }

    /**
     * Holds an integer width and height, used for override_cover_size. They are parceled as two
     * ints, width first.
     */
    public static class CoverSize implements Parcelable {
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        public static final Creator<CoverSize> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new CoverSize(parcel);
            }

            public Object[] newArray(int size) {
                return new CoverSize[size];
            }
        };

        public CoverSize(Parcel parcel) {
            this.width = parcel.readInt();
            this.height = parcel.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.width);
            parcel.writeInt(this.height);
        }

    }

    /**
     * Holds the ext_params block: a media type, dimensions, an interval, a color, optional atlas
     * and single sub-objects, and a long count. Its writer and reader list these in the same
     * order.
     */
    public static class ExtParams implements Parcelable {
        @SerializedName("mtype")
        public int mtype;

        @SerializedName("w")
        public int width;

        @SerializedName("h")
        public int height;

        @SerializedName("interval")
        public int interval;

        /**
         * This default applies only to objects made by the no-arg constructor. The Parcel
         * constructor replaces it with the parceled string.
         */
        @SerializedName("color")
        public String color = "00000000";

        @SerializedName("atlas")
        public Atlas atlas;

        @SerializedName("single")
        public SinglePicture single;

        @SerializedName("kwaikoin")
        public long kwaikoin;
        public static final Creator<ExtParams> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new ExtParams(parcel);
            }

            public Object[] newArray(int size) {
                return new ExtParams[size];
            }
        };

        /**
         * Called by QPhotoEntity's field initializer, so a new entity always starts with an
         * ExtParams whose color holds the default string.
         */
        public ExtParams() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * atlas and single go through writeParcelable, which writes a null marker when either one
         * is absent. The reader then gets null back for that slot, and the long after it stays
         * aligned.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mtype);
            parcel.writeInt(this.width);
            parcel.writeInt(this.height);
            parcel.writeInt(this.interval);
            parcel.writeString(this.color);
            parcel.writeParcelable(this.atlas, flags);
            parcel.writeParcelable(this.single, flags);
            parcel.writeLong(this.kwaikoin);
        }

        public ExtParams(Parcel parcel) {
            this.mtype = parcel.readInt();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.interval = parcel.readInt();
            this.color = parcel.readString();
            // The Atlas class loader lets readParcelable resolve the stored class name. If null
            // was written, the result is null.
            this.atlas = (Atlas)parcel.readParcelable(Atlas.class.getClassLoader());
            this.single = (SinglePicture)parcel.readParcelable(SinglePicture.class.getClassLoader());
            this.kwaikoin = parcel.readLong();
        }
    }
}
