/*
 * Base for one-time hint overlays on a detail page. Binding calls shouldAttach once per instance;
 * if it passes, a detach listener is hooked to hide the guide and the subclass adds its own
 * triggers in setupListeners. A trigger calls showGuide, which checks canShowGuide, builds the
 * view and animator, records the guide as shown and marks doubleTapHelper with the guide type;
 * that mark blocks the other guides until hideGuide or a subclass clears it. VisibilityState
 * events toggle inhibited, and onDestroy2 unregisters from both buses and stops animation.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.DetailFeed;

import androidx.annotation.NonNull;

import app.tab.AppContext;
import app.animation.delay.DelayedAnimatorListener;
import app.feed.model.VisibilityState;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractGuide extends DetailPresenterBase implements Guide {

  public View guideView;
  public AnimatorSet animatorSet;
  /**
   * Set once shouldAttach has passed in onBind2, so the detach listener and setupListeners run at
   * most once per instance.
   */
  public boolean attached2;
  /**
   * True while the last VisibilityState event for this page's activity reported visible; it blocks
   * showGuide.
   */
  public boolean inhibited = false;

  @Override
  public void onDestroy2() {
    super.onDestroy2();

    // Subclasses register on the page's own bus in setupListeners, and onModelBound registers on
    // the default bus, so both are dropped here.
    if (getContext3() != null && getContext3().eventBus.isRegistered(this)) {
      getContext3().eventBus.unregister(this);
    }

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    clearAnimator();
  }

  public void clearAnimator() {
    if (animatorSet != null) {
      // The set is cancelled first, then any DelayedAnimatorListener is stopped, before the
      // listeners are removed and the reference is dropped; null means nothing is running.
      animatorSet.cancel();
      for (Animator.AnimatorListener animatorListener: animatorSet.getListeners()) {
        if (animatorListener instanceof DelayedAnimatorListener) {
          ((DelayedAnimatorListener) animatorListener).cancel();
        }
      }
      animatorSet.removeAllListeners();
      animatorSet = null;
    }
  }


  @Override
  public void onModelBound(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
    super.onModelBound(feed, detailContext);
    EventBus.getDefault().register(this);
  }

  public void hideGuide() {
    if (isAttached2()) {
      removeGuideView();
      clearAnimator();
      if (getContext3() != null) {
        // Releases the mark set by showGuide so that another guide can pass canShowGuide.
        getContext3().doubleTapHelper.clear();
      }
    }
  }

  public void removeGuideView() {
    if (guideView != null) {
      ViewGroup parent = (ViewGroup) guideView.getParent();
      if (parent != null) {
        parent.removeView(guideView);
      }
    }
  }

  public boolean isViewAttached() {
    return guideView != null && guideView.getParent() != null;
  }

  public boolean shouldAttach() {
    return canShow();
  }

  public boolean isAttached2() {
    return isViewAttached();
  }

  public boolean canShowGuide() {
    // Fails while any guide's mark is set, when inhibited, when the foreground activity is not
    // this page's, or when the feed state is off.
    return getContext3() != null && !inhibited
        && AppContext.getCurrentActivity() == getContext3().activity && canShow() && getModel() != null
        && getModel().isFeedStateOn() && !getContext3().doubleTapHelper.isSet();
  }

  public abstract int getGuideType();

  @Override
  public void onBind2(DetailFeed detailFeed, DetailContext detailContext) {
    super.onBind2(detailFeed, detailContext);

    if (!attached2 && shouldAttach()) {
      attached2 = true;
      getView2().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          hideGuide();
        }
      });

      setupListeners(detailFeed, getContext3());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VisibilityState event) {
    if (getContext3() != null && AppContext.getResumedActivity() == getContext3().activity) {
      inhibited = event.getVisible();
    }
  }

  public abstract void setupListeners(DetailFeed detailFeed, DetailContext detailContext);

  public void showGuide() {
    if (canShowGuide()) {
      // guideView is assigned before createAnimator because an animator may read it, as
      // SlideUpGuide does.
      guideView = createGuideView();
      animatorSet = createAnimator();
      onGuideShown();

      // The type values are 1 for slide up, 2 for double like and 3 for slide left.
      getContext3().doubleTapHelper.setValue(getGuideType());
    }
  }

  public AnimatorSet createAnimator() {
    // There is no animation by default; clearAnimator accepts the null.
    return null;
  }
}
