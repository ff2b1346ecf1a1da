/*
 * Single-method source the caller queries for the current search keyword.
 */
package app.search.listener;

public interface SearchKeywordProvider {
    String getKeyword();
}
