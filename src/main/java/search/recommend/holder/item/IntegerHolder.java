/*
 * Holder subclass for an Integer value, passed in at construction.
 */
package search.recommend.holder.item;

import app.search.model.Holder;

public class IntegerHolder extends Holder<Integer> {
    public IntegerHolder(Integer value) {
        super(value);
    }
}
