/*
 * Event carrying history keywords; HistoryFragment shows them when it receives one.
 */
package g.m.d.search.event

class SearchHistoryEvent(val keywords: List<String>)
