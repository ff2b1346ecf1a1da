/*
 * Plays a short pop-and-float like icon at a touch point when a DetailActionEvent with action 3
 * arrives for the bound photo. Each bind reloads a custom icon from the feed's opinion URL and
 * turns it into a bitmap at the new like size. Until that load lands, or when there is no URL, the
 * default like drawable is used. Every animation adds a fresh ImageView to the double-click
 * container. A 50 ms settle is followed by ScaleAnimListener's grow, rise and fade, after which
 * FadeOutListener removes the view.
 */
package detail.presenter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.common.ui.ResourceUtils;
import app.detail.feedlist.DrawableCache;
import app.detail.like.DoubleLikeResources;
import app.feed.article.FeedUtilsKt;
import detail.interaction.DetailActionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeAnimPresenter extends DetailPresenterBase {

  /**
   * A static field, so it is resolved from the dimension resource when the class loads, and
   * ResourceUtils must already be usable then.
   */
  public static final int LIKE_TRANSLATION_Y =
      ResourceUtils.getDimensionPixelSize(R.dimen.photo_detail_double_like_translation_y);
  public FrameLayout container;
  public Drawable likeDrawable = null;

  public static int getLikeTranslationY() {
    return LIKE_TRANSLATION_Y;
  }

  /**
   * A bitmap drawable's own bitmap is returned unresized. Vector drawables are rendered into a new
   * ARGB_8888 bitmap of the given width and height. Any other type throws
   * IllegalArgumentException.
   */
  public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable instanceof VectorDrawableCompat) {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
    } else if (drawable instanceof VectorDrawable) {
      return vectorToBitmap((VectorDrawable) drawable, width, height);
    } else {
      throw new IllegalArgumentException("Unsupported drawable type");
    }
  }

  @TargetApi(21)
  public static Bitmap vectorToBitmap(VectorDrawable vectorDrawable, int w, int h) {
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Bounds cover the whole canvas, so the vector is drawn scaled to fill the requested size.
    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    vectorDrawable.draw(canvas);
    return bitmap;
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    container = (FrameLayout) findChildView(R.id.double_click_container);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    syncListener();
  }

  /**
   * The load is asynchronous and sets likeDrawable when it completes. likeDrawable is cleared
   * first, so with an empty URL the default icon is used.
   */
  public final void loadLikeDrawable() {
    String url = FeedUtilsKt.getOpinionUrl(getModel().feed);
    likeDrawable = null;
    if (!TextUtils.isEmpty(url)) {
      DrawableCache.getInstance()
          .load(
              url,
              drawable -> {
                // The load completes later, so the result is dropped if the model is gone or the
                // presenter was rebound to a feed with a different opinion URL.
                if (getModel() == null
                    || !TextUtils.equals(url, FeedUtilsKt.getOpinionUrl(getModel().feed))) {
                  return;
                }
                // The second scaling matters for bitmap drawables, which come back from
                // drawableToBitmap at their own size.
                Bitmap bitmap =
                    drawableToBitmap(
                        drawable,
                        DoubleLikeResources.doubleLikeSizeNew,
                        DoubleLikeResources.doubleLikeSizeNew);
                likeDrawable =
                    new BitmapDrawable(
                        getViewContext().getResources(),
                        Bitmap.createScaledBitmap(
                            bitmap,
                            DoubleLikeResources.doubleLikeSizeNew,
                            DoubleLikeResources.doubleLikeSizeNew,
                            true));
              });
    }
  }

  @Override
  public void onBind2(@NonNull DetailFeed model, @NonNull final DetailContext context) {
    super.onBind2(model, context);
    // Registers on the first bind only; EventBus rejects registering the same subscriber twice.
    if (!isModelBound()) {
      context.eventBus.register(this);
    }
    loadLikeDrawable();
  }

  public final void showLikeAnimation(int x, int y) {
    // Uses the same centring as the double-tap like: the margins place the point at the centre of
    // a box twice the base size.
    int size = (int) (DoubleLikeResources.doubleLikeSize * 2.0f);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = y - (size / 2);
    params.leftMargin = x - (size / 2);

    ImageView iconImage = new ImageView(getViewContext());
    iconImage.setScaleType(ImageView.ScaleType.CENTER);
    if (likeDrawable == null) {
      iconImage.setImageDrawable(DoubleLikeResources.likeDrawable);
    } else {
      iconImage.setImageDrawable(likeDrawable);
    }
    // The icon starts slightly enlarged and translucent, then settles to full size and opacity
    // over 50 ms before the second stage.
    iconImage.setScaleX(1.2f);
    iconImage.setScaleY(1.2f);
    iconImage.setAlpha(0.72f);
    container.addView(iconImage, params);
    iconImage
        .animate()
        .scaleX(1.0f)
        .scaleY(1.0f)
        .alpha(1.0f)
        .setDuration(50)
        .setListener(new ScaleAnimListener(this, iconImage))
        .start();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DetailActionEvent event) {
    // Only action 3 for the bound photo starts the animation.
    if (getModel() != null
        && TextUtils.equals(event.feedId, getModel().getPhotoId())
        && event.action == 3/* LIKE_ANIM */
     ) {
      showLikeAnimation(event.posX, event.posY);
    }
  }
}
