package app.profile.main;

import app.feed.model.PendingTaskD;
import app.client.core.presenter.Presenter;
import profile.state.ProfileState;
import profile.state.UserHolder;

import org.greenrobot.eventbus.ThreadMode;

import r.b.a.l_2;

public abstract class ProfileEventPresenter extends Presenter<UserHolder, ProfileState> {
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event bus calls here and in onStop run only when a subclass returns true from
        // needsEventBus; the default is false.
        if (needsEventBus()) {
            r.b.a.c_2.e().x(this);
        }
    }

    @Override
    public void onStop(@androidx.annotation.NonNull UserHolder userHolder, @androidx.annotation.NonNull ProfileState profileState) {
        super.onStop(userHolder, profileState);
        if (needsEventBus()) {
            r.b.a.c_2.e().t(this);
        }
    }

    @l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(PendingTaskD pendingTaskD) {
        // Any PendingTaskD event calls onRefresh on the main thread; the base onRefresh does
        // nothing.
        onRefresh();
    }

    public void onRefresh() {
    }

    public boolean needsEventBus() {
        return false;
    }
}
