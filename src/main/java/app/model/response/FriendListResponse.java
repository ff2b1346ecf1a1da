/*
 * Gson binds a page of users from "users", which getItems returns. It also carries friend-import
 * state: whether contacts and QQ friends were uploaded and how many of each were found.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.user.User;

import java.util.List;

public class FriendListResponse extends PagedResponse<User> {

    @SerializedName("users")
    public List<User> mUsers;

    @SerializedName("prsid")
    public String mPrsid;

    /**
     * Bound from "latest_insert_time" and held as a long.
     */
    @SerializedName("latest_insert_time")
    public long mLastInsertTime;

    @SerializedName("contactsUploaded")
    public boolean mContactsUploaded;

    @SerializedName("contactsFriendsCount")
    public int mContactsFriendsCount;

    @SerializedName("qqFriendsUploaded")
    public boolean mQQFriendsUploaded;

    @SerializedName("qqFriendsCount")
    public int mQQFriendsCount;

    @Override
    public List<User> getItems() {
        return mUsers;
    }
}
