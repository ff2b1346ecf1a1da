/*
 * Supplies rows for a follow list. Each row inflates item_user_layout and gets a fresh
 * UserItemPresenter that carries the list-type flag and whether the list owner is the signed-in
 * user.
 */
package g.m.d.y0.e.followlist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;
import g.m.d.y0.e.followcard.UserItemPresenter;

public class FollowUserAdapter extends BaseItemAdapter<User> {
    public boolean following;
    public boolean isSelf;

    public FollowUserAdapter(boolean following,String user){
        this.following = following;
        // isSelf is true when the given id matches the signed-in user's id. TextUtils.equals also
        // counts two nulls as a match.
        isSelf = TextUtils.equals(Me.getInstance().getUserId(), user);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.item_user_layout);
    }

    @Override
    public ItemPresenter<User> createPresenter(int viewType) {
        return new UserItemPresenter(following,isSelf);
    }
}
