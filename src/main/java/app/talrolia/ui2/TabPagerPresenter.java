/*
 * Keeps the selected-media panel in step with the tab pager: a tab that shows a badge keeps the
 * panel in place, while others push it down by its own height. During a swipe the offset is
 * blended between the two tabs, and after each layout it snaps to the current tab. Pager indexes
 * map straight to TalroLiaState.tabs.
 */
package app.talrolia.ui2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.TabOption;

import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.pager.bridge.PageChangeListener;
import app.pager.bridge.PageNotifier;
import app.pager.bridge.PageScrollTracker;

public class TabPagerPresenter extends PickPresenterBase {

    public ViewPager viewPager;
    public View selectedPanel;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        selectedPanel = findChildView(R.id.selected_panel);
        viewPager = (ViewPager) findChildView(R.id.view_pager);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull TalroLiaPageModel object, @androidx.annotation.NonNull PickerHolder context) {
        super.onBind2(object, context);
        TalroLiaState pickState = getPickState();

        if (!isModelBound()) {

            // Scroll callbacks drive the panel offset; selection and scroll-state changes are only
            // passed on to PageNotifier.
            PageScrollTracker.bind(viewPager, new PageChangeListener() {

                @Override
                public void onPageScrolled(int prevPosition, int position, float positionOffset) {
                    TabPagerPresenter.this.onTabScrolled(prevPosition, position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    PageNotifier.notifyPageSelected(this, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    PageNotifier.notifyPageReset(this, state);
                }
            });

            // Re-applies the offset after every global layout, once the panel height is known;
            // pager indexes outside the tab list, as with no tabs, are skipped.
            selectedPanel.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int currItem = viewPager.getCurrentItem();
                if (currItem < 0 || currItem >= pickState.tabs.size()) {
                    return;
                }
                TabOption selected = pickState.tabs.get(currItem);
                selectedPanel.setTranslationY(selected.isShowBadge() ? 0 : selectedPanel.getHeight());
            });
        }
    }

    public void onTabScrolled(int prevPosition, int position, float positionOffset) {
        TalroLiaState pickState = getPickState();
        // No bounds check here, unlike the layout listener; both positions must index into tabs.
        TabOption prevTab = pickState.tabs.get(prevPosition);
        TabOption nextTab = pickState.tabs.get(position);

        int offsetBegin = prevTab.isShowBadge() ? 0 : selectedPanel.getHeight();
        int offsetEnd = nextTab.isShowBadge() ? 0 : selectedPanel.getHeight();
        // Moves from offsetEnd toward offsetBegin as positionOffset rises: with height 120, begin
        // 0 and end 120, an offset of 0.25 gives 120 + (int)(-30) = 90.
        int curr = offsetEnd + (int) ((offsetBegin - offsetEnd) * positionOffset);

        selectedPanel.setTranslationY(curr);
    }
}
