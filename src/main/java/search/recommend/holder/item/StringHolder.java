/*
 * Holder subclass for a String value, passed in at construction.
 */
package search.recommend.holder.item;

import app.search.model.Holder;

public class StringHolder extends Holder<String> {
    public StringHolder(String value) {
        super(value);
    }
}
