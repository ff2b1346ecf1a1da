/*
 * Keeps a process-wide, in-memory map from image URL to loaded Drawable, shared through a lazily
 * created singleton, and uses it to set like and unlike icons from a feed's opinion URL. A cached
 * URL is answered synchronously; otherwise the image is fetched and the callback runs when it is
 * ready.
 */
package app.detail.feedlist;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.model.Feed;

import app.feed.article.FeedUtilsKt;
import app.image.placeholder.ImageCallback;
import app.image.placeholder.ImageUtils;
import app.image.placeholder.ProgressHelper;
import app.like.ui.LikeListener;

import java.util.HashMap;

public final class DrawableCache {

  public HashMap<String, Drawable> drawableCache = new HashMap<>();

  public static DrawableCache getInstance() {
    return InstanceHolder.instance;
  }

  public void load(String url, DrawableCallback callback) {
    if (drawableCache.containsKey(url)) {
      callback.onLoaded(drawableCache.get(url));
      return;
    }
    ImageUtils.fetchDrawable(ImageRequest.fromUri(url), new ImageCallback() {
      @Override
      public void onDrawableReady(Drawable drawable) {
        // A null result is neither cached nor reported, so the caller's callback never runs for
        // that request.
        if (drawable == null) {
          return;
        }
        drawableCache.put(url, drawable);
        callback.onLoaded(drawable);
      }

      @Override
      public void onProgress(float progress) {
        ProgressHelper.updateProgress(this, progress);
      }
    });
  }

  public void bindLikeDrawable(final LikeListener likeListener, Feed feed) {
    String opinionUrl = FeedUtilsKt.getOpinionUrl(feed);
    if (TextUtils.isEmpty(opinionUrl)) {
      return;
    }
    // The same drawable serves both the liked and unliked states; an empty URL leaves the listener
    // untouched.
    load(opinionUrl, drawable -> {
      likeListener.setLikeDrawable(drawable);
      likeListener.setUnlikeDrawable(drawable);
    });
  }

  public static interface DrawableCallback {
    public void onLoaded(Drawable drawable);
  }

  public static final class InstanceHolder {
    public static final DrawableCache instance = new DrawableCache();
  }
}
