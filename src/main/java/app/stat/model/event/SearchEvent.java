/*
 * Gson-mapped search record whose results reuse StatPackage.SearchResultPackage, written as a JSON
 * array under the searchResultPackages key.
 */
package app.stat.model.event;

import com.google.gson.annotations.SerializedName;

public class SearchEvent {
    @SerializedName("source")
    public String source;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("type")
    public String type;
    @SerializedName("searchResultPackages")
    public StatPackage.SearchResultPackage[] searchResultPackages;
}
