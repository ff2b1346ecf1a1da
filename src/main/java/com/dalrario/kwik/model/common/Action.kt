/*
 * Holds a link target as a nullable url and an integer action type, and compares by both. It
 * crosses a Parcel as a string followed by an int, and ActionCreator must read in that same order;
 * other feed models embed an Action by calling both directly.
 */
package com.dalrario.kwik.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Action(
    @JvmField @field:SerializedName("url")
    val url: String? = "",

    @field:SerializedName("action_type")
    @JvmField
    val actionType: Int = 0
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Action) {
            return false
        }

        // Equality needs both fields to match, and a null url equals only another null url.
        return other.url == url && other.actionType == actionType
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal actions hash alike.
        return Objects.hash(url, actionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(actionType)
    }

    class ActionCreator : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = ActionCreator()
    }
}
