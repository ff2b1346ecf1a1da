/*
 * Collects one image load for a Fresco view through chained setters and applies it in one step.
 * Each setter only stores a value and returns the same config, so nothing reaches the view until
 * load() or submit() runs. load() first writes the placeholder, scale type and rounding into the
 * view's hierarchy. It then builds the request with the cache, priority and progressive settings,
 * and gives the view a new controller that names the current one as its old controller.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.listener.RequestListener;
import com.xyz.library.image.interfaces.IConfig;

/**
 * Image loads into a Fresco view: create(view) starts a config; its load sets the view's
 * placeholder, scale type and rounding, and gives the view a controller for the url (decoded at
 * the resize options, heard by the request listener), which replaces the view's old one.
 */
public final class ImageConfigProvider {

  /**
   * No instances; configs come from create.
   */
  private ImageConfigProvider() {}

  public static IConfig create(SimpleDraweeView view) {
    return new DraweeConfig(view);
  }

  /**
   * Holds the settings for loads into one view. Until a setter runs, the cache choice is DEFAULT,
   * the cache type FULL_CACHE, the priority HIGH, every flag false and every reference null.
   */
  static final class DraweeConfig implements IConfig {
    final SimpleDraweeView view;
    Drawable placeholder;
    /**
     * 0 means no resource placeholder; load checks for it.
     */
    int placeholderRes;
    ScalingUtils.ScaleType scaleType;
    RoundingParams roundingParams;
    ResizeOptions resizeOptions;
    RequestListener requestListener;
    ControllerListener<ImageInfo> controllerListener;
    String url;
    ImageRequest.CacheChoice cacheChoice = ImageRequest.CacheChoice.DEFAULT;
    IConfig.CacheType cacheType = IConfig.CacheType.FULL_CACHE;
    Priority priority = Priority.HIGH;
    boolean progressiveRendering;
    boolean autoPlayAnimations;
    boolean tapToRetry;

    DraweeConfig(SimpleDraweeView view) {
      this.view = view;
    }

    @Override
    public IConfig setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
      this.cacheChoice = cacheChoice;
      return this;
    }

    @Override
    public IConfig setCacheType(IConfig.CacheType cacheType) {
      this.cacheType = cacheType;
      return this;
    }

    @Override
    public IConfig setPriority(Priority priority) {
      this.priority = priority;
      return this;
    }

    @Override
    public IConfig setProgressiveRenderingEnabled(boolean enabled) {
      this.progressiveRendering = enabled;
      return this;
    }

    @Override
    public IConfig setAutoPlayAnimations(boolean autoPlay) {
      this.autoPlayAnimations = autoPlay;
      return this;
    }

    @Override
    public IConfig setTapToRetryEnabled(boolean enabled) {
      this.tapToRetry = enabled;
      return this;
    }

    @Override
    public IConfig setPlaceholder(Drawable placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    @Override
    public IConfig setPlaceholder(int placeholderRes) {
      this.placeholderRes = placeholderRes;
      return this;
    }

    /**
     * Shares the placeholder field, so the drawable shows only until the requested image arrives,
     * and it replaces any drawable placeholder set before.
     */
    @Override
    public IConfig setImageDrawable(Drawable drawable) {
      return setPlaceholder(drawable);
    }

    @Override
    public IConfig setScaleType(ScalingUtils.ScaleType scaleType) {
      this.scaleType = scaleType;
      return this;
    }

    @Override
    public IConfig setRoundingParams(RoundingParams roundingParams) {
      this.roundingParams = roundingParams;
      return this;
    }

    @Override
    public IConfig setResizeOptions(ResizeOptions resizeOptions) {
      this.resizeOptions = resizeOptions;
      return this;
    }

    /**
     * Stores a request listener, which load passes to setRequestListener on the request.
     */
    @Override
    public IConfig setPostprocessor(RequestListener requestListener) {
      this.requestListener = requestListener;
      return this;
    }

    @Override
    public IConfig setControllerListener(ControllerListener<ImageInfo> controllerListener) {
      this.controllerListener = controllerListener;
      return this;
    }

    @Override
    public IConfig setUrl(String url) {
      this.url = url;
      return this;
    }

    /**
     * Only stores the url; nothing is fetched until load() or submit() runs.
     */
    @Override
    public IConfig load(String url) {
      return setUrl(url);
    }

    @Override
    public void submit() {
      load();
    }

    /** A drawable placeholder wins over a resource one; what is not set keeps the view's own. */
    @Override
    public void load() {
      // The hierarchy belongs to the view, so these settings stay on it after this load and carry
      // into later loads of any config that leaves them unset.
      GenericDraweeHierarchy hierarchy = view.getHierarchy();
      if (placeholder != null) {
        hierarchy.setPlaceholderImage(placeholder);
      } else if (placeholderRes != 0) {
        hierarchy.setPlaceholderImage(placeholderRes);
      }
      if (scaleType != null) {
        hierarchy.setActualImageScaleType(scaleType);
      }
      if (roundingParams != null) {
        hierarchy.setRoundingParams(roundingParams);
      }
      // A null url is parsed as the empty string, so Uri.parse never gets null; null resize
      // options leave the image at its own size.
      ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url))
          .setResizeOptions(resizeOptions)
          .setRequestListener(requestListener)
          .setCacheChoice(cacheChoice)
          .setRequestPriority(priority)
          .setProgressiveRenderingEnabled(progressiveRendering);
      // Each cache that the cache type leaves out is switched off for this request only; a type
      // with both flags true keeps both caches.
      if (!cacheType.memoryCache) {
        request.disableMemoryCache();
      }
      if (!cacheType.diskCache) {
        request.disableDiskCache();
      }
      // Passing the view's current controller as the old one lets Fresco reuse it rather than
      // build a new one; the controller listener set here replaces the one heard before.
      view.setController(Fresco.newDraweeControllerBuilder()
          .setImageRequest(request.build())
          .setAutoPlayAnimations(autoPlayAnimations)
          .setTapToRetryEnabled(tapToRetry)
          .setControllerListener(controllerListener)
          .setOldController(view.getController())
          .build());
    }
  }
}
