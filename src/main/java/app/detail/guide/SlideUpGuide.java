/*
 * Hint to swipe up to the next item of the page list. A seek-complete callback with code 3
 * triggers showGuide. The animation fades in the overlay, then the icon, nudges the current page
 * up by a fixed offset and back, and fades the icon out. Any page change dismisses the overlay at
 * once, and a touch fades it out. Page changes are counted in static fields shared by every
 * instance, so the first change records the hint as shown; the onDestroy2 of any instance resets
 * that count.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.common.ui.DensityUtils;
import app.main.core.GuideStatus;
import app.logging.EventLogger;
import app.animation.delay.DelayedAnimatorListener;
import detail.presenter.DetailContext;
import g.m.d.player.EmptyPlayerListener;

public class SlideUpGuide extends AbstractGuide {

  public PageRecyclerView recyclerView;
  public ImageView gestureIcon;
  /**
   * Static, so only the first instance to run setupListeners adds the counting listener.
   */
  public static boolean listenerAdded = false;
  /**
   * Real page changes seen across all instances; 0 means the list has not moved yet.
   */
  public static int pageChangeCount = 0;
  public AnimatorSet hideAnimator;

  @Override
  public void onDestroy2() {
    super.onDestroy2();

    listenerAdded = false;
    pageChangeCount = 0;
  }

  @Override
  public void clearAnimator() {
    super.clearAnimator();

    if (hideAnimator != null) {
      // hideAnimator wraps the set built in createAnimator, so it is cancelled as well; its
      // reference is kept.
      hideAnimator.cancel();
    }
  }

  @Override
  public boolean canShow() {
    // Example: with 5 items and current position 4, the last one, this gives false because there
    // is no next page.
    return !GuideStatus.isSlideUpGuideShown() && recyclerView.getAdapter().getItemCount() > 1
        && getContext3().getPosition2() < recyclerView.getAdapter().getItemCount() - 1;
  }

  @Override
  public void onBind2(DetailFeed detailFeed, DetailContext detailContext) {
    // Set before super.onBind2 so that setupListeners, which super.onBind2 may call, finds the
    // list.
    recyclerView = getContext3().recyclerView;
    super.onBind2(detailFeed, detailContext);
  }

  @Override
  public void setupListeners(final DetailFeed detailFeed, final DetailContext detailContext) {
    detailContext.pageState.addPlayerListener(new EmptyPlayerListener() {
      @Override
      public void onSeekComplete(int what, int extra) {
        super.onSeekComplete(what, extra);

        if (what == 3) {
          showGuide();
        }
      }
    });

    if (!listenerAdded) {
      listenerAdded = true;
      recyclerView.addOnPageChangeListener(
          (view, oldPosition, newPosition) -> {
            // Positions of -1 and unchanged positions are not counted.
            if (newPosition != -1 && newPosition != oldPosition) {
              pageChangeCount++;
            }
            // Runs while the count is exactly 1, so the hint is recorded after the first move and
            // not later.
            if (pageChangeCount == 1) {
              onGuideShown();
            }
          });
    }

    recyclerView.addOnPageChangeListener(
        (view, oldPosition, newPosition) -> {
          // Each instance adds its own listener, so a page change removes this instance's overlay
          // without animation.
          if (oldPosition != newPosition && newPosition != -1) {
            dismiss(false);
          }
        });
  }

  @Override
  public int getGuideType() {
    return 1;
  }

  @Override
  public void onGuideShown() {
    GuideStatus.setSlideUpGuideShown(true);
  }

  @Override
  public boolean shouldAttach() {
    // Unlike canShow, this ignores list size and position, so the listeners attach before showing
    // is possible; canShowGuide still checks canShow.
    return !GuideStatus.isSlideUpGuideShown();
  }

  @Override
  public boolean canShowGuide() {
    // Scrolling must also be enabled on the list.
    return super.canShowGuide() && recyclerView.scrollEnabled;
  }

  @Override
  public AnimatorSet createAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();

    ObjectAnimator guideViewAlphaGone =
        ObjectAnimator.ofFloat(guideView, View.ALPHA, 0, 1);
    guideViewAlphaGone.setDuration(144);

    ObjectAnimator alphaGone = ObjectAnimator.ofFloat(gestureIcon, View.ALPHA, 0, 1);
    alphaGone.setDuration(144);

    ObjectAnimator alphaShow = ObjectAnimator.ofFloat(gestureIcon, View.ALPHA, 1, 0);
    alphaShow.setDuration(144);

    ViewGroup.LayoutParams layoutParams = gestureIcon.getLayoutParams();
    // E.g. an icon 90 px tall moves from 45 px to -45 px.
    int offset = layoutParams.height / 2;
    ObjectAnimator translationYPlus =
        ObjectAnimator.ofFloat(gestureIcon, View.TRANSLATION_Y, offset, -offset);
    translationYPlus.setDuration(1224);

    // A negative amount, for example -504 px at density 3. Each frame passes the current animated
    // value to scrollToPageWithOffset for the current page.
    final int scrollY = DensityUtils.dpToPx(-168);

    final ValueAnimator videoScrollToTop = ValueAnimator.ofFloat(0, scrollY);
    videoScrollToTop.addUpdateListener(
        animation -> {
          float scrollBy = (float) animation.getAnimatedValue();
          recyclerView.scrollToPageWithOffset(recyclerView.getCurrentItem(), recyclerView.getHeight(), (int) scrollBy);
        });
    videoScrollToTop.setDuration(756);

    ValueAnimator videoScrollToOrigin = ValueAnimator.ofFloat(scrollY, 0);
    videoScrollToOrigin.addUpdateListener(
        animation -> {
          float scrollBy = (float) animation.getAnimatedValue();
          recyclerView.scrollToPageWithOffset(recyclerView.getCurrentItem(), recyclerView.getHeight(), (int) scrollBy);
        });
    videoScrollToOrigin.setDuration(504);

    // Within this set, the icon fades in over 0–144 ms and slides over 144–1368 ms, while the page
    // offset runs to scrollY over 144–900 ms and back to 0 over 900–1404 ms; the icon fades out
    // over 1404–1548 ms.
    animatorSet.play(alphaShow).after(videoScrollToOrigin);
    animatorSet.play(videoScrollToOrigin).after(videoScrollToTop);
    animatorSet.play(translationYPlus).with(videoScrollToTop).after(alphaGone);

    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        gestureIcon.setTranslationY(0);
      }
    });

    animatorSet.addListener(new DelayedAnimatorListener());

    hideAnimator = new AnimatorSet();
    // The overlay fade runs first and delays the whole sequence by 144 ms; only hideAnimator is
    // started, and the inner set plays as part of it.
    hideAnimator.play(animatorSet).after(guideViewAlphaGone);
    hideAnimator.start();

    return animatorSet;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public View createGuideView() {
    EventLogger.showUpDownSlideGuide();

    ViewGroup parent = (ViewGroup) getView2();
    LayoutInflater.from(getViewContext()).inflate(R.layout.photo_detail_slide_up_guide, parent, true);
    View guideLayout = parent.findViewById(R.id.guide_layout);
    // Transparent until guideViewAlphaGone fades it in.
    guideLayout.setAlpha(0f);
    gestureIcon = guideLayout.findViewById(R.id.iv_gesture);
    gestureIcon.setAlpha(0f);

    guideLayout.setOnTouchListener((v, event) -> {
      // The touch is consumed while attached so that it does not reach the list.
      if (isAttached2()) {
        dismiss(true);
        return true;
      } else {
        return false;
      }
    });

    return guideLayout;
  }

  public void dismiss(boolean animate) {
    // Once the view is gone, repeated calls return here.
    if (!isViewAttached()) {
      return;
    }
    clearAnimator();

    // Stops any fade started by an earlier dismiss(true).
    guideView.animate().cancel();

    if (animate) {
      guideView.animate().alpha(0f).setDuration(144)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);

              removeGuideView();
              resetScroll();
            }
          }).start();
    } else {
      removeGuideView();
      resetScroll();
    }

    // Cleared at once, even while the fade-out is still running.
    if (getContext3() != null) {
      getContext3().doubleTapHelper.clear();
    }
  }

  public void resetScroll() {
    // Snap the current page back while no page change has happened yet.
    if (pageChangeCount == 0) {
      recyclerView.scrollToPageWithOffset(recyclerView.getCurrentItem(), recyclerView.getHeight(), 0);
    }
  }
}
