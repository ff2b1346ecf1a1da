/*
 * Describes one linked social-platform login and can be sent through a Parcel, with its five
 * strings written and read back in the same order.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthAccount(
        @SerializedName(value = "platform")
        var platform: String = "",

        @SerializedName(value = "platform_uid")
        var id: String? = "",

        @SerializedName(value = "name")
        var name: String? = "",

        @SerializedName(value = "ticket")
        var ticket: String? = "",

        @SerializedName(value = "refresh_token")
        var refreshToken: String? = ""
) : Parcelable {

    /**
     * Constant names are compared as strings by SocialAccount.setAccount, so renaming one changes
     * which account slot a type string reaches.
     */
    enum class Type {
        Instagram,
        YouTube,
        Twitter
    }

    /**
     * Leaves every field but platform at its default empty string.
     */
    constructor(platform: String):this() {
        this.platform = platform
    }

    // True when the id, platform or ticket is missing.
    fun isIncomplete(): Boolean {
        // Name and refreshToken are not checked; with id "42", platform "" and ticket "t" the
        // result is true because platform is empty.
        return this.id.isNullOrEmpty() || this.platform.isEmpty() || ticket.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(platform)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(ticket)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthAccount> {
        override fun createFromParcel(parcel: Parcel): AuthAccount {
            return AuthAccount(
                    parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<AuthAccount?> {
            return arrayOfNulls(i)
        }
    }

}
