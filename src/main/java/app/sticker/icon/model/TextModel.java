/*
 * Holds one text string in a final field.
 */
package app.sticker.icon.model;

public class TextModel {
    public final String text;

    public TextModel(String text) {
        this.text = text;
    }
}
