/*
 * Reads the double-like sizes and drawable once, during class initialization on first access, so
 * every user shares the same pixel values and the one Drawable instance.
 */
package app.detail.like;

import android.graphics.drawable.Drawable;

import com.dalrario.kwik.detail.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;

public final class DoubleLikeResources {
  public static final int doubleLikeSize = ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_double_like_size);
  public static final int doubleLikeSizeNew = ResourceUtils.getDimensionPixelSize2(R.dimen.photo_detail_double_like_size_new);
  public static final Drawable likeDrawable = DrawableBuilder.fromResource(R.drawable.ic_ej_like_01_2).build();
}
