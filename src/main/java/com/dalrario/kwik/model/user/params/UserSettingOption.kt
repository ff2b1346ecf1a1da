/*
 * Holds a user's message privacy value and two privacy switches, mapped from JSON and parcelled as
 * three ints.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserSettingOption(

    @SerializedName("message_privacy")
    var messagePrivacy: Int = 0,

    @SerializedName("is_privacy_user")
    var privacyUser: Boolean = false,

    @SerializedName("is_comment_deny")
    var commentDenied: Boolean = false

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are stored as 1 for true and 0 for false, and UserSettingOptionCreator turns them
     * back into Booleans with a nonzero test.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(messagePrivacy)
        dest.writeInt(if (privacyUser) 1 else 0)
        dest.writeInt(if (commentDenied) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSettingOption?> = UserSettingOptionCreator()
    }
}
