/*
 * Event for a chosen keyword; HistoryFragment posts it with source SEARCH_HISTORY.
 */
package g.m.d.search.event

class SearchKeywordEvent(val keyword: String, val source: String)
