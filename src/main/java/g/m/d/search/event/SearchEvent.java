/*
 * Pairs an integer type with a keyword, which SearchHistoryFragment forwards together to its
 * selection listener.
 */
package g.m.d.search.event;

public class SearchEvent {
    public int type;
    public String keyword;

    public SearchEvent(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }
}
