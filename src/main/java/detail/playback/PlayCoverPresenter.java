/*
 * Shows a cover image over the detail player and reports when the player moves to a new source.
 * onBind clears and sizes the cover view, applies the placeholder theme and calls loadCover.
 * loadCover builds Fresco requests on the IO scheduler and sets a new controller on the app
 * scheduler, unless the bound feed changed in the meantime. onModelBound adds a player listener
 * that posts a DetailFeedFragmentEvent for the current feed whenever a next source arrives.
 * onDestroy2 disposes the last load held in loadSubscription.
 */
package detail.playback;

import androidx.annotation.NonNull;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;

import app.network.scheduler.RxSchedulers;
import detail.interaction.DetailFeedFragmentEvent;
import detail.presenter.DetailContext;
import app.imagestats.PhotoRequestInfo;
import app.image.placeholder.PlaceholderKt;
import app.imagestats.request.ImageRequestFactory;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.media.player.view.CoverPresenter;
import app.ui.aspect.AspectSizer;
import ui.refresh.RefreshRecyclerFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PlayCoverPresenter extends CoverPresenter<DetailFeed, DetailContext> {
  /**
   * Replaced on each loadCover call, so only the latest load can be disposed.
   */
  public Disposable loadSubscription;
  
  public KwaiBindableImageView coverView2;
  
  public PlayCoverPresenter() {}
  
  @Override
  public void onViewAttached() {
    super.onViewAttached();
    this.coverView2 = (KwaiBindableImageView) findChildView(R.id.play_cover_view);
  }
  
  @Override
  public VideoPlayer getPlayer() {
    return ((DetailContext)getCallerContext()).pageState;
  }
  
  @Override
  public void onDestroy2(){
    super.onDestroy2();
    if (this.loadSubscription != null)
      this.loadSubscription.dispose(); 
  }
  
  public void loadCover(DetailFeed feed, DraweeController controller) {
    this.loadSubscription = Observable.fromCallable(() -> {
         ImageRequest[] requests;
          // Feeds with state on try a single preview request first. If createPreviewRequest
          // returns null, they fall back to the large feed requests that every other feed uses.
          if (feed.isFeedStateOn()) {
           ImageRequest request = ImageRequestFactory.createPreviewRequest(feed.getFeed());
            requests = (request != null) ? new ImageRequest[] { request } : ImageRequestFactory.createFeedRequests(feed.getFeed(), PhotoImageSize.LARGE, null);
          } else {
            requests = ImageRequestFactory.createFeedRequests(feed.getFeed(), PhotoImageSize.LARGE, null);
          }
          
          return requests;
        }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers)
      .subscribe(requests -> {
          // Skips the requests if the presenter was rebound to a different feed while they were
          // being built.
          if (feed != getModel())
            return; 
          PhotoRequestInfo.PhotoRequestInfoBuilder builder = PhotoRequestInfo.builder();
          // The photo id here is the feed's own id, not a hash.
          builder.withPhotoId(feed.getPhotoId());
          PhotoRequestInfo requestInfo = builder.build();
          AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
          // Reusing the view's current controller lets Fresco recycle it for the new requests.
          controllerBuilder.setOldController(controller);
          controllerBuilder.setCallerContext(requestInfo);
          controllerBuilder.setFirstAvailableImageRequests(requests, false);
          AbstractDraweeController drawee = ((PipelineDraweeControllerBuilder) controllerBuilder).build();
          this.coverView2.setController(drawee);
        }, Throwable::printStackTrace);
  }
  
  @Override
  public void onBind(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
    super.onBind(feed, detailContext);
    // Clearing the old drawable keeps the previous feed's cover from showing while the new one
    // loads.
    this.coverView2.setImageDrawable(null);
    AspectSizer.applyAspectRatio(this.coverView2, feed.getWidth(), feed.getHeight());
    PlaceholderKt.setPlaceholderTheme(this.coverView2, true);
    loadCover(feed, this.coverView2.getController());
  }
  
  @Override
  public void onModelBound(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
    super.onModelBound(feed, detailContext);
    // A new listener is added on every onModelBound call. It reads the context and model at
    // callback time rather than using the values passed in here.
    getPlayer().addPlayerListener(new EmptyPlayerListener() {
       @Override
       public void onNextSource(MediaRequest request) {
          super.onNextSource(request);
          DetailContext detailContext = (DetailContext)getCallerContext();
         DetailFeed currentFeed = (DetailFeed)getModel();
          if (detailContext == null)
            return;
          if (currentFeed == null)
            return;
         // The context's model is cast to RefreshRecyclerFragment, so it has to be one when a next
         // source arrives.
         detailContext.eventBus.post(new DetailFeedFragmentEvent(currentFeed,  (RefreshRecyclerFragment)detailContext.getModel()));
        }
      });
  }
}
