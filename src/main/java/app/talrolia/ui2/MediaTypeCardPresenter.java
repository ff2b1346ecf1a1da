/*
 * Binds a list card for one of the built-in media source entries, choosing its icon and, for two
 * of the sources, its title. onViewAttached looks up both child views, so onBind2 depends on it
 * having run first. All styling runs only when isModelBound() is false. A source that matches none
 * of the four constants gets no icon change but still gets the gradient background.
 */
package app.talrolia.ui2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import androidx.annotation.NonNull;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.MediaSources;

public class MediaTypeCardPresenter extends ItemPresenter<Media> {

  public ImageView coverView;
  public TextView titleView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    coverView = (ImageView) findChildView(R.id.cover);
    titleView = (TextView) findChildView(R.id.text);
  }

  @Override
  public void onBind2(@NonNull Media data, @NonNull ItemViewHolder.HolderContext context) {
    super.onBind2(data, context);

    if (!isModelBound()) {
      // Sources are compared with ==, so only the shared constant instances match; an equal but
      // distinct Media object falls through every branch.
      if (data == MediaSources.PHOTO_SOURCE) {
        coverView.setImageResource(R.drawable.ic_ga_shoot);
      } else if (data == MediaSources.VIDEO_SOURCE) {
        coverView.setImageResource(R.drawable.ic_ga_video);
      } else if (data == MediaSources.VIDEO_SOURCE_ALT) {
        coverView.setImageResource(R.drawable.ic_duet);
        titleView.setText(R.string.review_on_duet);
      } else if (data == MediaSources.VIDEO_SOURCE_LAST) {
        coverView.setImageResource(R.drawable.ic_funny_talk);
        // add a newline here to display string in 2 lines
        titleView.setText(ResourceUtils.getString(R.string.funny_talk) + "\n ");
      }
      View v = getView2();
      // The two-colour gradient runs from the top-left to the bottom-right corner and is set as
      // the background of the whole card view.
      GradientBuilder builder = DrawableBuilder.gradient(0);
      builder.withGradientColors(new int[]{ResourceUtils.getColor(R.color.color_9c01e4),
          ResourceUtils.getColor(R.color.color_7547ff)}, GradientDrawable.Orientation.TL_BR);
      v.setBackground(builder.build());
    }
  }
}
