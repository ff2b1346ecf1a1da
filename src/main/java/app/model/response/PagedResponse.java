/*
 * Base for cursor-paged responses: subclasses supply getItems, and pcursor decides whether more
 * pages exist.
 */
package app.model.response;

import android.text.TextUtils;

import app.model.response.page.Pageable;

import com.google.gson.annotations.SerializedName;

public abstract class PagedResponse<T> implements Pageable<T> {
    @SerializedName(value = "pcursor")
    public String mCursor;

    public String getCursor() {
        return mCursor;
    }

    @Override
    public boolean hasMore() {
        // Null, empty or "no_more" means the last page; for example "abc" gives true.
        return !TextUtils.isEmpty(mCursor) && !"no_more".equals(mCursor);
    }
}
