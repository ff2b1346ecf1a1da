/*
 * Reads this app's manifest meta-data; the Int variant returns 0 when there is no meta-data bundle
 * and the String variant returns null, while an unknown package throws NameNotFoundException.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager

@Throws(PackageManager.NameNotFoundException::class)
fun getMetaDataInt(context: Context, key: String): Int {
    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData
        ?.getInt(key) ?: 0
}

@Throws(PackageManager.NameNotFoundException::class)
fun getMetaDataString(context: Context, key: String): String? {
    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData
        ?.getString(key)
}
