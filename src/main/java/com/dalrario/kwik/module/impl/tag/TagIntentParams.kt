/*
 * Base for tag screen arguments: a TagIntentType and a photo count, parceled as the type's name
 * followed by the count. The subclasses shown override writeToParcel without calling it and supply
 * their own CREATOR.
 */
package com.dalrario.kwik.module.impl.tag

import android.os.Parcel
import android.os.Parcelable

open class TagIntentParams(@JvmField val type: TagIntentType, @JvmField var photoCount: Int = 0) : Parcelable {

	open fun isEmpty(): Boolean = false

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(p: Parcel, flags: Int) {
		p.writeString(type.name)
		p.writeInt(photoCount)
	}

	class TagIntentParamsCreator : Parcelable.Creator<TagIntentParams> {
		override fun createFromParcel(p: Parcel): TagIntentParams {
			// valueOf throws if the name read is not a TagIntentType constant.
			return TagIntentParams(TagIntentType.valueOf(p.readString()!!), p.readInt())
		}

		override fun newArray(size: Int): Array<TagIntentParams?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TagIntentParams> = TagIntentParamsCreator()
	}
}
