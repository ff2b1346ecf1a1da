/*
 * Sets an icon on an ImageView, built by DrawableBuilder with the resource id of the current
 * theme's theme_icon_color attribute.
 */
package app.media.util;

import android.widget.ImageView;

import com.dalrario.kwik.R;

import app.config.DrawableBuilder;
import app.util2.AttrUtils;

public final class IconTinter {

  public static void setTintedIcon(ImageView imageView, int iconResId) {
    imageView.setImageDrawable(
        DrawableBuilder.of(iconResId,
            AttrUtils.getResourceId(imageView.getContext(), R.attr.theme_icon_color))
            .build());
  }

}
