/*
 * Lists the kinds of item a favorite can refer to, plus UNKNOWN.
 */
package com.dalrario.kwik.feedoperator.favorite

enum class FavoriteType {
    UNKNOWN, PHOTO, HASH_TAG, PRODUCT, LOCATION
}
