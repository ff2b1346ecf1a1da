/*
 * Rebuilds a UserSettingOption by reading messagePrivacy, then privacyUser and commentDenied, in
 * the order they were written. Any nonzero int reads as true.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable

class UserSettingOptionCreator : Parcelable.Creator<UserSettingOption?> {
        override fun createFromParcel(source: Parcel): UserSettingOption = UserSettingOption(
            source.readInt(),
            source.readInt()!=0,
            source.readInt()!=0
        )

    override fun newArray(size: Int): Array<UserSettingOption?> = arrayOfNulls(size)
}
