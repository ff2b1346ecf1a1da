/*
 * Keeps a most-recent-first list of music search keywords as a JSON string array under "history"
 * in a private SharedPreferences file. Each change reads the whole list through getHistory, edits
 * it and writes all of it back with apply.
 */
package com.dalrario.kwik.search.data

import android.content.Context
import android.content.SharedPreferences
import app.tab.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MusicSearchHistoryConfig {

    private val mHistoryPreference: SharedPreferences by lazy {
        AppContext.getContext().getSharedPreferences("music_search_history", Context.MODE_PRIVATE)
    }

    private val gson = Gson()

    fun addKeyword(keyword: String) {
        val list = getHistory()
        // Re-adding the newest keyword writes nothing. An older copy is removed, so the keyword
        // moves to the front.
        if (list.isNotEmpty() && list[0] == keyword) return
        list.remove(keyword)
        // 最多保留 10 条记录
        if (list.size == 10) {
            // Ten entries without the keyword lose the oldest here; if the keyword was present,
            // the removal above already left nine.
            list.removeAt(list.size - 1)
        }
        list.add(0, keyword)
        getHistoryPreference().edit().putString("history", gson.toJson(list)).apply()
    }

    fun clearHistory() {
        getHistoryPreference().edit().putString("history", gson.toJson(ArrayList<String>())).apply()
    }

    fun getHistory(): MutableList<String> {
        val historyString = getHistoryPreference().getString("history", "")
        // A missing or empty saved value gives a new empty list.
        if (!historyString.isNullOrEmpty()) {
            return gson.fromJson(historyString, HistoryListType().type) ?: mutableListOf()
        }
        return mutableListOf()
    }

    fun removeKeyword(keyword: String) {
        val list = getHistory()
        list.remove(keyword)
        getHistoryPreference().edit().putString("history", gson.toJson(list)).apply()
    }

    fun getHistoryPreference(): SharedPreferences {
        return mHistoryPreference
    }

    class HistoryListType : TypeToken<List<String>>()
}
