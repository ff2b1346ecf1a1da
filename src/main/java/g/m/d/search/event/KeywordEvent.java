/*
 * Carries one keyword string in a public, mutable field.
 */
package g.m.d.search.event;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
