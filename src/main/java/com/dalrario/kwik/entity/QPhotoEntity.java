package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import b.k.e.r.b_2;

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
    @b_2("user")
    public QUser user;

    @b_2("type")
    public int type;

    /**
     * Starts as an empty ExtParams, so a bare instance never has a null extParams. After
     * unparceling it can be null, because readParcelable returns null when null was written.
     */
    @b_2("ext_params")
    public ExtParams extParams = new ExtParams();

    @b_2("view_count")
    public int viewCount;

    @b_2("like_count")
    public int likeCount;

    @b_2("comment_count")
    public int commentCount;

    @b_2("photo_id")
    public String photoId;

    @b_2("caption")
    public String caption;

    @b_2("snapShowDeadline")
    public long snapShowDeadline;

    @b_2("cover_thumbnail_urls")
    public CDNUrl coverThumbnailUrls[];

    @b_2("override_cover_thumbnail_urls")
    public CDNUrl overrideCoverThumbnailUrls[];

    @b_2("override_cover_size")
    public CoverSize overrideCoverSize;

    @b_2("cover_urls")
    public CDNUrl coverUrls[];

    @b_2("main_mv_urls")
    public CDNUrl mainMvUrls[];

    @b_2("main_mv_urls_rate")
    public List<RateUrlItem> mainMvUrlsRate;

    @b_2("main_mv_urls_h265")
    public CDNUrl[] mainMvUrlsH265;

    @b_2("timestamp")
    public long timestamp;

    @b_2("time")
    public String time;

    @b_2("photo_status")
    public int photoStatus;

    /**
     * The "" default holds only for the no-arg constructor. The Parcel constructor uses
     * readString, which yields null for a null that was written, so the same holds for expTag and
     * liveStreamId.
     */
    @b_2("source")
    public String source = "";

    @b_2("exp_tag")
    public String expTag = "";

    @b_2("us_d")
    public int usD;

    @b_2("us_c")
    public int usC;

    @b_2("reco_reason")
    public String recoReason;

    @b_2("llsid")
    public long llsid;

    @b_2("show_count")
    public long showCount;

    @b_2("liveStreamId")
    public String liveStreamId = "";

    @b_2("poi")
    public LocationResponse.Location poi;

    @b_2("display_reco_reason")
    public String displayRecoReason;

    /**
     * Empty by default, but writeStringList(null) round-trips through createStringArrayList as
     * null, not as an empty list.
     */
    @b_2("hosts")
    public List<String> hosts = new ArrayList<>();

    @b_2("liked")
    public int liked;

    @b_2("tags")
    public List<TagItem> tags;

    @b_2("tagTop")
    public boolean tagTop;

    @b_2("hasMusicTag")
    public boolean hasMusicTag;

    @b_2("homePageAutoPlayDurationInMs")
    public long homePageAutoPlayDurationInMs;

    @b_2("hasMagicFaceTag")
    public boolean hasMagicFaceTag;

    @b_2("tag_hash_type")
    public int tagHashType;

    @b_2("position")
    public int position;

    @b_2("music")
    public Music music;

    @b_2("forward_stats_params")
    public HashMap<String, String> forwardStatsParams = new HashMap<>();

    @b_2("likers")
    public List<QUser> likers = new ArrayList<>();

    @b_2("inappropriate")
    public boolean inappropriate;

    @b_2("profile_top_photo")
    public boolean profileTopPhoto;

    @b_2("expectFreeTraffic")
    public boolean expectFreeTraffic;

    @b_2("redPack")
    public boolean redPack;

    @b_2("hated")
    public int hated;

    @b_2("hasUgcSound")
    public boolean hasUgcSound;
    @b_2("ugcSoundCover")
    public CDNUrl ugcSoundCovers[];
    @b_2("ugcSoundPhotoId")
    public String ugcSoundPhotoId;
    @b_2("ugcSoundAuthorName")
    public String ugcSoundAuthorName;
    @b_2("thumbnail_width")
    public int thumbnailWidth;
    @b_2("thumbnail_height")
    public int thumbnailHeight;
    /**
     * The framework looks up this static CREATOR to rebuild instances. newArray backs typed-array
     * reads of this class.
     */
    public static final Creator<QPhotoEntity> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return new QPhotoEntity(parcel);
        }

        public Object[] newArray(int size) {
            return new QPhotoEntity[size];
        }
    };

    public QPhotoEntity() {
    }

    /**
     * 0 means no file descriptors are carried in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel and the Parcel constructor form one positional format with no field tags. Each
     * value is read back only by its place in the stream, so both sides must list the same fields
     * in the same order with matching write/read types. Inserting, dropping or retyping a field on
     * one side shifts every later read.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the concrete class name before the contents, so the reader can
        // pick the right creator. A null is written as a marker and comes back as null.
        parcel.writeParcelable(this.user, flags);
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.extParams, flags);
        parcel.writeInt(this.viewCount);
        parcel.writeInt(this.likeCount);
        parcel.writeInt(this.commentCount);
        parcel.writeString(this.photoId);
        parcel.writeString(this.caption);
        parcel.writeLong(this.snapShowDeadline);
        // writeTypedArray writes the length and then each element without its class name. The
        // reader must therefore pass the CREATOR of the same element type. A null array is written
        // as length -1 and read back as null, and an empty array stays empty.
        parcel.writeTypedArray(this.coverThumbnailUrls, flags);
        parcel.writeTypedArray(this.overrideCoverThumbnailUrls, flags);
        parcel.writeParcelable(this.overrideCoverSize, flags);
        parcel.writeTypedArray(this.coverUrls, flags);
        parcel.writeTypedArray(this.mainMvUrls, flags);
        // Typed lists follow the same rule as typed arrays: the element CREATOR must match on
        // read, and null is preserved as null.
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
        // Each boolean takes one byte holding 1 or 0. The reader treats any non-zero byte as true.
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
        parcel.writeByte((byte)(this.hasUgcSound ? 1 : 0));
        parcel.writeString(this.ugcSoundPhotoId);
        parcel.writeString(this.ugcSoundAuthorName);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Field initializers have already run by this
     * point, so each assignment here replaces its default with whatever was written, including
     * null.
     */
    public QPhotoEntity(Parcel parcel) {
        // The expected class's loader lets the framework resolve the recorded class name when
        // unmarshalling. The cast throws ClassCastException if a different Parcelable sits at this
        // position.
        this.user = (QUser)parcel.readParcelable(QUser.class.getClassLoader());
        this.type = parcel.readInt();
        this.extParams = (ExtParams)parcel.readParcelable(ExtParams.class.getClassLoader());
        this.viewCount = parcel.readInt();
        this.likeCount = parcel.readInt();
        this.commentCount = parcel.readInt();
        this.photoId = parcel.readString();
        this.caption = parcel.readString();
        this.snapShowDeadline = parcel.readLong();
        // The element type is CDNUrl to match writeTypedArray above. Five array fields here share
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
    }

    /**
     * CDN entry used by Atlas and SinglePicture. Its wire layout is the cdn string, then
     * freeTraffic as one byte.
     */
    public static class CDNInfo implements Parcelable {
        @b_2("cdn")
        public String cdn;

        @b_2("isFreeTraffic")
        public boolean freeTraffic;
        public static final Creator<CDNInfo> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new CDNInfo(parcel);
            }

            public Object[] newArray(int size) {
                return new CDNInfo[size];
            }
        };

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
     * Wire layout: type int, cdnList typed array, music string, volume float. A null cdnList
     * survives the round trip as null.
     */
    public static class SinglePicture implements Parcelable {

        @b_2("type")
        public int type;

        @b_2("cdnList")
        public CDNInfo[] cdnList;

        @b_2("music")
        public String music;

        @b_2("volume")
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
     * Wire layout is six values: type, cdnList, list, size, music, volume. cdnList and size are
     * typed arrays read with CDNInfo.CREATOR and AtlasCoverSize.CREATOR respectively, so swapping
     * their positions breaks the read.
     */
    public static class Atlas implements Parcelable {
        @b_2("type")
        public int type;

        @b_2("cdnList")
        public CDNInfo[] cdnList;

        @b_2("list")
        public String[] list;

        @b_2("size")
        public AtlasCoverSize[] size;

        @b_2("music")
        public String music;

        @b_2("volume")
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
     * Dimensions are floats here, unlike CoverSize, which uses ints. Wire layout is width then
     * height.
     */
    public static class AtlasCoverSize implements Parcelable {
        @b_2("w")
        public float width;

        @b_2("h")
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
     * Integer dimensions. Wire layout is width then height, each as an int.
     */
    public static class CoverSize implements Parcelable {
        @b_2("width")
        public int width;

        @b_2("height")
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
     * The no-arg constructor serves the extParams field initializer. The Parcel form holds eight
     * values in the order writeToParcel lists them, with atlas and single nested via
     * writeParcelable so either may be null.
     */
    public static class ExtParams implements Parcelable {
        @b_2("mtype")
        public int mtype;

        @b_2("w")
        public int width;

        @b_2("h")
        public int height;

        @b_2("interval")
        public int interval;

        /**
         * This default survives only on a bare instance. The Parcel constructor reads color with
         * readString, which can yield null.
         */
        @b_2("color")
        public String color = "00000000";

        @b_2("atlas")
        public Atlas atlas;

        @b_2("single")
        public SinglePicture single;

        @b_2("kwaikoin")
        public long kwaikoin;
        public static final Creator<ExtParams> CREATOR = new Creator() {
            public Object createFromParcel(Parcel parcel) {
                return new ExtParams(parcel);
            }

            public Object[] newArray(int size) {
                return new ExtParams[size];
            }
        };

        public ExtParams() {
        }

        public int describeContents() {
            return 0;
        }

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
            this.atlas = (Atlas)parcel.readParcelable(Atlas.class.getClassLoader());
            this.single = (SinglePicture)parcel.readParcelable(SinglePicture.class.getClassLoader());
            this.kwaikoin = parcel.readLong();
        }
    }
}
