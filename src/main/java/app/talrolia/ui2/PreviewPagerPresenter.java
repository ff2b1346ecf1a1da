/*
 * Sends an analytics tab-switch event each time the preview ViewPager selects a page, using that
 * page's tab title from the picker state.
 */
package app.talrolia.ui2;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.talrolia.R;

import g.m.d.h1.analytics.AlbumAnalytics;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;

public class PreviewPagerPresenter extends PickPresenterBase {
  public ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    viewPager = (ViewPager) findChildView(R.id.view_pager);
  }

  @Override
  public void onBind2(TalroLiaPageModel event, PickerHolder context) {
    super.onBind2(event, context);
    TalroLiaState state = getPickState();
    // The previous listener is removed before a new one is added, so repeated binds leave only one
    // of this presenter's listeners on the pager.
    if (pageChangeListener != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // position indexes state.tabs directly, so the pager's pages must match the tab list in
        // both order and count.
        AlbumAnalytics.trackSwitchTab(state.tabs.get(position).getTitle());
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

}
