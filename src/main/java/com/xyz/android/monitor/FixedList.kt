/*
 * A LinkedList that keeps at most mCapacity items (60 by default) when filled through addLimited,
 * which drops the oldest entry after any add that overflows.
 */
package com.xyz.android.monitor

import java.util.LinkedList

/**
 * 定长的LinkedList实现
 */
class FixedList<T>(public var mCapacity: Int = 60) : LinkedList<T>() {

    fun addLimited(t: T) {
        add(t)
        if (size > mCapacity) {
            removeFirst()
        }
    }

    override val size: Int
        get() {
           return super.size
        }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }
}
