package lib.core.app.friends;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.response.UsersResponse;

import org.greenrobot.eventbus.EventBus;

import app.login.sso.platform.FacebookPlatform;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import base.app.core.service.ApiService;
import io.reactivex.Observable;

/**
 * The user's Facebook friends who use the app (ks://recommend/platform/facebook), a page at a time
 * by the answer's cursor. The request carries the Facebook token with the friends permission;
 * without them the Facebook sign-in opens first (asking for the friends list) and the list loads
 * when it succeeds, or the page closes when it does not.
 */
public class FacebookFriendsFragment extends UserListFragment {
    public final FacebookPlatform platform = new FacebookPlatform();

    /** Whether the saved Facebook sign-in may read the friends list. */
    public boolean canReadFriends() {
        return platform.isLoggedIn() && platform.prefs.getBoolean("facebook_has_friends_permission", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((DesignActionBar) root.findViewById(R.id.design_actionbar)).setTitleRes(R.string.facebook);
        return root;
    }

    @Override
    public boolean shouldRefreshOnViewCreated() {
        return canReadFriends();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!canReadFriends()) {
            platform.startLogin(getActivity(), null, (requestCode, resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && canReadFriends()) {
                    refresh();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }, true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** As the contacts list tags its users ("0_<id>_p210" on page type 10), with this page's type 11. */
    @Override
    public String getLogParams(QUser user) {
        if (user == null) {
            return "";
        }
        return String.format("0_%s_p211", user.getId());
    }

    @Override
    public PagedListLoader<UsersResponse, QUser> createPresenter() {
        return new PagedListLoader<UsersResponse, QUser>() {
            @Override
            public Observable<UsersResponse> createNetworkSource() {
                // The first page goes without a cursor; each next one with the last answer's.
                String cursor = needsFetch() || getResponse() == null ? null : getResponse().getCursor();
                return ApiService.getService().getFacebookFriends(platform.getAccessToken(), cursor)
                        .map(new ResponseMapper<>());
            }
        };
    }
}
