/*
 * The shown user comes from the "QUSER" argument in onCreate, and setUser can replace it later.
 * The fragment registers with the default EventBus in onCreate and unregisters in onDestroy, which
 * is how the logout event reaches it. createPageLists builds the ordered list of Condition checks
 * handed to the base refresh fragment. onViewCreated then sets up the grid and forwards
 * scroll-state changes while in the home activity.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.profile.R;

import app.common.ui.DensityUtils;
import app.decoration.GridSpacingDecoration;
import app.feed.model.ScrollStateEvent;
import app.feed.model.UserLoggedOutEvent;
import profile.callback.UserIdCallback;
import app.ui.tips.TipsItem;
import app.activity.check.ActivityChecks;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.condition.Condition;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NetworkErrorCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import app.user.util.UserIdKt;
import app.user.util.UserPropertiesKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for three-column profile lists with pull-to-refresh turned off. The list is emptied
 * when a UserLoggedOutEvent event arrives and the shown user is the signed-in user.
 */
public abstract class ProfileListFragment<T> extends RefreshRecyclerFragment<T> {

    /**
     * Compared with the signed-in user when a logout event arrives; setUser never sets it to null.
     */
    public User user;
    public PrePhotoInfo photoInfo;

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three spans per row.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public List<Condition> createPageLists(Bundle savedState) {

        List<Condition> conditions = new ArrayList<>();
        // The login prompt check is added only in the home activity, and the network error check
        // only when load-more is on. The remaining checks always appear, in the order they are
        // added.
        if (ActivityChecks.isHome(getActivity())) {
            conditions.add(new LoginPromptItem());
        }
        conditions.add(new NotAttachedCheck(this));
        conditions.add(new NoContentCheck(this));
        if (isLoadMoreEnabled()) {
            conditions.add(new NetworkErrorCheck(this));
        }
        conditions.add(new LoadingCheck(this));
        return conditions;
    }

    public PrePhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    @Override
    public TipsItem getTipsPresenter() {
        // The base presenter must be a TipsItem, or this cast throws ClassCastException.
        return (TipsItem) super.getTipsPresenter();
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    public void setPhotoInfo(PrePhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setUser(User user) {

        // A null user is ignored and the previous user is kept. The presenter gets the new user id
        // only if it implements UserIdCallback.
        if (user == null) {
            return;
        }
        this.user = user;
        if (getPresenter() instanceof UserIdCallback) {
            ((UserIdCallback)getPresenter()).onUserIdChanged(UserPropertiesKt.getUserId(this.user));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the field is already set during the base class's creation.
        // getArguments() must not be null here.
        user = getArguments().getParcelable("QUSER");
        super.onCreate(savedInstanceState);

        // Guarding with isRegistered avoids the EventBus error raised when a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_recycler_list_layout, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedOutEvent event) {

        // Nothing is cleared when the shown profile belongs to someone other than the signed-in
        // user.
        if (!UserIdKt.isSameUser(Me.getInstance(), user)) {
            return;
        }
        // Presenter data and adapter items are both dropped, then the adapter is notified so the
        // grid redraws empty.
        getPresenter().clear();
        getAdapter2().clearItems();
        getAdapter2().notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // A null item animator turns off change animations for the grid.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().setVerticalScrollBarEnabled(false);

        // The 4 dp spacing is converted to pixels for the current density.
        GridSpacingDecoration decoration = new GridSpacingDecoration(DensityUtils.dpToPx(4.0f));

        getRecyclerView().addItemDecoration(decoration);
        getAdapterWrapper().configureLayoutManager(getRecyclerView());

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes are broadcast as ScrollStateEvent events only inside the home
                // activity.
                if (ActivityChecks.isHome(getActivity())) {
                    EventBus.getDefault().post(new ScrollStateEvent(newState));
                }
            }
        });
    }

    /**
     * Ignores the position: the check passes for every item exactly when Me.hasNoServiceToken()
     * returns false.
     */
    public static class LoginPromptItem implements Condition {

        @Override
        public boolean test(int position) {

            return !Me.getInstance().hasNoServiceToken();
        }
    }
}
