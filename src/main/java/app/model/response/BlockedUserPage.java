/*
 * Cursor-paged list of block records read from blocked_record; paging state comes from
 * PagedResponse's pcursor.
 */
package app.model.response;

import app.model.content.BlockInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockedUserPage extends PagedResponse<BlockInfo> {
    @SerializedName(value = "blocked_record")
    public List<BlockInfo> mBlockUsers;

    @Override
    public List<BlockInfo> getItems() {
        return mBlockUsers;
    }
}
