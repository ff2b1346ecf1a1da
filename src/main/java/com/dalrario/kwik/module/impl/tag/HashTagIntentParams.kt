/*
 * Tag params for a HASHTAG tag, holding id, name and follow state, optionally built from a
 * TagDetail.
 */
package com.dalrario.kwik.module.impl.tag

import android.os.Parcel
import android.os.Parcelable

import app.tag.model.TagDetail

class HashTagIntentParams(
	@JvmField var tagId: String?,
	@JvmField var tagName: String?,
	var tagFollowed: Boolean
) : TagIntentParams(TagIntentType.HASHTAG) {

	var tagInfo: TagDetail? = null

	constructor() : this("", "", false)

	/**
	 * Also keeps the detail and copies its viewed count into photoCount; a null detail gives null
	 * id and name, false and 0.
	 */
	constructor(detail: TagDetail?) : this(detail?.tagInfo?.tagId, detail?.tagInfo?.tagName, detail?.isTagFollowed ?: false) {
		tagInfo = detail
		photoCount = detail?.tagState?.viewedCount ?: 0
	}

	/**
	 * Empty only when both id and name are null or empty.
	 */
	override fun isEmpty(): Boolean {
		return tagId.isNullOrEmpty() && tagName.isNullOrEmpty()
	}

	/**
	 * Only id, name and follow flag are written, so a restored copy has tagInfo null and
	 * photoCount 0.
	 */
	override fun writeToParcel(p: Parcel, flags: Int) {
		p.writeString(tagId)
		p.writeString(tagName)
		p.writeInt(if (tagFollowed) 1 else 0)
	}

	class HashTagIntentParamsCreator : Parcelable.Creator<HashTagIntentParams> {
		override fun createFromParcel(p: Parcel): HashTagIntentParams {
			return HashTagIntentParams(p.readString(), p.readString(), p.readInt() != 0)
		}

		override fun newArray(size: Int): Array<HashTagIntentParams?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HashTagIntentParams> = HashTagIntentParamsCreator()
	}
}
