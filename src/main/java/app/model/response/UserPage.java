/*
 * Cursor-paged User list from the users key, plus an ussid string that the paging methods ignore.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.user.User;

import java.util.List;

public class UserPage extends PagedResponse<User> {
    @SerializedName(value = "users")
    public List<User> mUsers;

    @SerializedName(value = "ussid")
    public String mUssid;

    @Override
    public List<User> getItems() {
        return mUsers;
    }
}
