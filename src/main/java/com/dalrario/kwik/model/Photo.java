package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.feed.ArticleHashTag;
import com.dalrario.kwik.model.feed.Operational;
import com.dalrario.kwik.model.feed.PhotoAd;
import com.dalrario.kwik.model.feed.PhotoCount;
import com.dalrario.kwik.model.feed.Picture;
import com.dalrario.kwik.model.feed.Product;
import com.dalrario.kwik.model.feed.Thumbnail;
import com.dalrario.kwik.model.tag.LocationTag;

import app.feed.article.Article;
import app.util.state.StateHelper;
import app.util.state.Stateful;
import g.i.e.t.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Photo implements Parcelable, Stateful {

    @c_2("id")
    public String mId;

    @c_2("photo_type")
    public int mType;

    @c_2("desc")
    public String desc;

    @c_2("timestamp")
    public long mTimestamp;

    @c_2("is_top")
    public boolean mIsTopVideo;

    @c_2("favorite")
    public boolean favorite;

    @c_2("attitude")
    public int attitude;

    @c_2("picture")
    public Picture picture;

    @c_2("video")
    public com.dalrario.kwik.model.feed.Video video;

    @c_2("count")
    public PhotoCount photoCount;

    @c_2("goods")
    public List<Product> products;

    @c_2("location")
    public LocationTag location;

    @c_2("thumbnail")
    public Thumbnail thumbnail;

    @c_2("link")
    public Operational userLink;

    @c_2("music")
    public Music music;

    @c_2("warning_message")
    public String warningMessage;

    @c_2("operational")
    public Operational operational;

    @c_2("ad")
    public PhotoAd ad;

    @c_2("hashtags")
    public List<ArticleHashTag> articleHashTags = new ArrayList<>();

    @c_2("article")
    public Article article;

    @c_2("magic_face")
    public ElreRix elreRix;

    @c_2("mark")
    public String mark;

    @c_2("full_span")
    public boolean mFullSpan;

    @c_2("photo_status")
    public int visibleStatus;

    @c_2("comment_status")
    public int commentStatus;

    @c_2("duet_status")
    public int duetStatus;

    @c_2("download_status")
    public boolean downloadStatus;

    @c_2("vote_info")
    public VoteInfo mVote;

    /**
     * Falls back to 960 when no video is attached. Together with the 540 width default this gives
     * a 540x960 frame, a 9:16 ratio.
     */
    public int getVideoHeight() {
        return this.video != null ? this.video.height : 960;
    }

    public int getVideoWidth() {
        return this.video != null ? this.video.width : 540;
    }

    public Photo() {
    }

    /**
     * Identity is mId alone. Photos with the same id are equal whatever else differs, and two
     * photos with null ids are equal too. hashCode uses the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Photo.class == o.getClass()) {
            Photo photo = (Photo) o;
            return Objects.equals(this.mId, photo.mId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash((Object) this.mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is not the field declaration order, since hashtags follow picture. The parcel
     * constructor must read in exactly this sequence. elreRix, article and mark are never
     * written, so they are null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.desc);
        dest.writeLong(this.mTimestamp);
        // Booleans are written as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.mIsTopVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.attitude);
        dest.writeParcelable(this.picture, flags);
        dest.writeList(this.articleHashTags);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.photoCount, flags);
        // written with writeList so that readList in the parcel constructor can read it back
        dest.writeList(this.products);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.userLink, flags);
        dest.writeParcelable(this.music, flags);
        dest.writeString(this.warningMessage);
        dest.writeParcelable(this.operational, flags);
        dest.writeParcelable(this.ad, flags);
        dest.writeByte(this.mFullSpan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.visibleStatus);
        dest.writeInt(this.commentStatus);
        dest.writeInt(this.duetStatus);
        dest.writeByte(this.downloadStatus ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mVote, flags);
    }

    public Photo(Parcel in) {
        this.mId = in.readString();
        this.mType = in.readInt();
        this.desc = in.readString();
        this.mTimestamp = in.readLong();
        this.mIsTopVideo = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.attitude = in.readInt();
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        // Starts from a fresh list because readList appends into the one it is given. A list
        // written as null reads no elements, so this field comes back empty, never null.
        this.articleHashTags = new ArrayList();
        in.readList(this.articleHashTags, ArticleHashTag.class.getClassLoader());
        this.video = in.readParcelable(com.dalrario.kwik.model.feed.Video.class.getClassLoader());
        this.photoCount = in.readParcelable(PhotoCount.class.getClassLoader());
        // Same as the hashtags: a null products list comes back as an empty list after a round
        // trip.
        this.products = new ArrayList();
        in.readList(this.products, Product.class.getClassLoader());
        this.location = in.readParcelable(LocationTag.class.getClassLoader());
        this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
        this.userLink = in.readParcelable(Operational.class.getClassLoader());
        this.music = in.readParcelable(Music.class.getClassLoader());
        this.warningMessage = in.readString();
        this.operational = in.readParcelable(Operational.class.getClassLoader());
        this.ad = in.readParcelable(PhotoAd.class.getClassLoader());
        this.mFullSpan = in.readByte() != 0;
        this.visibleStatus = in.readInt();
        this.commentStatus = in.readInt();
        this.duetStatus = in.readInt();
        this.downloadStatus = in.readByte() != 0;
        this.mVote = in.readParcelable(VoteInfo.class.getClassLoader());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Photo declares no state field of its own. Both Stateful methods pass this instance to
     * StateHelper.
     */
    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }

    @Override
    public void release() {
        StateHelper.reset(this);
    }

}
