/*
 * Lazily adds a full-width caption label to the item's root view and, on every bind, sets its text
 * to the feed's exp tag.
 */
package detail.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.common.ui.ResourceUtils;
import app.base.main.feed.util.FeedUtils;

public class CaptionPresenter extends DetailPresenterBase {
  public TextView captionView;

  @Override
  public void onBind2(DetailFeed model, DetailContext context) {
    super.onBind2(model, context);

    // The label is created once per presenter, so later binds reuse it instead of stacking new
    // labels.
    if (captionView == null) {
      captionView = new TextView(getViewContext());
      captionView.setBackgroundColor(
          ResourceUtils.getColor(R.color.color_e52556_alpha_87));
      captionView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff));

      ConstraintLayout.LayoutParams params =
          new ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.MATCH_PARENT,
              ConstraintLayout.LayoutParams.WRAP_CONTENT);
      // Zero is the ConstraintLayout parent id, so all four edges are pinned to the parent and the
      // label is centred vertically.
      params.rightToRight = 0;
      params.leftToLeft = 0;
      params.topToTop = 0;
      params.bottomToBottom = 0;
      ((ViewGroup) getView2()).addView(captionView, params);
    }

    captionView.setText(FeedUtils.getExpTag(model.feed));
  }
}
