/*
 * Rebuilds a UserLink by reading the three strings in the order writeToParcel wrote them: name,
 * url, lawsPageUrl.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable

class UserLinkCreator : Parcelable.Creator<UserLink> {
    override fun createFromParcel(source: Parcel): UserLink = UserLink(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun newArray(size: Int): Array<UserLink?> = arrayOfNulls(size)
}
