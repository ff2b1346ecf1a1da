/*
 * Immutable pair of an origin file path and a draft file path. Gson maps them to the JSON keys
 * originFilePath and draftFilePath.
 */
package app.draft.list;

import com.google.gson.annotations.SerializedName;

public final class DraftMediaMapping {
    @SerializedName("originFilePath")
    public final String mOriginFilePath;

    @SerializedName("draftFilePath")
    public final String mDraftFilePath;

    public DraftMediaMapping(String originFilePath, String draftFilePath) {
        mOriginFilePath = originFilePath;
        mDraftFilePath = draftFilePath;
    }
}
