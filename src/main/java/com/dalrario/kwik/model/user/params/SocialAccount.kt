/*
 * Keeps one AuthAccount slot each for Instagram, YouTube and Twitter, keyed in JSON by those
 * platform names and reachable either by the AuthAccount.Type enum or by a matching type string.
 * Each slot starts as an empty AuthAccount but may be null. In a Parcel every slot is an int
 * marker plus, when the marker is 1, the AuthAccount's fields. The slots are written and read in
 * the order Instagram, YouTube, Twitter, which is also the constructor's parameter order.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SocialAccount(
        @SerializedName(value = "Instagram")
        var insAccount: AuthAccount? = AuthAccount(),
        @SerializedName(value = "YouTube")
        var youtubeAccount: AuthAccount? = AuthAccount(),
        @SerializedName(value = "Twitter")
        var twitterAccount: AuthAccount? = AuthAccount()
) : Parcelable {

    fun getAccount(type: AuthAccount.Type): AuthAccount? {
        return when (type) {
            AuthAccount.Type.Instagram -> {
                insAccount
            }
            AuthAccount.Type.YouTube -> {
                youtubeAccount
            }
            AuthAccount.Type.Twitter -> {
                twitterAccount
            }
        }
    }

    // True when no account is both present and complete.
    fun isValid(): Boolean {
        // A null slot gives null, which != false treats like an incomplete account; a single
        // complete Twitter account makes the result false.
        return (this.insAccount?.isIncomplete() != false) &&
                (this.youtubeAccount?.isIncomplete() != false) &&
                (this.twitterAccount?.isIncomplete() != false)
    }

    /**
     * The string must equal an enum constant's name exactly, case included; any other string, such
     * as "instagram", leaves every slot unchanged.
     */
    fun setAccount(type: String, authAccount: AuthAccount) {
        when (type) {
            AuthAccount.Type.Instagram.name -> {
                this.insAccount = authAccount
            }
            AuthAccount.Type.YouTube.name -> {
                this.youtubeAccount = authAccount
            }
            AuthAccount.Type.Twitter.name -> {
                this.twitterAccount = authAccount
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (this.insAccount != null) {
            parcel.writeInt(1)
            // The !! is needed because a var property is not smart-cast after the null check.
            this.insAccount!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.youtubeAccount != null) {
            parcel.writeInt(1)
            this.youtubeAccount!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.twitterAccount != null) {
            parcel.writeInt(1)
            this.twitterAccount!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialAccount> {
        override fun createFromParcel(parcel: Parcel): SocialAccount {
            return SocialAccount(
                if (parcel.readInt() != 0) AuthAccount.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AuthAccount.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AuthAccount.createFromParcel(parcel) else null
            )
        }

        override fun newArray(i: Int): Array<SocialAccount?> {
            return arrayOfNulls(i)
        }
    }

}
