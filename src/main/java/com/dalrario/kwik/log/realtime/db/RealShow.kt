/*
 * Defines the Room row stored in the realtime_live table: a log payload with an id, an llsid value
 * and a delayed flag.
 */
package com.dalrario.kwik.log.realtime.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Objects

@Entity(tableName = "realtime_live")
data class RealShow(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val llsid: Long = 0,
    val content: ByteArray,
    val isDelayedLog: Boolean = false
) {
    constructor(llsid: Long, content: ByteArray, isDelayedLog: Boolean) : this(
        0,
        llsid,
        content,
        isDelayedLog
    )

    /**
     * Equality and hash use only id, so two rows not yet inserted, both with id 0, compare equal
     * whatever their content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RealShow) return false
        return this.id == other.id
    }

    override fun hashCode() = Objects.hash(this.id)
}
