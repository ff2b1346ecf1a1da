/*
 * Carries one keyword string in a public, mutable field.
 */
package g.m.d.search.event;

public class KeywordRequest {
    public String keyword;

    public KeywordRequest(String keyword) {
        this.keyword = keyword;
    }
}
