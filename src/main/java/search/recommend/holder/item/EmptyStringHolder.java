/*
 * String holder whose protected constructor always stores null, so only subclasses create it.
 */
package search.recommend.holder.item;

import app.search.model.Holder;

public class EmptyStringHolder extends Holder<String> {
    protected EmptyStringHolder() {
        super(null);
    }
}
