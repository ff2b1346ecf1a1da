/*
 * Holder subclass for an Object value of any type, set at construction.
 */
package search.recommend.holder.pair;

import app.search.model.Holder;

public class PlaceholderHolder extends Holder<Object> {
    public PlaceholderHolder(Object value) {
        super(value);
    }
}
