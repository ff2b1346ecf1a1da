/*
 * Persists recently used emojis as a JSON array under "history" in the private "emoji_history"
 * preferences. getHistory decodes the stored array on every call, and recordEmoji reads it, moves
 * or inserts the emoji at the front, and writes the whole list back.
 */
package com.dalrario.kwik.comment.input.emoji.history.pagelist

import android.content.Context
import app.tab.AppContext
import app.comment.input.emoji.QEmoji
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object EmojiHistoryConfig {

    private val gson = Gson ()

    private val mHistoryPreference by lazy {
        AppContext.get().getSharedPreferences("emoji_history", Context.MODE_PRIVATE)
    }

    fun getHistory(): MutableList<QEmoji> {
        var historyData = mHistoryPreference.getString("history", "")
        if (historyData.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Gson returns null for JSON "null", which falls back to an empty list; otherwise it
        // builds an ArrayList that callers can modify.
        return gson.fromJson(historyData, HistoryTypeToken().type) ?: mutableListOf()
    }

    // Most recent first, at most 8 entries
    fun recordEmoji(emoji: QEmoji) {
        val historyDate: MutableList<QEmoji> = getHistory()
        if (!historyDate.isEmpty()) {
            val emojiChecked = historyDate[0]
            // Already most recent, so nothing is rewritten; this relies on QEmoji equality.
            if (emojiChecked == emoji) {
                return
            }
        }
        // An existing copy is removed first. With eight entries and the emoji at index 5, the list
        // drops to 7 and nothing is trimmed; with the emoji absent, the last entry is trimmed so
        // the list stays at 8.
        historyDate.remove(emoji)
        if (historyDate.size == 8) {
            historyDate.removeAt(historyDate.size - 1)
        }
        historyDate.add(0, emoji)

        mHistoryPreference.edit().apply {
            putString("history", gson.toJson(historyDate))
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getHistory already sees the new list.
            apply()
        }
    }

    /**
     * Subclassing captures the generic List<QEmoji> type so Gson can build QEmoji elements.
     */
    private class HistoryTypeToken : TypeToken<List<QEmoji>>() {
    }
}
