/*
 * Hint that the detail pager can be swiped left, played on the first page. Binding looks up the
 * activity's pager before the base class checks canShow, which reads its adapter. A Placeholder
 * event on the page bus shows the hint when only the detail fragment is on the stack. The
 * animation fades in a gesture icon and briefly scrolls the pager itself. Dragging the pager hides
 * the hint, and selecting page 1 records it as shown.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.util.FloatProperty;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.widget.viewpager.CustomViewPager;

import app.common.ui.DensityUtils;
import app.main.core.GuideStatus;
import app.logging.EventLogger;
import app.animation.delay.DelayedAnimatorListener;
import app.util2.ViewUtils;
import detail.presenter.DetailContext;
import detail.state.FragmentStackChecker;
import detail.state.Placeholder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlideLeftGuide extends AbstractGuide {

  // Animates a view's horizontal scroll offset.
  public static final Property<View, Float> SCROLL_X = new FloatProperty<View>("scrollX") {
    @Override
    public void setValue(View object, float value) {
      // The vertical scroll is forced to 0 on every frame.
      object.scrollTo((int) value, 0);
    }

    @Override
    public Float get(View object) {
      return (float) object.getScrollX();
    }
  };

  public ViewPager viewPager;
  public ImageView gestureIcon;
  /**
   * Kept so that onDestroy2 can remove it from the pager.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    if (pageChangeListener != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
      pageChangeListener = null;
    }
  }

  @Override
  public boolean canShow() {
    // At least two pages are needed to swipe to.
    return !GuideStatus.isSlideLeftGuideShown()
        && viewPager.getAdapter().getCount() > 1;
  }

  @Override
  public void onBind2(DetailFeed detailFeed, DetailContext detailContext) {
    // Must come before super.onBind2, which calls shouldAttach and so canShow on viewPager.
    viewPager = detailContext.activity.findViewById(R.id.viewpager_photo_detail);
    super.onBind2(detailFeed, detailContext);
  }

  @Override
  public void hideGuide() {
    super.hideGuide();
    // The hint animation scrolls the pager through SCROLL_X, so the pager is reset to avoid
    // leaving the page offset. The hint only runs on the first page.
    if (viewPager.getCurrentItem() == 0) {
      viewPager.scrollTo(0, 0);
    }
  }

  @Override
  public void setupListeners(DetailFeed detailFeed, DetailContext detailContext) {
    if (!detailContext.eventBus.isRegistered(this)) {
      detailContext.eventBus.register(this);
    }

    pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        // A user drag ends the hint, even in the middle of the animation.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          hideGuide();
        }
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Reaching the second page means the user has swiped, so the hint is recorded as shown.
        if (position == 1) {
          onGuideShown();
        }
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  @Override
  public int getGuideType() {
    return 3;
  }

  @Override
  public AnimatorSet createAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();

    // alphaGone takes the icon from transparent to opaque; alphaShow below does the reverse.
    ObjectAnimator alphaGone = ObjectAnimator.ofFloat(gestureIcon, View.ALPHA, 0, 1);
    alphaGone.setDuration(144);

    ObjectAnimator alphaShow = ObjectAnimator.ofFloat(gestureIcon, View.ALPHA, 1, 0);
    alphaShow.setDuration(144);

    // Half the icon's laid-out width, e.g. 120 px gives a starting offset of 60 px that slides to
    // 0.
    int width = gestureIcon.getLayoutParams().width / 2;
    ObjectAnimator translationXPlus = ObjectAnimator.ofFloat(gestureIcon, View.TRANSLATION_X, width, 0);
    translationXPlus.setDuration(1224);

    // For example 180 px at density 3; the pager scrolls out by this amount and back.
    final int translation = DensityUtils.dpToPx(60);
    ObjectAnimator scrollXPlus = ObjectAnimator.ofFloat(viewPager, SCROLL_X, 0, translation);
    scrollXPlus.setDuration(756);

    ObjectAnimator scrollXMinus = ObjectAnimator.ofFloat(viewPager, SCROLL_X, translation, 0);
    scrollXMinus.setDuration(504);

    // Resulting timeline: the icon fades in over 0–144 ms and slides over 144–1368 ms, while the
    // pager scrolls out over 144–900 ms and back over 900–1404 ms; the icon then fades out over
    // 1404–1548 ms.
    animatorSet.play(alphaShow).after(scrollXMinus);
    animatorSet.play(scrollXMinus).after(scrollXPlus);
    animatorSet.play(translationXPlus).with(scrollXPlus).after(alphaGone);

    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clears the slide offset so that a later run starts from the layout position.
        gestureIcon.setTranslationX(0);
      }
    });

    animatorSet.addListener(new DelayedAnimatorListener(100));
    // Started here; showGuide only stores the returned set for clearAnimator.
    animatorSet.start();

    return animatorSet;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public View createGuideView() {
    EventLogger.showLeftSlideGuide();

    ViewGroup parent = (ViewGroup) getView2();
    ViewUtils.inflate2(parent, R.layout.photo_detail_slide_left_guide, true);

    View guideLayout = parent.findViewById(R.id.guide_layout);
    gestureIcon = guideLayout.findViewById(R.id.iv_gesture);
    // Hidden until alphaGone fades it in.
    gestureIcon.setAlpha(0f);

    guideLayout.setOnTouchListener((v, event) -> {
      hideGuide();
      return false;
    });

    return guideLayout;
  }

  @Override
  public void onGuideShown() {
    GuideStatus.setSlideLeftGuideShown(true);
  }

  @Override
  public boolean canShowGuide() {
    // Skipped when a CustomViewPager has paging turned off, or when the pager is not on page 0.
    return super.canShowGuide() && (!(viewPager instanceof CustomViewPager)
        || ((CustomViewPager) viewPager).isPagingEnabled())
        && viewPager.getCurrentItem() == 0;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Placeholder event) {
    // The hint is shown only when the detail fragment is alone on the stack.
    if (!FragmentStackChecker.isDetailOnlyFragment(getContext3())) {
      return;
    }

    showGuide();
  }
}
