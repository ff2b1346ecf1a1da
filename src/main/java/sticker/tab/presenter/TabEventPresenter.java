package sticker.tab.presenter;

import org.greenrobot.eventbus.ThreadMode;

import r.b.a.c_2;
import r.b.a.l_2;

import app.core.presenter.Presenter2;
import app.sticker.icon.model.KeywordModel;
import emoji.position.PositionHolder;
import sticker.tab.presenter.model.TabPresenterModel;

public final class TabEventPresenter extends Presenter2<PositionHolder, TabPresenterModel> {

    @Override
    public void onDestroy2() {
        super.onDestroy2();

        if (isModelBound()) {
            c_2.e().x(this);
        }
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PositionHolder state, @androidx.annotation.NonNull TabPresenterModel model) {
        super.onBind2(state, model);

        // This is guarded opposite to the x(this) call in onDestroy2, which runs only when
        // isModelBound() is true.
        if (!isModelBound()) {
            c_2.e().t(this);
        }
    }

    /**
     * Only KeywordModel.data is passed on, and onTabSelected ignores it.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(KeywordModel model) {
        onTabSelected(model.data);
    }

    public final void onTabSelected(String tid) {
        // 目前不做任何处理
    }

}
