package lib.core.app.friends;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed.model.UserResult;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;
import lib.core.app.friends.presenter.ActionPresenter;
import lib.core.app.friends.presenter.AvatarPresenter;
import lib.core.app.friends.presenter.NamePresenter;
import app.user.util.UserPropertiesKt;
import ui.refresh.RefreshRecyclerFragment;

/**
 * A page of users (contacts, Facebook friends) under a design action bar, each row with its follow
 * action. A subclass registers it on the event bus while its view lives, so a follow changed
 * elsewhere shows in the rows.
 */
public abstract class UserListFragment extends RefreshRecyclerFragment<QUser> {

    /** The tag a follow from this list is sent with (the follow request's exp_tag). */
    public abstract String getLogParams(QUser user);

    /** A row per user: avatar, name and the follow action. */
    @Override
    public BaseItemAdapter<QUser> createAdapter() {
        return new BaseItemAdapter<QUser>() {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ViewUtils.inflate3(parent, R.layout.list_item_follower_layout);
            }

            @Override
            public ItemPresenter<QUser> createPresenter(int viewType) {
                ItemPresenter<QUser> presenter = new ItemPresenter<>();
                presenter.addChild(0, new AvatarPresenter());
                presenter.addChild(R.id.name, new NamePresenter());
                presenter.addChild(0, new ActionPresenter());
                return presenter;
            }
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_list;
    }

    /** A user followed or unfollowed elsewhere: the listed user with that id takes the new state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult result) {
        if (result.error != null || result.user == null || getAdapter2() == null) {
            return;
        }
        String userId = UserPropertiesKt.getUserId(result.user);
        for (QUser user : getAdapter2().getItems2()) {
            if (TextUtils.equals(user.getId(), userId)) {
                user.followed = result.user.isFollowing;
                getAdapter2().notifyDataSetChanged();
                break;
            }
        }
    }
}
