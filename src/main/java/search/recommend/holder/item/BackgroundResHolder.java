/*
 * Holder subclass that fixes the value type to Integer, set at construction.
 */
package search.recommend.holder.item;

import app.search.model.Holder;

public class BackgroundResHolder extends Holder<Integer> {
    public BackgroundResHolder(Integer value) {
        super(value);
    }
}
