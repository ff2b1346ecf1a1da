/*
 * Holds one product entry whose fields Gson fills from the JSON keys named in @SerializedName, and
 * which can travel between Android components through a Parcel or through Java serialization.
 * writeToParcel and CREATOR.createFromParcel must visit the nine fields in the same order, seven
 * strings and then two ints, because a Parcel is read back by position. Equality and hashing
 * depend on id alone.
 */
package com.dalrario.kwik.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

/**
 * 商品信息
 */
class Product(
    /**
     * 商品ID
     */
    @SerializedName("id") val id: String = "",

    /**
     * 商品名称
     */
    @SerializedName("name") val name: String = "",

    /**
     * 商品价格
     */
    @SerializedName("price") val price: String = "",

    /**
     * 商品优惠价格
     */
    @SerializedName("discount_price") val discountPrice: String = "",

    /**
     * 商品图片地址
     */
    @SerializedName("pic_url") val picUrl: String = "",

    /**
     * 商品链接
     */
    @SerializedName("goods_url") val goodsUrl: String = "",

    /**
     * 电商平台
     */
    @SerializedName("platform_name") val platform: String = "",

    /**
     * 是否显示提示
     */
    @SerializedName("show_notice") val showTip: Boolean = false,

    /**
     * 商品是否已收藏
     */
    @SerializedName("favorite") var isFavorite: Boolean = false,

    ) : Serializable, Parcelable {

    /**
     * Two products count as equal when their ids match, even if name, price or isFavorite differ,
     * so a set keeps only one entry per id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Product) {
            return false
        }

        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes id only, to agree with equals; for example, two products with id "42" but
        // different prices give the same hash.
        return Objects.hash(id)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(discountPrice)
        parcel.writeString(picUrl)
        parcel.writeString(goodsUrl)
        parcel.writeString(platform)
        parcel.writeInt(if (showTip) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(source: Parcel): Product {
            // Reads the fields in the exact order they were written. The !! holds because every
            // string property is non-null when written, and any int other than 0 becomes true.
            return Product(
                id = source.readString()!!,
                name = source.readString()!!,
                price = source.readString()!!,
                discountPrice = source.readString()!!,
                picUrl = source.readString()!!,
                goodsUrl = source.readString()!!,
                platform = source.readString()!!,
                showTip = if (source.readInt() == 0) false else true,
                isFavorite = if (source.readInt() == 0) false else true
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
