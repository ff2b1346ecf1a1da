/*
 * Shows a like icon at a point in the double-click container and, unless the feed is already
 * positively voted, posts a FeedIdEvent for the like. This is triggered by a bus DetailActionEvent
 * with action 2 for its own photo. It is also triggered on bind, at screen centre, when the shared
 * slide state marks a like as pending. The like view is built and the presenter registers on the
 * context bus once the model is bound.
 */
package detail.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.user.Me;
import com.xyz.library.inject.module.ModuleManager;

import app.common.params.FeedIdEvent;
import app.common.ui.ResourceUtils;
import app.core.ModelPreferenceHelper;
import app.detail.like.DetailStateHelper;
import app.detail.like.DoubleLikeResources;
import app.detail.feedlist.DrawableCache;
import com.app.main.plugin.api.login.LoginModule;
import app.base.main.feed.util.FeedUtils;
import app.feed.util.FeedVoteUtilsKt;
import app.like.ui.LikeListener;
import app.util2.ScreenSize;
import detail.interaction.DetailActionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoubleClickLikePresenter extends DetailPresenterBase {

  public FrameLayout container;
  public LikeListener likeView;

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

  public final void initLikeView() {
    likeView = new LikeListener(getViewContext());
    likeView.setCircleVisible(false);
    likeView.setLikeDrawable(DoubleLikeResources.likeDrawable);
    likeView.setUnlikeDrawable(DoubleLikeResources.likeDrawable);
    likeView.setIconSizePx(DoubleLikeResources.doubleLikeSize);
    likeView.setAnimationScaleFactor(2.0f);
    // At animation end the view is reset to unliked and detached, which lets showLikeAt add it
    // again.
    likeView.setOnAnimationEndListener(
        v -> {
          likeView.setLiked(false);
          ((ViewGroup) likeView.getParent()).removeView(likeView);
        });
    likeView.setTouchable(false);
  }

  @Override
  public void onBind2(final DetailFeed model, final DetailContext context) {
    super.onBind2(model, context);
    DrawableCache.getInstance().bindLikeDrawable(likeView, model.feed);
    // A pending like in the shared slide state is replayed once, then reset so a later bind does
    // not repeat it.
    if (DetailStateHelper.isPending(model, context.slideState)) {
      showLikeAt(
          ScreenSize.getScreenWidth() / 2, ScreenSize.getRealHeight() / 2);
      DetailStateHelper.reset(context.slideState);
    }
  }

  public final void notifyLikeEvent() {
    // A feed that already has a positive vote posts nothing.
    if (!FeedVoteUtilsKt.isPositiveVote(getModel().feed)) {
      getContext3().eventBus.post(new FeedIdEvent(FeedUtils.getFeedId(getModel().feed), true));
    }
  }

  @Override
  public void onModelBound(@NonNull DetailFeed model, @NonNull DetailContext context) {
    super.onModelBound(model, context);
    initLikeView();
    context.eventBus.register(this);
  }

  public final void showLikeAt(int x, int y) {
    // There is only one like view, and it can have only one parent, so a request that arrives
    // while it is still showing is dropped.
    if (likeView.getParent() != null) {
      return;
    }
    // The box is twice the base size, and the margins subtract half of it so the point lands at
    // the icon's centre. With a base size of 50, size is 100, and x = 300 gives leftMargin = 250.
    int size = (int) (DoubleLikeResources.doubleLikeSize * 2.0f);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = y - (size / 2);
    params.leftMargin = x - (size / 2);

    container.addView(likeView, params);
    likeView.onClick(likeView);

    // The like is posted at once when the user has no service token, or when liking while logged
    // out is enabled. Otherwise a login prompt opens, and the like is posted only if no service
    // token is held when the prompt returns.
    if (Me.getInstance().hasNoServiceToken()
        || !ModelPreferenceHelper.isLikeOnNotLogInEnabled()) {
      if (!Me.getInstance().hasNoServiceToken()) {
        final LoginModule loginModule = ModuleManager.getModule(LoginModule.class);
        loginModule.login(
            getViewContext(),
            "FEED_DETAIL_DOUBLE_CLICK",
            ResourceUtils.getString(R.string.login_continue),
            (requestCode, resultCode, data) -> {
              if (Me.getInstance().hasNoServiceToken()) {
                notifyLikeEvent();
              }
            });
      } else {
        notifyLikeEvent();
      }
    } else {
      notifyLikeEvent();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DetailActionEvent event) {
    if (getModel() != null
        && TextUtils.equals(event.feedId, getModel().getPhotoId())
        && event.action == 2/* LIKE */
     ) {
      showLikeAt(event.posX, event.posY);
    }
  }
}
