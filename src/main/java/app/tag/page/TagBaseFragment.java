/*
 * Base for tag pages that host a tab pager. onCreate reads the parcelable params from
 * "tag_intent_params", and onCreateView creates and attaches the presenter. onActivityCreated then
 * binds the params with a TagContext holding the activity and this fragment, and onDestroyView
 * destroys and clears the presenter. Page changes lock the host's swipe controller on every tab
 * but the first.
 */
package app.tag.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.logging.music.MusicTabLogger;
import app.tab.pager.TabPagerFragment;
import app.tag.TagActivity;
import app.tag.page.presenter.TagPagePresenter;
import app.tag.presenter.context.TagContext;
import app.base.ui.page.activity.statusbar.StatusBarUtils;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.tag.R;

/**
 * Tag 页面的基类
 */
public abstract class TagBaseFragment<T> extends TabPagerFragment {
  /**
   * Null until onCreate runs, and null if the argument was not supplied.
   */
  public T params;
  public TagPagePresenter<T> presenter;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    TagContext c = new TagContext();
    // The cast assumes the host is a TagActivity; any other host throws ClassCastException.
    c.activity = (TagActivity) getActivity();
    c.fragment = this;
    // Runs after onCreateView in the fragment lifecycle, so the presenter exists here.
    presenter.bindModel(params, c);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments() must be non-null, or this throws.
    params = getArguments().getParcelable("tag_intent_params");
  }

  @NonNull
  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    StatusBarUtils.applyStatusBarToViews(
        getActivity(),
        view.findViewById(R.id.title_root),
        view.findViewById(R.id.title_place_holder)
    );

    // The presenter is created and attached once per view; onDestroyView clears it so a later
    // view gets a new one.
    if (presenter == null) {
      presenter = createPresenter();
      presenter.attachView(view);
    }

    return view;
  }

  @NonNull
  public abstract TagPagePresenter<T> createPresenter();

  @Override
  public void onDestroyView() {
    // Destroy runs before the field is cleared, so the old presenter releases its resources first.
    presenter.destroy();
    presenter = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tabStrip.setGravity(Gravity.CENTER);
    tabStrip.setMode(1);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Only tab 0 keeps the activity's swipe gesture unlocked; logTabChange receives true for
        // it and false for any other tab.
        if (position == 0) {
          ((TagActivity) getActivity()).getSwipeController().unlock();
          MusicTabLogger.logTabChange(true);
        } else {
          ((TagActivity) getActivity()).getSwipeController().lock();
          MusicTabLogger.logTabChange(false);
        }
      }
    });
  }

  public static PagerSlidingTabStrip.Tab createTabInfo(String id, String name) {
    return new PagerSlidingTabStrip.Tab(id, name);
  }
}
