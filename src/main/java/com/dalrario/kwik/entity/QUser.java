/*
 * Models a user profile as a mutable object with chained setters, id-based equality and a
 * Parcelable form. Two QUser objects are equal when their id strings match, and the hash comes
 * from the same id, so the id must be set before an instance goes into a hashed collection. The
 * display name is cached lazily under the object's lock and reset whenever setName runs.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 * updateFromInfo merges a server profile into an existing instance.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import common.app.core.user.response.UserInfoResponse;
import list.Identifiable;

import com.dalrario.kwik.model.CDNUrl;

import org.json.JSONException;

public class QUser implements Parcelable, Identifiable {
    public String id;
    public String name;
    public String signature;
    public String sex;
    public boolean verified = false;
    public String avatar;
    public CDNUrl[] avatarUrls;
    /**
     * Starts at 2, which isNormal does not accept, so a newly constructed user is not normal until
     * a status of 0 or 1 is assigned.
     */
    public int accountStatus = 2;
    /**
     * level, rank, score, badge, vipLevel and relation start at -1 and change only through their
     * setters, direct field writes or a Parcel.
     */
    public int level = -1;
    public int rank = -1;
    public int score = -1;
    public String rankLabel;

    public int badge = -1;
    public int vipLevel = -1;

    public int relation = -1;
    public String avatarSmall;
    public String avatarLarge;
    public CDNUrl[] avatarUrlsAlt;
    public boolean hidden = false;
    public boolean blocked = false;
    public boolean banned = false;
    public boolean muted = false;
    public double ratio = -1;
    public int weight = -1;
    public String remark;

    public boolean visible = true;
    public boolean followed = false;
    public boolean commentable = true;
    public boolean shareable = true;

    public UserExtraInfo extraInfo;

    public String description;
    /**
     * Filled by getDisplayName and cleared by setName, both while holding the lock on this. It is
     * transient and never parceled, so a copy rebuilt from a Parcel computes it again on first
     * use.
     */
    public transient CharSequence cachedDisplayName;

    public UserVerifiedDetail verifiedDetail;
    public boolean inviteOnly;

    public long timestamp = -1L;

    public int userType = 0;
    public String sourceId = "0";

    public String extra = "";
    public String alias = "";

    public int index;

    public boolean pending;

    /**
     * A null id becomes "0", a null name becomes "", and a null sex becomes "U". The avatar values
     * are stored as given, even when null, and every other field keeps its initializer.
     */
    public QUser(String id, String name, String sex, String avatarUrl, CDNUrl[] avatarUrls) {
        this.id = id == null ? "0" : id;
        this.name = name == null ? "" : name;
        this.sex = sex == null ? "U" : sex;

        this.avatar = avatarUrl;
        this.avatarUrls = avatarUrls;
    }

    /**
     * Unlike the constructor, this stores a null id as given. equals still handles a null id
     * through TextUtils.equals, but hashCode then throws a NullPointerException.
     */
    public QUser setId(String id) {
        this.id = id;
        return this;
    }

    public QUser setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getAvatar() {
        return this.avatar;
    }

    /**
     * Clears the cached display name so the next getDisplayName call sees the new name. Assigning
     * the public name field directly skips this reset.
     */
    public QUser setName(String name) {
        this.name = name == null ? "" : name;
        synchronized (this) {
            cachedDisplayName = null;
        }
        return this;
    }

    /**
     * Builds the value once from getName and returns that same object until setName clears it.
     * Both methods touch the cache only while holding the lock on this.
     */
    public CharSequence getDisplayName() {
        synchronized (this) {
            if (cachedDisplayName == null) {
                cachedDisplayName = getName();
            }
            return cachedDisplayName;
        }
    }

    public QUser setSex(String sex) {
        this.sex = sex == null ? "U" : sex;
        return this;
    }

    /**
     * A null argument is ignored and the previous avatar is kept, so this setter can never clear
     * the field. setAvatarUrls follows the same rule.
     */
    public QUser setAvatar(String avatar) {
        if (avatar != null) {
            this.avatar = avatar;
        }
        return this;
    }

    public QUser setAvatarUrls(CDNUrl[] urls) {
        if (urls != null) {
            this.avatarUrls = urls;
        }
        return this;
    }

    public QUser setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public QUser setScore(int score) {
        this.score = score;
        return this;
    }

    public QUser setBadge(int badge) {
        this.badge = badge;
        return this;
    }

    public QUser setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public QUser setRelation(int relation) {
        this.relation = relation;
        return this;
    }

    public QUser setLevel(int level) {
        this.level = level;
        return this;
    }

    public QUser setFollowed(boolean followed) {
        this.followed = followed;
        return this;
    }

    public QUser setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public QUser setCommentable(boolean commentable) {
        this.commentable = commentable;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Any non-QUser, including null, is unequal. Two users with the same id are equal even if
        // every other field differs, and TextUtils.equals treats two null ids as equal.
        if (!(o instanceof QUser)) {
            return false;
        } else {
            QUser q = (QUser) o;
            return TextUtils.equals(this.getId(), q.getId());
        }
    }

    // Reference identity, unlike equals() which compares ids.
    @Override
    public boolean isSameAs(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal users always produce equal hashes.
        return this.getId().hashCode();
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getLevel() {
        return this.level;
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public int getBadge() {
        return this.badge;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public int getRelation() {
        return this.relation;
    }

    public String getSex() {
        return this.sex;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isCommentable() {
        return this.commentable;
    }

    public boolean isFollowed() {
        return this.followed;
    }

    /**
     * For example, the default accountStatus of 2 returns false, while 0 or 1 returns true.
     */
    public boolean isNormal() {
        return this.accountStatus == 0 || this.accountStatus == 1;
    }

    public String getAvatarLarge() {
        return this.avatarLarge;
    }

    public CDNUrl[] getAvatarUrlsAlt() {
        return this.avatarUrlsAlt;
    }

    public CDNUrl[] getAvatarUrls() {
        return this.avatarUrls;
    }

    /**
     * Compares against "M", and isFemale against "F". The constructor's fallback sex "U" matches
     * neither.
     */
    public boolean isMale() {
        return "M".equals(this.getSex());
    }

    public boolean isFemale() {
        return "F".equals(this.getSex());
    }

    public int getIndex() {
        return this.index;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The fields must stay in the order the Parcel constructor reads them. Each boolean is written
     * as one byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.signature);
        dest.writeString(this.sex);
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeString(this.avatar);
        dest.writeTypedArray(this.avatarUrls, flags);

        dest.writeInt(this.accountStatus);

        dest.writeInt(this.level);
        dest.writeInt(this.rank);
        dest.writeInt(this.score);

        dest.writeInt(this.badge);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.relation);
        dest.writeString(this.avatarSmall);
        dest.writeString(this.avatarLarge);
        dest.writeTypedArray(this.avatarUrlsAlt, flags);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeByte((byte) (this.blocked ? 1 : 0));
        dest.writeByte((byte) (this.banned ? 1 : 0));
        dest.writeByte((byte) (this.muted ? 1 : 0));
        dest.writeDouble(this.ratio);
        dest.writeInt(this.weight);
        dest.writeString(this.remark);

        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.followed ? 1 : 0));
        dest.writeByte((byte) (this.commentable ? 1 : 0));
        dest.writeByte((byte) (this.shareable ? 1 : 0));
        dest.writeParcelable(this.extraInfo, flags);
        dest.writeString(this.description);
        dest.writeParcelable(this.verifiedDetail, flags);
        dest.writeLong(this.timestamp);

        dest.writeInt(this.userType);
        dest.writeString(this.sourceId);

        dest.writeByte((byte) (this.inviteOnly ? 1 : 0));

        dest.writeString(this.rankLabel);

        dest.writeByte((byte) (this.pending ? 1 : 0));

        // timestamp is written a second time at this later slot. The constructor reads a long at
        // both positions, so adding or removing either write means changing the matching read.
        dest.writeLong(this.timestamp);

        dest.writeString(this.extra);

        dest.writeString(this.alias);

        dest.writeInt(this.index);
    }

    /**
     * Reads the values in writeToParcel's order. Unlike the five-argument constructor, it does not
     * replace a null id, name or sex with a default.
     */
    public QUser(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.signature = in.readString();
        this.sex = in.readString();
        this.verified = in.readByte() != 0;
        this.avatar = in.readString();
        this.avatarUrls = in.createTypedArray(CDNUrl.CREATOR);

        this.accountStatus = in.readInt();

        this.level = in.readInt();
        this.rank = in.readInt();
        this.score = in.readInt();
        this.badge = in.readInt();
        this.vipLevel = in.readInt();
        this.relation = in.readInt();
        this.avatarSmall = in.readString();
        this.avatarLarge = in.readString();
        this.avatarUrlsAlt = in.createTypedArray(CDNUrl.CREATOR);
        this.hidden = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.banned = in.readByte() != 0;
        this.muted = in.readByte() != 0;
        this.ratio = in.readDouble();
        this.weight = in.readInt();
        this.remark = in.readString();

        this.visible = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.commentable = in.readByte() != 0;
        this.shareable = in.readByte() != 0;
        // The class loaders let readParcelable resolve the stored class names of UserExtraInfo and
        // UserVerifiedDetail. A null that was written comes back as null.
        this.extraInfo = in.readParcelable(UserExtraInfo.class.getClassLoader());
        this.description = in.readString();
        this.verifiedDetail = in.readParcelable(UserVerifiedDetail.class.getClassLoader());
        this.timestamp = in.readLong();

        this.userType = in.readInt();
        this.sourceId = in.readString();

        this.inviteOnly = in.readByte() != 0;

        this.rankLabel = in.readString();

        this.pending = in.readByte() != 0;

        // Reads the second timestamp slot, overwriting the value read earlier. The later value is
        // the one kept.
        this.timestamp = in.readLong();

        this.extra = in.readString();

        this.alias = in.readString();

        this.index = in.readInt();

    }

    /**
     * createFromParcel delegates to the Parcel constructor. QPhotoEntity uses this creator to
     * rebuild its likers list.
     */
    public static final Creator<QUser> CREATOR = new Creator() {
        public QUser createFromParcel(Parcel source) {
            return new QUser(source);
        }

        public QUser[] newArray(int size) {
            return new QUser[size];
        }
    };

    public int getUserType() {
        return this.userType;
    }

    /**
     * Copies only the non-null parts of response.profile onto this user, so anything the response
     * leaves out keeps its current value. Both response and its profile must be non-null. The id
     * is taken only when it is non-empty, and a new name goes through setName so the cached
     * display name is reset. For example, a profile with name "x" and a null avatar changes the
     * name and leaves the avatar as it was.
     */
    public void updateFromInfo(UserInfoResponse response) throws JSONException {
        if (response.profile.avatarSmall != null) {
            this.avatarSmall = response.profile.avatarSmall;
        }
        if (response.profile.avatarLarge != null) {
            this.avatarLarge = response.profile.avatarLarge;
        }
        if (!TextUtils.isEmpty(response.profile.id)) {
            this.id = response.profile.id;
        }
        if (response.profile.name != null) {
            this.setName(response.profile.name);
        }
        if (response.profile.sex != null) {
            this.setSex(response.profile.sex);
        }
        if (response.profile.avatar != null) {
            this.avatar = response.profile.avatar;
        }
    }
}
