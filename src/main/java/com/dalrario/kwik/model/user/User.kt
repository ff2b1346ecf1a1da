/*
 * Describes a user that Gson parses from JSON, with each field mapped to its key, and that moves
 * between components as a Parcelable. Identity depends only on the profile id: equals, hashCode
 * and isSameAs all go through it. writeToParcel and UserParcelCreator share one fixed field order.
 * In that order each nullable nested object is preceded by a 1 or 0 presence flag, so any field
 * added or reordered on one side must be matched on the other.
 */
package com.dalrario.kwik.model.user

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.user.params.AccountInfo
import com.dalrario.kwik.model.user.params.Entry
import com.dalrario.kwik.model.user.params.IconEntry
import com.dalrario.kwik.model.user.params.Shop
import com.dalrario.kwik.model.user.params.SocialAccount
import com.dalrario.kwik.model.user.params.UserInfo
import com.dalrario.kwik.model.user.params.UserLink
import com.dalrario.kwik.model.user.params.UserOwnerCount
import com.dalrario.kwik.model.user.params.UserSettingOption
import com.google.gson.annotations.SerializedName
import list.Identifiable

/**
 * Every parameter has a default, and nested objects start as empty instances rather than null.
 * Some JSON keys differ from property names: "is_followed" fills isFans, "cheer_entrance" fills
 * cheerEntry and "setting" fills userSettingOption.
 */
open class User(@SerializedName("user_info") @JvmField var profile: UserInfo? = UserInfo(),
                @SerializedName("user_link") var userLink: UserLink? = UserLink(),
                @SerializedName("shop") @JvmField var shop: Shop? = Shop(),
                @SerializedName("creator_center") @JvmField var creatorCenter: IconEntry? = IconEntry(),
                @SerializedName("cheer_entrance") @JvmField var cheerEntry: Entry? = Entry(),
                @SerializedName("setting") @JvmField var userSettingOption: UserSettingOption? = UserSettingOption(),
                @SerializedName("count") @JvmField var ownerCount: UserOwnerCount? = UserOwnerCount(),
                @SerializedName("social_accounts") @JvmField var socialAccount: SocialAccount? = SocialAccount(),
                @SerializedName("attitude_icon") @JvmField val badgeUrl: String? = "",
                @SerializedName("is_follow_pending") @JvmField var isFollowRequesting: Boolean = false,
                @SerializedName("account_info") @JvmField var accountInfo: AccountInfo? = AccountInfo(),
                @SerializedName("is_followed") var isFans: Boolean = false,
                @SerializedName("is_following") @JvmField var isFollowing: Boolean = false,
                @SerializedName("is_blocked") @JvmField var isBlocked: Boolean = false) : Parcelable, Identifiable {

    /**
     * Delegates to equals, so list identity also follows the profile id.
     */
    override fun isSameAs(`object`: Any): Boolean {
        return this == `object`
    }

    override fun equals(o: Any?): Boolean {
        // A null or empty id on this user makes the result false for every argument, the same
        // instance included. Otherwise the two ids must match.
        return o is User && !this.profile?.id.isNullOrEmpty() && this.profile?.id == o.profile?.id
    }

    override fun hashCode(): Int {
        // A null profile and a null id both hash to 0, since Kotlin's hashCode on a null String
        // returns 0.
        return if (this.profile != null) this.profile!!.id.hashCode() else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null shop writes only 0 and nothing else. The reader, seeing 0, passes
        // null without reading a shop.
        if (this.profile != null) {
            parcel.writeInt(1)
            this.profile!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.userLink != null) {
            parcel.writeInt(1)
            this.userLink!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.shop != null) {
            parcel.writeInt(1)
            this.shop!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.creatorCenter != null) {
            parcel.writeInt(1)
            this.creatorCenter!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.cheerEntry != null) {
            parcel.writeInt(1)
            this.cheerEntry!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.userSettingOption != null) {
            parcel.writeInt(1)
            this.userSettingOption!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.ownerCount != null) {
            parcel.writeInt(1)
            this.ownerCount!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.socialAccount != null) {
            parcel.writeInt(1)
            this.socialAccount!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // badgeUrl has no presence flag, because writeString carries null on its own.
        parcel.writeString(this.badgeUrl)
        // Booleans go out as 1 or 0 ints and are read back with a != 0 test.
        parcel.writeInt(if (this.isFollowRequesting) 1 else 0)
        if (this.accountInfo != null) {
            parcel.writeInt(1)
            this.accountInfo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (this.isFans) 1 else 0)
        parcel.writeInt(if (this.isFollowing) 1 else 0)
        parcel.writeInt(if (this.isBlocked) 1 else 0)
    }

    class UserParcelCreator : Parcelable.Creator<User> {
        override fun createFromParcel(`in`: Parcel): User {
            // Arguments are read in the writer's order. Kotlin evaluates them left to right, which
            // keeps each flag next to its object.
            return User(if (`in`.readInt() != 0) UserInfo.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) UserLink.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) Shop.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) IconEntry.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) Entry.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) UserSettingOption.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) UserOwnerCount.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) SocialAccount.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString(), `in`.readInt() != 0,
                    if (`in`.readInt() != 0) AccountInfo.CREATOR.createFromParcel(`in`) else null,
                    `in`.readInt() != 0, `in`.readInt() != 0, `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Parcelable lookup finds this CREATOR for User, while Me declares its own.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserParcelCreator()
    }
}
