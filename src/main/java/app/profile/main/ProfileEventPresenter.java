package app.profile.main;

import org.greenrobot.eventbus.EventBus;

import app.feed.model.UserLoggedOutEvent;
import app.core.presenter.Presenter2;
import profile.state.ProfileState;
import profile.state.UserHolder;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public abstract class ProfileEventPresenter extends Presenter2<UserHolder, ProfileState> {
    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // The event bus calls here and in onModelBound run only when a subclass returns true from
        // needsEventBus; the default is false.
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onModelBound(@androidx.annotation.NonNull UserHolder userHolder, @androidx.annotation.NonNull ProfileState profileState) {
        super.onModelBound(userHolder, profileState);
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedOutEvent event) {
        // Any UserLoggedOutEvent event calls onRefresh on the main thread; the base onRefresh does
        // nothing.
        onRefresh();
    }

    public void onRefresh() {
    }

    public boolean needsEventBus() {
        return false;
    }
}
