/*
 * Parcelable, Gson-mapped user profile with id, name, sex, grade, follow and privacy flags, avatar
 * urls, and block and fan flags. Identity rests on id alone: equals matches another User or a
 * QUser with the same id, and hashCode hashes only id, so two users with null ids are equal.
 * Parceling writes the fields in a fixed order with booleans as single bytes, and the Parcel
 * constructor must read them back in exactly that order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.entity.QUser;

import java.util.List;
import java.util.Objects;

public class User implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("sex")
    public String sex;

    @SerializedName("grade")
    public int grade;

    @SerializedName("following")
    public boolean following;

    @SerializedName("follow_pending") //申请关注状态
    public boolean followPending;

    @SerializedName("privacy") //是否限制资料被访问状态
    public boolean privacy;

    @SerializedName("head")
    public List<CDNUrl> head;

    @SerializedName("isBlocked")
    public boolean blocked;

    @SerializedName("isFans")
    public boolean fans;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof User) {
            User target = (User) obj;
            return TextUtils.equals(id, target.id);
        } else if (obj instanceof QUser) {
            QUser target = (QUser) obj;
            return TextUtils.equals(id, target.getId());
        }
        // For any other type this ends in Object.equals, which is false since such an object
        // cannot be this one.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeInt(this.grade);
        // Booleans go out as 1 or 0 bytes; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.following ? 1 : 0));
        dest.writeByte((byte) (this.followPending ? 1 : 0));
        dest.writeByte((byte) (this.privacy ? 1 : 0));
        // head sits as a typed list between privacy and blocked; moving it on one side only would
        // shift every later read.
        dest.writeTypedList(this.head);
        dest.writeByte((byte) (this.blocked ? 1 : 0));
        dest.writeByte((byte) (this.fans ? 1 : 0));
    }

    public User(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.grade = in.readInt();
        this.following = in.readByte() != 0;
        this.followPending = in.readByte() != 0;
        this.privacy = in.readByte() != 0;
        this.head = in.createTypedArrayList(CDNUrl.CREATOR);
        this.blocked = in.readByte() != 0;
        this.fans = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
