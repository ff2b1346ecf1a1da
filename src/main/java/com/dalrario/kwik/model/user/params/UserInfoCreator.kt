/*
 * Rebuilds a UserInfo from a Parcel by reading values in exactly the order UserInfo.writeToParcel
 * wrote them, so any mismatch shifts every later read onto the wrong field. The four URL lists are
 * decoded the same way, and the remaining fields are read directly inside the constructor call.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.CDNUrl

class UserInfoCreator : Parcelable.Creator<UserInfo?> {
    override fun createFromParcel(source: Parcel): UserInfo {
        val id = source.readString()
        // Each list is written as a presence flag, then its size and its elements
        val headUrls: ArrayList<CDNUrl>?
        if (source.readInt() != 0) {
            // For example, a flag of 1 followed by a size of 2 makes this loop read two CDNUrl
            // entries, counting the size down to zero.
            var mHeadUrlsSize = source.readInt()
            headUrls = ArrayList(mHeadUrlsSize)
            while (mHeadUrlsSize != 0) {
                // The UserInfo class loader is passed so the stored class name of each element can
                // be resolved.
                headUrls.add(source.readParcelable<CDNUrl>(UserInfo::class.java.classLoader) as CDNUrl)
                mHeadUrlsSize--
            }
        } else {
            headUrls = null
        }
        val bigHeadUrls: ArrayList<CDNUrl>?
        if (source.readInt() != 0) {
            var bigHeadUrlsSize = source.readInt()
            bigHeadUrls = ArrayList(bigHeadUrlsSize)
            while (bigHeadUrlsSize != 0) {
                bigHeadUrls.add(source.readParcelable<CDNUrl>(UserInfo::class.java.classLoader) as CDNUrl)
                bigHeadUrlsSize--
            }
        } else {
            bigHeadUrls = null
        }
        val backgroundUrls: ArrayList<CDNUrl>?
        if (source.readInt() != 0) {
            var backgroundUrlsSize = source.readInt()
            backgroundUrls = ArrayList(backgroundUrlsSize)
            while (backgroundUrlsSize != 0) {
                backgroundUrls.add(source.readParcelable<CDNUrl>(UserInfo::class.java.classLoader) as CDNUrl)
                backgroundUrlsSize--
            }
        } else {
            backgroundUrls = null
        }
        val bigBackgroundUrls: ArrayList<CDNUrl>?
        if (source.readInt() != 0) {
            var bigBackgroundUrlsSize = source.readInt()
            bigBackgroundUrls = ArrayList(bigBackgroundUrlsSize)
            while (bigBackgroundUrlsSize != 0) {
                bigBackgroundUrls.add(source.readParcelable<CDNUrl>(UserInfo::class.java.classLoader) as CDNUrl)
                bigBackgroundUrlsSize--
            }
        } else {
            bigBackgroundUrls = null
        }
        // Kotlin evaluates arguments left to right, so these reads run in the written order: sex,
        // name, text, title, defaultHead, authenticationIcon, defaultBg, verified. Any nonzero
        // Boolean int reads as true.
        return UserInfo(
            id,
            headUrls,
            bigHeadUrls,
            backgroundUrls,
            bigBackgroundUrls,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() != 0,
            source.readString(),
            source.readInt() != 0,
            source.readInt() != 0
        )
    }


    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
}
