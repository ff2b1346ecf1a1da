package search.recommend.holder.item;

import app.search.model.Holder;

/**
 * Integer box; the value is boxed and may be null.
 */
public class CountHolder extends Holder<Integer> {
    public CountHolder(Integer value) {
        super(value);
    }
}
