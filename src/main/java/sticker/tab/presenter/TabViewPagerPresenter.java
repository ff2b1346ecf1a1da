/*
 * Reports which sticker-panel tab is shown. It reports the first tab once at bind time, then
 * reports again on every page selection. Each report sends the tab id and the bound
 * PositionHolder's position.
 */
package sticker.tab.presenter;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.sticker.R;

import app.core.presenter.Presenter2;
import app.sticker.report.StickerReporter;
import emoji.position.PositionHolder;
import sticker.tab.presenter.model.TabPresenterModel;

public final class TabViewPagerPresenter extends Presenter2<PositionHolder, TabPresenterModel> {

    public ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Looked up on attach; onBind2 dereferences it, so the view must be attached before
        // binding.
        this.viewPager = (ViewPager) findChildView(R.id.view_pager);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull PositionHolder state, @androidx.annotation.NonNull TabPresenterModel model) {
        super.onBind2(state, model);

        // ⚙️监听事件
        if (pageChangeListener != null) {
            // Dropping the previous listener keeps a rebind from leaving two listeners that would
            // each report every selection.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                StickerReporter.reportStickerPanel(getContext3().tabFragment.getTabIdAt(position), state.getPosition());
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Adding a listener does not fire onPageSelected for the page already shown, so tab index
        // 0 is reported directly here.
        StickerReporter.reportStickerPanel(getContext3().tabFragment.getTabIdAt(0), state.getPosition());
    }

}
