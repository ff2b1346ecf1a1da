/*
 * Holder subclass for a String value, passed in at construction.
 */
package search.recommend.holder.item;

import app.search.model.Holder;

public class TextHolder extends Holder<String> {
    public TextHolder(String value) {
        super(value);
    }
}
