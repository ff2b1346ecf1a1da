/*
 * Keyword strings read from sugList, with the host-name and result values kept beside them;
 * exposed as a single Pageable page that reports no further pages.
 */
package app.model.response;

import app.model.response.page.Pageable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestPage implements Pageable<String> {
    @SerializedName(value = "sugList")
    public List<String> mKeywords;

    @SerializedName(value = "host-name")
    public String mHostName;

    @SerializedName(value = "result")
    public int mResultCode;

    @Override
    public List<String> getItems() {
        return mKeywords;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
