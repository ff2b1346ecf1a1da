/*
 * A search entry decoded by Gson, with value equality over keyword, query type and status, so
 * equal entries match in sets and maps.
 */
package app.model.content;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SearchHistoryItem {
    @SerializedName(value = "keyword")
    public String mKeyword;
    @SerializedName(value = "queryType")
    public String mType;

    @SerializedName(value = "status")
    public int mStatus;

    @Override
    public boolean equals(Object obj){
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SearchHistoryItem)) {
            return false;
        }

        SearchHistoryItem other = (SearchHistoryItem)obj;
        // TextUtils.equals treats two nulls as equal, so entries with null keywords but the same
        // type and status compare equal.
        return mStatus == other.mStatus
                && TextUtils.equals(mKeyword, other.mKeyword)
                && TextUtils.equals(mType, other.mType);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(mKeyword, mType, mStatus);
    }
}
