/*
 * Converts PhotoMeta between its serialized bytes and Base64 text, and wraps it as JSON through
 * PhotoUploadInfo; toPhotoMeta reverses encodeToString.
 */
@file:JvmName("PhotoMetaKt")

package app.photo.meta

import app.json.toJson
import org.apache.commons.codec.binary.Base64

fun com.garrato.log.PhotoMeta.encodeToString(): String {
    val byteArray = this.toByteArray()
    return Base64().encodeToString(byteArray)
}

fun com.garrato.log.PhotoMeta.encodeToJson(): String {
    val photoUploadInfo = PhotoUploadInfo(this)
    return photoUploadInfo.toJson()
}

fun String.toPhotoMeta(): com.garrato.log.PhotoMeta {
    val photoMetaBytes = Base64().decode(this)
    return com.garrato.log.PhotoMeta.parseFrom(photoMetaBytes)
}
