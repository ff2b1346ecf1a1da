/*
 * A timer choice holding its countdown length and icon resource, serialized by Gson under the
 * names shown.
 */
package app.main.core.record.shoot.timer

import com.google.gson.annotations.SerializedName

class RecordTimerInfo(@SerializedName("countdownTime") val countdownTime: Int, @SerializedName("countdownRes") val countdownRes: Int) {
    /**
     * Equality and hash use only countdownTime, so the icon is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RecordTimerInfo) return false
        return other.countdownTime == countdownTime
    }

    override fun hashCode() = countdownTime

    override fun toString() = "RecordTimerInfo(countdownTime=$countdownTime, countdownRes=$countdownRes)"
}
