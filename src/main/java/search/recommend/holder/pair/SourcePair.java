/*
 * Pairs a string list page with a hot word page; the constructor takes the list page first.
 */
package search.recommend.holder.pair;

import app.model.response.HotWordPage;
import app.model.response.StringListPage;

public class SourcePair {
    public HotWordPage info;
    public StringListPage item;

    public SourcePair(StringListPage stringListPage, HotWordPage hotWordPage) {
        this.item = stringListPage;
        this.info = hotWordPage;
    }
}
