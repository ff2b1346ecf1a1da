/*
 * Holder subclass for an Object value of any type, set at construction.
 */
package search.recommend.holder.pair;

import app.search.model.Holder;

public class ObjectHolder extends Holder<Object> {
    public ObjectHolder(Object value) {
        super(value);
    }
}
