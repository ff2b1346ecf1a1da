/*
 * Detail list adapter that chooses a layout and presenter tree per item. Items whose type is 1 get
 * the pictures layout and DetailPresenters; all others get the video layout and
 * DetailPresenterGroup. It also fills each holder context with the pager, a ToggleState on the
 * context's bus, the slide state and the page parameters.
 */
package g.m.d.g0.t.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.widget.viewpager.CustomViewPager;

import app.detail.feed.playback.FeedPlaybackPresenter;
import app.feed.listener.PhotoParams;
import app.core.presenter.Presenter2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.util2.ViewUtils;
import detail.pictures.DetailPresenters;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterGroup;
import detail.state.ToggleState;

import org.greenrobot.eventbus.EventBus;

public class DetailAdapter extends FeedPlaybackPresenter {

  public DetailAdapter(Context context, PhotoParams params, EventBus eventBus) {
    super(context, params, eventBus);
  }

  @Override
  public int getItemViewType(int position) {
    DetailFeed model = getItem(position);
    // State takes precedence over the flag, so an item with both on is type 0. A missing item, or
    // one with neither on, is -1.
    if (model == null) {
      return -1;
    }
    if (model.isFeedStateOn()) {
      return 0;
    }
    if (model.isFeedFlagOn()) {
      return 1;
    }
    return -1;
  }

  @Override
  public ItemViewHolder.HolderContext createHolderContext() {
    // The cast relies on the superclass creating a DetailContext.
    DetailContext holderContext = (DetailContext) super.createHolderContext();
    holderContext.viewPager =
        (CustomViewPager) getActivity().findViewById(R.id.viewpager_photo_detail);
    holderContext.doubleTapHelper = new ToggleState(holderContext.eventBus);
    holderContext.slideState = params.pageRef;
    holderContext.dataSource = params;
    return holderContext;
  }

  @Override
  public ItemPresenter<DetailFeed> createPresenter(int viewType) {
    ItemPresenter<DetailFeed> presenter = new ItemPresenter<>();
    // Type -1 takes the else branch here and in createView, just like type 0, so it gets the video
    // tree and layout.
    if (viewType == 1) {
      presenter.addChild(0, (Presenter2) new DetailPresenters());
    } else {
      presenter.addChild(0, (Presenter2) new DetailPresenterGroup());
    }
    return presenter;
  }

  @Override
  public View createView(final ViewGroup parent, int viewType) {
    View view;
    if (viewType == 1) {
      view = ViewUtils.inflate3(parent, R.layout.item_detail_pictures);
    } else {
      view = ViewUtils.inflate3(parent, R.layout.item_detail_video);
    }
    // Both layouts get status-bar padding on their title bar root.
    StatusBarUtils.addPaddingToViews(view.findViewById(R.id.detail_titlebar_root));
    return view;
  }
}
