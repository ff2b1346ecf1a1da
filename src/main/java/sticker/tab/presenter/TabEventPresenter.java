/*
 * While bound, listens on the global greenrobot EventBus for KeywordModel events and hands their
 * keyword to onTabSelected, whose body is empty. Registration happens in onBind2 and removal in
 * onDestroy2, each guarded by isModelBound().
 */
package sticker.tab.presenter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.presenter.Presenter2;
import app.sticker.icon.model.KeywordModel;
import emoji.position.PositionHolder;
import sticker.tab.presenter.model.TabPresenterModel;

public final class TabEventPresenter extends Presenter2<PositionHolder, TabPresenterModel> {

    @Override
    public void onDestroy2() {
        super.onDestroy2();

        // Unregisters only if isModelBound() still reports true after super.onDestroy2, mirroring
        // the guarded register.
        if (isModelBound()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PositionHolder state, @androidx.annotation.NonNull TabPresenterModel model) {
        super.onBind2(state, model);

        // greenrobot needs at least one @Subscribe method, here onEvent, and throws if this object
        // is registered twice.
        if (!isModelBound()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only KeywordModel.keyword is passed on, and onTabSelected ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeywordModel model) {
        onTabSelected(model.keyword);
    }

    public final void onTabSelected(String tid) {
        // 目前不做任何处理
    }

}
