/*
 * Shows a page of banner cards as a horizontal RecyclerView inside one list item. onCreate finds
 * the list and adds card spacing. Each onBind replaces the impression binder and posts the adapter
 * setup to run later on the view's queue. onDestroy detaches the binder, recycles holders and
 * clears the adapter. The fragment is cast to RefreshRecyclerFragment, so this presenter must be
 * hosted by one.
 */
package search.recommend.card;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import app.common.ui.ResourceUtils;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder.HolderContext;
import app.model.response.CardPageResponse;
import app.search.result.BannerCardImpressionBinder;
import app.search.result.SearchImpressionTracker;
import app.util2.ObjectUtils;
import ui.refresh.RefreshRecyclerFragment;

public class RecommendCardListPresenter extends ItemPresenter<CardPageResponse> {
  public RecyclerView cardList;
  public BannerCardImpressionBinder cardReporter;

  @Override
  public void onCreate() {
    super.onCreate();
    cardList = (RecyclerView) findViewById(R.id.item_cards);
    cardList.addItemDecoration(new CardSpacingDecoration(
        ResourceUtils.getDimensionPixelSize(R.dimen.kwai_dimen_8dp)));
  }

  @Override
  public void onDestroy() {
    // cardReporter is assigned only in onBind, so this expects at least one bind before destroy.
    cardReporter.detach(((RefreshRecyclerFragment) getFragment()), cardList);
    if (cardList.getAdapter() instanceof BaseItemAdapter) {
      ((BaseItemAdapter) cardList.getAdapter()).recycleHolders();
    }
    cardList.setAdapter(null);
    super.onDestroy();
  }

  @Override public void onBind(final CardPageResponse page, HolderContext holderContext) {
    super.onBind(page, holderContext);
    // Detaching the previous binder first keeps a single binder attached to cardList after each
    // rebind.
    if (cardReporter != null) {
      cardReporter.detach(((RefreshRecyclerFragment) getFragment()), cardList);
    }
    cardReporter = new BannerCardImpressionBinder(new SearchImpressionTracker<>());
    cardReporter.attach(((RefreshRecyclerFragment) getFragment()), cardList);
    cardList.post(new Runnable() {
      @Override
      public void run() {
        // An empty page returns early and leaves any earlier layout manager and adapter in place.
        if (ObjectUtils.isEmpty3(page.getItems())) {
          return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            getViewContext(), LinearLayoutManager.HORIZONTAL, false);
        BaseItemAdapter adapter = new RecommendCardAdapter();
        adapter.setItems(page.getItems());
        cardList.setLayoutManager(layoutManager);
        cardList.setAdapter(adapter);
      }
    });
  }
}
