/*
 * Three lookup tables keyed by AuthAccount.Type enum names: icons, Android application ids and
 * profile URL prefixes. Each table holds the same three keys (Instagram, YouTube, Twitter), so one
 * type name finds matching entries in all three. Any other type name returns null. The fields are
 * @JvmField vars, so Java code sees them as static fields and can reassign them.
 */
package com.dalrario.kwik.profile.contant

import com.dalrario.kwik.model.user.params.AuthAccount
import com.dalrario.kwik.profile.R

object ProfileConstants {
    /**
     * An anonymous HashMap subclass fills its entries in an init block. Keys are the enum's name
     * strings, so lookups must use Type.name.
     */
    @JvmField var iconResMap: Map<String, Int> =
        object : HashMap<String, Int>() {
            init {
                put(
                    AuthAccount.Type.Instagram.name,
                    R.drawable.ic_pf_ins
                )
                put(
                    AuthAccount.Type.YouTube.name,
                    R.drawable.ic_pf_youtube
                )
                put(AuthAccount.Type.Twitter.name,
                    R.drawable.ic_pf_twitter)
            }
        }

    /**
     * The values are Android application ids of the platforms' apps, not display names.
     */
    @JvmField var THIRD_PLATFORM_PACKAGE_NAME_MAP: Map<String, String> =
        object : HashMap<String, String>() {
            init {
                put(AuthAccount.Type.Instagram.name,
                    "com.instagram.android"
                )
                put(
                    AuthAccount.Type.YouTube.name,
                    "com.google.android.youtube"
                )
                put(
                    AuthAccount.Type.Twitter.name,
                    "com.twitter.android"
                )
            }
        }


    /**
     * Each prefix ends with a slash, so appending an account identifier gives a full profile URL
     * path.
     */
    @JvmField var THIRD_PLATFORM_PREFIX_PROFILE_URI_MAP: Map<String, String> =
        object : HashMap<String, String>() {
            init {
                put(AuthAccount.Type.Instagram.name,
                    "http://instagram.com/_u/"
                )
                put(
                    AuthAccount.Type.YouTube.name,
                    "https://www.youtube.com/channel/"
                )
                put(
                    AuthAccount.Type.Twitter.name,
                    "https://twitter.com/"
                )
            }
        }
}
