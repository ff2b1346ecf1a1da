/*
 * Adapter for the user tab of search results. It inflates the user row layout and builds each
 * row's presenter group with the "search_user" source tag. setItems copies the incoming list, so
 * super.setItems and state 1 both receive the same copy rather than the caller's list.
 */
package app.search.user;

import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页用户已用adapter.
 */
public class UserSearchAdapter extends BaseItemAdapter<User> {

    @Override
    public void setItems(List<User> items) {
        List<User> userList = new ArrayList<>();
        userList.addAll(items);
        super.setItems(userList);
        // state 1 holds the shown users, read back when an item click is logged
        setState(1, userList);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_user);
    }

    @Override
    public ItemPresenter<User> createPresenter(int viewType) {
        return new UserSearchPresenters("search_user");//tag:search_user
    }
}
