/*
 * Holds one keyword string in a final field.
 */
package app.sticker.icon.model;

public class KeywordModel {
    public final String keyword;

    public KeywordModel(String keyword) {
        this.keyword = keyword;
    }
}
