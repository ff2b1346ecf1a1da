/*
 * Rebuilds a UserOwnerCount from six ints read positionally in the order written: fan, useful,
 * follow, publicPhoto, privatePhoto, photo.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable

class UserOwnerCountCreator : Parcelable.Creator<UserOwnerCount?> {
    override fun createFromParcel(source: Parcel): UserOwnerCount = UserOwnerCount(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun newArray(size: Int): Array<UserOwnerCount?> = arrayOfNulls(size)
}
