/*
 * Carries the arguments for opening the MV edit screen (a project id plus optional pass-through
 * params, template and picked media) across an Intent as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the same field order. Each nullable nested object is preceded by
 * an int flag, 1 for present and 0 for absent, so the reader knows whether to parse it. A change
 * on one side must be mirrored on the other, or every later field is read from the wrong position.
 */
package com.dalrario.kwik.module.impl.mv.edit

import android.os.Parcel
import android.os.Parcelable
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.mv.model.MVTemplate
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams

class MVEditIntentParams(projectId: String?) : Parcelable {
    @JvmField
    var projectId: String? = projectId
    @JvmField
    var passThroughParams: PassThroughParams? = null
    @JvmField
    var template: MVTemplate? = null
    @JvmField
    var pickedMedia: ArrayList<PickedMedia>? = null

    /**
     * Delegates to the one-argument primary constructor, then fills the optional fields; callers
     * passing only projectId leave them null.
     */
    constructor(
            projectId: String?,
            passThroughParams: PassThroughParams? = null,
            template: MVTemplate? = null,
            pickedMedia: ArrayList<PickedMedia>? = null
    ) : this(projectId) {
        this.passThroughParams = passThroughParams
        this.template = template
        this.pickedMedia = pickedMedia
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        // The nested params are written inline without a class name, so the reader must call
        // PassThroughParams.CREATOR directly instead of readParcelable.
        if (passThroughParams != null) {
            out.writeInt(1)
            passThroughParams!!.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        if (template != null) {
            out.writeInt(1)
            template!!.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        // Layout is flag 1, count, then each element via writeParcelable; two items yield 1, 2,
        // item, item. Elements must be non-null because createFromParcel asserts each one with !!.
        if (pickedMedia != null) {
            out.writeInt(1)
            out.writeInt(pickedMedia!!.size)
            for (item in pickedMedia!!) {
                out.writeParcelable(item, flags)
            }
        } else {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVEditIntentParams> = object : Parcelable.Creator<MVEditIntentParams> {
            override fun createFromParcel(source: Parcel): MVEditIntentParams {
                val projectId = source.readString()
                val params = if (source.readInt() != 0) {
                    PassThroughParams.CREATOR.createFromParcel(source)
                } else {
                    null
                }
                val template = if (source.readInt() != 0) {
                    MVTemplate.CREATOR.createFromParcel(source)
                } else {
                    null
                }
                var items: ArrayList<PickedMedia>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    items = ArrayList(size)
                    for (i in 0 until size) {
                        items.add(source.readParcelable<PickedMedia>(MVEditIntentParams::class.java.classLoader)!!)
                    }
                }
                // Inside apply the local template shadows the property, hence this.template; the
                // pass-through value is held in params so it does not collide with the property
                // name.
                return MVEditIntentParams(projectId).apply {
                    passThroughParams = params
                    this.template = template
                    pickedMedia = items
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<MVEditIntentParams>(size)
        }
    }
}
