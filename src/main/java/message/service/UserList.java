/*
 * Gson-mapped page of users read from the JSON field userViews. hasMore always returns false, so
 * it is treated as the last page.
 */
package message.service;

import com.dalrario.kwik.model.user.User;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserList implements Pageable<User> {
    @SerializedName("userViews")
    public List<User> mList;

    @Override
    public List<User> getItems() {
        return mList;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
