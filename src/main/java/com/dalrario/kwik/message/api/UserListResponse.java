/*
 * Holds the users parsed from the JSON userViews array as one page of items; hasMore is fixed at
 * false, so no further page follows.
 */
package com.dalrario.kwik.message.api;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.User;

import java.util.List;

public class UserListResponse implements Pageable<User> {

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
