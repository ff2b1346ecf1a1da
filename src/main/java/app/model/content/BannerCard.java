/*
 * One banner card decoded by Gson: an id, a resource URL, an action type and an action URL, all
 * kept as raw strings.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;

public class BannerCard {
    @SerializedName(value = "id")
    public String mCardId;

    @SerializedName(value = "resourceUrl")
    public String mImageUrl;

    @SerializedName(value = "actionType")
    public String mActionTypes;

    @SerializedName(value = "actionUrl")
    public String mActionUrl;
}
