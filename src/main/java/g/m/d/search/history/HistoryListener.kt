/*
 * Callback that HistoryAdapter calls on row taps and remove-icon taps.
 */
package g.m.d.search.history

interface HistoryListener {
    fun onKeywordSelected(keyword: String)
    fun onKeywordRemoved(keyword: String)
}
