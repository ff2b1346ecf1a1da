/*
 * Reads device memory sizes from ActivityManager.MemoryInfo through the app context;
 * getTotalMemorySafe falls back to parsing /proc/meminfo when totalMem is not positive, and that
 * parse yields 0 if no MemTotal line is found.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import app.util2.AppContext
import java.io.BufferedReader
import java.io.FileReader

fun getAvailableMemory(): Long {
    val am = AppContext.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)
    return mi.availMem
}

fun getTotalMemorySafe(): Long {
    val totalMemory = getTotalMemory()
    return if (totalMemory > 0L) {
        totalMemory
    } else {
        readProcMemTotal()
    }
}

fun getTotalMemory(): Long {
    val am = AppContext.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)
    return mi.totalMem
}

fun readProcMemTotal(): Long {
    var total = 0L
    FileReader("/proc/meminfo").use { fileReader ->
        BufferedReader(fileReader).use { reader ->
            reader.lineSequence().forEach { it ->
                if (it.contains("MemTotal")) {
                    val split = it.split(Regex("\\s+"))
                    if (split.size > 1) {
                        // MemTotal is in kB, so shifting by 10 multiplies by 1024: "MemTotal: 4000
                        // kB" gives 4096000 bytes; this return leaves the whole function.
                        total = split[1].toLong() shl 10
                        return total
                    }
                }
            }
        }
    }
    return 0L
}
