/*
 * Adapter for recommended banner cards. It ignores viewType, so every item inflates the same card
 * layout and gets its own RecommendCardPresenter.
 */
package search.recommend.card;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.BannerCard;
import app.util2.ViewUtils;

public class RecommendCardAdapter extends BaseItemAdapter<BannerCard> {
  @Override
  public View createView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate3(parent, R.layout.list_item_recommend_card_item);
  }

  @Override
  public ItemPresenter<BannerCard> createPresenter(int viewType) {
    return new RecommendCardPresenter();
  }
}
