/*
 * Shows one Image of a picture detail feed in an image view and loads it through Fresco. onBind
 * clears the view, sizes it to the image's aspect ratio, sets a placeholder and calls loadImage.
 * loadImage builds image requests from the URLs on the IO scheduler, then attaches a new
 * controller on the app scheduler. loadSubscription links that work to the presenter so onDestroy2
 * can dispose it. ImageLoadListener posts focus, view and fragment events on the
 * PictureItemConfig's EventBus, so the caller context has to be a PictureItemConfig.
 */
package app.common.core.detail.slide.presenter.pictures.image;

import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.model.feed.Image;

import app.network.scheduler.RxSchedulers;
import photo.detail.base.BaseDetailFragment;
import detail.interaction.DetailFeedFragmentEvent;
import detail.interaction.ImageFocusEvent;
import detail.interaction.ImageViewEvent;
import detail.pictures.PictureItemConfig;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;
import app.ui.aspect.AspectSizer;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class DetailImagePresenter extends ItemPresenter<Image> {
  /**
   * Holds only the load most recently started by loadImage, and onDestroy2 disposes that one.
   */
  public Disposable loadSubscription;
  
  public KwaiBindableImageView imageView;

  public DetailImagePresenter() {}

  @Override
  public void onViewAttached(){
    super.onViewAttached();
    // The view is looked up here, so onBind relies on the view being attached first.
    this.imageView = (KwaiBindableImageView) findChildView(R.id.image);
  }

  @Override
  public void onDestroy2(){
    super.onDestroy2();
    if (this.loadSubscription != null)
      this.loadSubscription.dispose(); 
  }
  
  public void loadImage(Image image, DraweeController controller) {
    // Read before the async work so the listener keeps the feed from the time of this load. The
    // cast fails if the caller context is not a PictureItemConfig.
    DetailFeed feed = ((PictureItemConfig)getCallerContext()).getFeed();
    this.loadSubscription = Observable.fromCallable(() -> {
          return ImageRequestFactory.fromUrls(image.urls);
        }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers)
      .subscribe(requests -> {
          // Drops the result if the presenter was rebound to a different Image while the requests
          // were being built, so a late load cannot replace the current picture.
          if (image != getModel())
            return; 
          PhotoRequestInfo.PhotoRequestInfoBuilder builder = PhotoRequestInfo.builder();
          // The photo id is the image's hash code as text, e.g. a hash of 42 gives "42".
          builder.withPhotoId("" + image.hashCode());
          PhotoRequestInfo requestInfo = builder.build();
          PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
          // Passing the view's previous controller lets Fresco reuse it rather than build one from
          // scratch.
          controllerBuilder.setOldController(controller);
          controllerBuilder.setControllerListener(new ImageLoadListener(feed));
          controllerBuilder.setCallerContext(requestInfo);
          // Fresco displays the first of these requests that is available, so the URLs act as
          // fallbacks in array order.
          controllerBuilder.setFirstAvailableImageRequests(requests, false);
          AbstractDraweeController draweeController = controllerBuilder.build();
          this.imageView.setController(draweeController);
        }, Throwable::printStackTrace);
  }
  
  @Override
  public void onBind(@NonNull Image image, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.onBind(image, holderContext);
    // Clearing the drawable first keeps a recycled view from showing the previous item's picture
    // while the new one loads.
    this.imageView.setImageDrawable(null);
    AspectSizer.applyAspectRatio(this.imageView, image.width, image.height);
    this.imageView.getHierarchy().setPlaceholderImage(R.drawable.ic_logo_op, ScalingUtils.ScaleType.CENTER);
    loadImage(image, this.imageView.getController());
  }
  
  /**
   * A new listener is created for each load and holds the feed from that moment. It reads the
   * presenter's current caller context only when a callback fires.
   */
  public class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    public final DetailFeed feed;
    
    public ImageLoadListener(DetailFeed feed) {
      this.feed = feed;
    }
    
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      super.onFinalImageSet(id, imageInfo, animatable);
      // Each null check returns without posting, so a callback that arrives after the context,
      // feed or fragment is gone has no effect.
      PictureItemConfig config = (PictureItemConfig) getCallerContext();
      if (config == null)
        return; 
      if (this.feed == null)
        return; 
      BaseDetailFragment fragment = config.getConfig();
      if (fragment == null)
        return; 
      EventBus e = config.getEventBus();
      // ImageFocusEvent is posted before DetailFeedFragmentEvent. It carries the feed's photo id
      // and the controller id that Fresco passes in.
      e.post(new ImageFocusEvent(this.feed.getPhotoId(), id));
      e.post(new DetailFeedFragmentEvent(this.feed, fragment));
    }
    
    @Override
    public void onSubmit(String id, Object callerContext) {
      // This path has no null checks, unlike onFinalImageSet, so it needs a PictureItemConfig
      // caller context and a non-null feed.
      super.onSubmit(id, callerContext);
      ((PictureItemConfig) getCallerContext()).getEventBus().post(new ImageViewEvent(this.feed.getPhotoId(), id));
    }
  }
}
