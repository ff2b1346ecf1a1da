/*
 * Listens to both the outer pager and the inner page list and forwards page changes to the context
 * bus. When a pager page is selected while this item is current, it posts a PlayStateEvent. When
 * the list moves to or from this item's position, it posts a ScrollEvent. Both listeners are added
 * on the first bind only.
 */
package detail.presenter;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import detail.interaction.PlayStateEvent;
import detail.interaction.ScrollEvent;

public class PageChangePresenter extends DetailPresenterBase
    implements ViewPager.OnPageChangeListener, PageRecyclerView.OnPageChangeListener {

  @Override
  public void onBind2(DetailFeed model, DetailContext context) {
    super.onBind2(model, context);
    if (!isModelBound()) {
      context.viewPager.addOnPageChangeListener(this);
      context.recyclerView.addOnPageChangeListener(this);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    // Every item's presenter gets this callback; only the current item posts, with playing true on
    // the first pager page.
    if (!getContext3().isCurrentPage()) {
      return;
    }
    getContext3().eventBus.post(new PlayStateEvent(getContext3().isFirstPage()));
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageChanged(PageRecyclerView rv, int fromPosition, int toPosition) {
    if (toPosition != fromPosition) {
      int position = getContext3().getPosition2();
      // A position of -1 means the holder is not placed, so nothing is posted.
      if (position == -1) {
        return;
      }
      if (position == fromPosition || position == toPosition) {
        getContext3().eventBus.post(new ScrollEvent(fromPosition, toPosition));
      }
    }
  }
}
