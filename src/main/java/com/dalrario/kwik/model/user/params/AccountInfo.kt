/*
 * Holds a user's account binding state, contact details and list of linked third-party logins,
 * mapped from JSON keys by Gson annotations and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must write and read the same fields in the same
 * order. The list is stored as a count followed by that many AuthAccount records, each handled by
 * AuthAccount's own parcel methods.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountInfo(
        @SerializedName(value = "is_bind_mobile")
        var isBindPhone: Boolean = false,
        @SerializedName(value = "is_bind_email")
        var isBindEmail: Boolean = false,
        @SerializedName(value = "is_set_password")
        var isSetPassword: Boolean = false,
        @SerializedName(value = "mobile_country_code")
        var mobileCountryCode: String = "",
        @SerializedName(value = "mobile")
        var mobile: String = "",
        @SerializedName(value = "email")
        var email: String = "",
        @SerializedName(value = "third_platform_login")
        var loginPlatform: MutableList<AuthAccount> = mutableListOf(),
        @SerializedName(value = "social_type") var socialType: Int = 0
) : Parcelable {

    /**
     * Booleans go in as ints, 1 for true and 0 for false, because the reader turns any nonzero int
     * back into true.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (isBindPhone) 1 else 0)
        parcel.writeInt(if (isBindEmail) 1 else 0)
        parcel.writeInt(if (isSetPassword) 1 else 0)
        parcel.writeString(this.mobileCountryCode)
        parcel.writeString(this.mobile)
        parcel.writeString(this.email)
        // The size comes first so the reader knows how many records follow; for two linked
        // platforms this writes 2 and then two AuthAccount records back to back.
        parcel.writeInt(this.loginPlatform.size)
        for (authAccount in this.loginPlatform) {
            authAccount.writeToParcel(parcel, 0)
        }
        parcel.writeInt(this.socialType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountInfo> {
        override fun createFromParcel(parcel: Parcel): AccountInfo {
            return AccountInfo(
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<AuthAccount>(count).apply {
                        repeat(times = count) {
                            add(AuthAccount.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<AccountInfo?> {
            return arrayOfNulls(i)
        }
    }

}
