/*
 * Shows state tips for a RefreshRecyclerFragment's list: an empty tip, a failed tip with a retry
 * button and a full loading view, attached onto the RecyclerView through TipsUtils, plus load-more
 * and no-more footers added to the fragment's header/footer adapter. The fragment's load callbacks
 * call the TipsCallback methods, and each one removes or hides some tips and may build and show
 * another. Every tip view is inflated lazily on first use, styled from themeMode at that moment,
 * cached in a field and then reused, so the theme must be chosen before the first tip appears.
 */
package app.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.progressbar.DesignIndeterminateProgressBar;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.retrofit.model.KwaiException;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import drawable.state.StateDrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.media.util.ErrorHandler;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.tips.TipsCallback;
import ui.recycler.tips.TipsCallbacks;
import ui.recycler.tips.TipsUtils;
import app.util2.AttrUtils;
import app.util2.ViewUtils;

public class TipsPresenter implements TipsCallback {

  /**
   * Twenty density-independent pixels, converted to pixels once at class load; passed to
   * roundedRect when the retry button's outline is built.
   */
  public static final int iconSize = DensityUtils.dpToPx(20.0F);
  // 0 is the light theme, 1 the dark one
  public int themeMode;
  public View loadingView;
  public View loadMoreView;
  public View noMoreView;
  public View emptyView;
  public View failedView;
  public LinearLayout emptyRoot;
  public ImageView emptyIcon;
  public TextView emptyTitle;
  public TextView emptyDescription;
  public LinearLayout failedRoot;
  /**
   * When true, errors outside the refresh-with-empty-list case also show the failed tip; it starts
   * false and nothing here sets it.
   */
  public boolean showErrorTips;
  public final RefreshRecyclerFragment fragment;
  public final RecyclerView recyclerView;

  /**
   * The recycler view is read from the fragment only here, so the fragment must already have set
   * up its RecyclerView, and a RecyclerView the fragment builds later is not picked up.
   */
  public TipsPresenter(@NonNull RefreshRecyclerFragment fragment) {
    this.fragment = fragment;
    recyclerView = fragment.getRecyclerView();
    themeMode = 0;
  }

  public final void showFailedTips(String error) {
    createFailedView();
    TipsUtils.attachTips(recyclerView, failedView);
    // A null or empty message leaves the description unchanged, which on the reused view can be
    // the text of an earlier error.
    if (!TextUtils.isEmpty(error)) {
      TextView description = failedView.findViewById(R.id.description);
      description.setText(error);
    }
  }

  /**
   * Like applyAttrTheme and both setters, this returns this for chaining and only affects tip
   * views created afterwards.
   */
  public TipsPresenter applySkinTheme() {
    if (SkinManager.INSTANCE.isBlackMode()) {
      setDarkTheme();
    } else {
      setLightTheme();
    }
    return this;
  }

  public TipsPresenter applyAttrTheme() {
    // Reads the dark_mode boolean attribute from the theme of the recycler's context.
    if (AttrUtils.getBoolean(recyclerView.getContext(), R.attr.dark_mode)) {
      setDarkTheme();
    } else {
      setLightTheme();
    }
    return this;
  }

  public TipsPresenter setLightTheme() {
    themeMode = 0;
    return this;
  }

  public TipsPresenter setDarkTheme() {
    themeMode = 1;
    return this;
  }

  public TextView getEmptyTitle() {
    return emptyTitle;
  }

  public int getThemeMode() {
    return themeMode;
  }

  @Override
  public void onStart() {
    View loadingView = this.loadingView;
    if (loadingView != null) {
      TipsUtils.removeTip(recyclerView, loadingView);
    }
    View loadMoreView = this.loadMoreView;
    if (loadMoreView != null) {
      ViewUtils.setVisibilityForChildren(loadMoreView, View.GONE);
    }
  }

  @Override
  public void onLoading() {
    onEmpty();

    onStart();

    onReload();

    createEmptyView();

    TipsUtils.attachTips(recyclerView, emptyView);
  }

  @Override
  public void onLoaded() {
    View emptyView = this.emptyView;
    if (emptyView == null) {
      return;
    }
    TipsUtils.removeTip(recyclerView, emptyView);
  }


  @Override
  public void onEmpty() {
    View failedView = this.failedView;
    if (failedView == null) {
      return;
    }
    TipsUtils.removeTip(recyclerView, failedView);
  }

  /**
   * Hides the no-more footer.
   */
  @Override
  public void onReload() {
    View noMoreView = this.noMoreView;
    if (noMoreView != null) {
      ViewUtils.setVisibilityForChildren(noMoreView, View.GONE);
    }
  }

  @Override
  public void onError(boolean isRefresh, Throwable throwable) {
    // A KwaiException with error code 13 makes the call return at once, so no tip changes; any
    // other error first removes the empty tip.
    boolean isKwaiException = throwable instanceof KwaiException;
    boolean frozenStatus = isKwaiException
        && (((KwaiException) throwable).mErrorCode == 13);
    if (frozenStatus) {
      return;
    }

    onLoaded();

    // Only a KwaiException supplies a message; for other throwables it stays null and the failed
    // tip keeps its existing description.
    String errorMessage = null;
    if (isKwaiException) {
      errorMessage = ((KwaiException) throwable).mErrorMessage;
    }

    // Example: a failed refresh while the adapter holds no items shows the failed tip and lets
    // ErrorHandler react to an expired login through that view. A failed page load with items
    // already shown shows the tip only when showErrorTips is set, and in that branch the error
    // always goes to ErrorHandler.showError.
    if (isRefresh && fragment.getAdapter2().isEmpty2()) {
      showFailedTips(errorMessage);
      ErrorHandler.handleLoginExpired(throwable, failedView);
    } else {
      if (showErrorTips) {
        showFailedTips(errorMessage);
      }
      ErrorHandler.showError(throwable);
    }
  }

  @Override
  public void onResult(boolean isRefresh) {
    onLoaded();

    onEmpty();

    onReload();

    if (isRefresh) {
      if (!fragment.isRefreshEnabled() || fragment.usesFullLoading()) {
        createLoadingView();
        TipsUtils.attachTips(recyclerView, loadingView);
      }
      return;
    }
    createLoadMoreView();
    ViewUtils.setVisibilityForChildren(loadMoreView, View.VISIBLE);
    // Requests a new layout pass so the footer is measured again after its children's visibility
    // changed.
    recyclerView.requestLayout();
  }

  @Override
  public void onFinish() {
    onLoaded();
    onEmpty();
    onStart();
    createNoMoreView();
    ViewUtils.setVisibilityForChildren(noMoreView, View.VISIBLE);
    recyclerView.requestLayout();
  }

  /**
   * Later calls return at once, so the view keeps the theme that applied on its first build.
   */
  public final void createEmptyView() {
    if (emptyView != null) {
      return;
    }
    emptyView = inflateEmptyView(recyclerView);
    // The layout must provide tips_root with icon, title and description ids, or the styling calls
    // below fail on a null view.
    emptyRoot = emptyView.findViewById(R.id.tips_root);
    emptyIcon = emptyRoot.findViewById(R.id.icon);
    emptyTitle = emptyRoot.findViewById(R.id.title);
    emptyDescription = emptyRoot.findViewById(R.id.description);
    // Dark mode uses light translucent tints; any other themeMode value takes the light branch.
    if (themeMode == 1) {
      StateDrawableBuilder iconBuilder = DrawableBuilder
          .tintedDrawable(R.drawable.tips_empty_nothing, R.color.color_66ffffff);
      iconBuilder.withSelected(false);
      emptyIcon.setImageDrawable(iconBuilder.build());
      emptyTitle.setTextColor(ResourceUtils.getColor2(R.color.color_66ffffff));
      emptyDescription.setTextColor(ResourceUtils.getColor2(R.color.color_45ffffff));
    } else {
      StateDrawableBuilder iconBuilder = DrawableBuilder
          .tintedDrawable(R.drawable.tips_empty_nothing, R.color.color_d3d3d3);
      iconBuilder.withSelected(false);
      emptyIcon.setImageDrawable(iconBuilder.build());
      emptyTitle.setTextColor(ResourceUtils.getColor2(R.color.color_66222222));
      emptyDescription.setTextColor(ResourceUtils.getColor2(R.color.color_33222222));
    }
    // The hook runs last, after the child views are cached and colored, so an override can change
    // them.
    onEmptyViewCreated(emptyView);
  }


  /**
   * Works like createEmptyView for the failed tip; the retry button also gets a transparent
   * rounded background with a 1 dp stroke in the theme's color.
   */
  public final void createFailedView() {
    if (failedView != null) {
      return;
    }
    failedView = inflateFailedView(recyclerView);
    failedRoot = failedView.findViewById(R.id.tips_root);
    if (themeMode == 1) {
      ImageView icon = failedRoot.findViewById(R.id.icon);
      StateDrawableBuilder iconBuilder = DrawableBuilder
          .tintedDrawable(R.drawable.ic_placeholder_wifi_disconnected, R.color.color_66ffffff);
      iconBuilder.withSelected(false);
      icon.setImageDrawable(iconBuilder.build());
      ((TextView) failedRoot.findViewById(R.id.title)).setTextColor(ResourceUtils
          .getColor2(R.color.color_66ffffff));
      ((TextView) failedRoot.findViewById(R.id.description)).setTextColor(ResourceUtils
          .getColor2(R.color.color_45ffffff));
      GradientBuilder retryBuilder = DrawableBuilder.roundedRect(R.color.color_transparent, iconSize);
      retryBuilder.withStrokeResWidth(R.color.color_66ffffff, DensityUtils.dpToPx(1.0F));
      Drawable drawable = retryBuilder.build();
      ((TextView) failedView.findViewById(R.id.retry_btn)).setTextColor(ResourceUtils
          .getColor2(R.color.color_b2ffffff));
      failedView.findViewById(R.id.retry_btn).setBackground(drawable);
    } else {
      ImageView icon = failedRoot.findViewById(R.id.icon);
      StateDrawableBuilder iconBuilder = DrawableBuilder
          .tintedDrawable(R.drawable.ic_placeholder_wifi_disconnected, R.color.color_d3d3d3);
      iconBuilder.withSelected(false);
      icon.setImageDrawable(iconBuilder.build());
      ((TextView) failedRoot.findViewById(R.id.title)).setTextColor(ResourceUtils
          .getColor2(R.color.color_66222222));
      ((TextView) failedRoot.findViewById(R.id.description)).setTextColor(ResourceUtils
          .getColor2(R.color.color_33222222));
      GradientBuilder retryBuilder = DrawableBuilder.roundedRect(R.color.color_transparent, iconSize);
      retryBuilder.withStrokeResWidth(R.color.color_66222222, DensityUtils.dpToPx(1.0F));
      Drawable drawable = retryBuilder.build();
      ((TextView) failedView.findViewById(R.id.retry_btn)).setTextColor(ResourceUtils
          .getColor2(R.color.color_b2222222));
      failedView.findViewById(R.id.retry_btn).setBackground(drawable);
    }
    // Retry goes through fragment.refresh(), so the fragment's refresh conditions still decide
    // whether a reload happens.
    failedRoot.findViewById(R.id.retry_btn).setOnClickListener(v -> fragment.refresh());

    onFailedViewCreated(failedView);
  }

  /**
   * The loading view is tinted only in dark mode, and only when its layout contains a
   * progress_small bar.
   */
  public final void createLoadingView() {
    if (loadingView != null) {
      return;
    }
    View view = loadingView = inflateLoadingView(recyclerView);
    if (themeMode == 1) {
      DesignIndeterminateProgressBar progressBar = view.findViewById(R.id.progress_small);
      if (progressBar != null) {
        progressBar.setIndeterminateColor(ResourceUtils.getColor2(R.color.color_66ffffff));
      }
    }
    onLoadingViewCreated(loadingView);
  }

  public final void createLoadMoreView() {
    if (loadMoreView != null) {
      return;
    }
    loadMoreView = inflateLoadMoreView(recyclerView);
    // The root starts hidden; later shows and hides change only the children's visibility through
    // ViewUtils.
    loadMoreView.setVisibility(View.GONE);
    if (themeMode == 1) {
      DesignIndeterminateProgressBar progressBar = loadMoreView.findViewById(R.id.progress_small);
      if (progressBar != null) {
        progressBar.setIndeterminateColor(ResourceUtils.getColor2(R.color.color_66ffffff));
      }
    }
    // Added to the fragment's HeaderFooterAdapter only here, on creation, rather than on every
    // show.
    fragment.getAdapterWrapper().addFooter(loadMoreView);

    onLoadMoreViewCreated(loadMoreView);
  }

  public final void createNoMoreView() {
    if (noMoreView != null) {
      return;
    }
    noMoreView = inflateNoMoreView(recyclerView);
    TextView text = noMoreView.findViewById(R.id.tips_text);
    // The text is recolored only in dark mode and only when the layout has a tips_text view.
    if (text != null && themeMode == 1) {
      text.setTextColor(ResourceUtils.getColor2(R.color.color_646464));
    }
    fragment.getAdapterWrapper().addFooter(noMoreView);
    onNoMoreViewCreated(noMoreView);
  }

  /**
   * The inflate methods can be overridden to supply other layouts; the create methods then look up
   * the same ids in what they return.
   */
  public View inflateEmptyView(ViewGroup container) {
    return ViewUtils.inflate3(container, R.layout.tips_empty);
  }

  public View inflateFailedView(ViewGroup container) {
    return ViewUtils.inflate3(container, R.layout.tips_loading_failed);
  }

  public View inflateLoadingView(ViewGroup container) {
    // Inflated against a new FrameLayout built from the recycler's context, rather than against
    // the recycler itself.
    return ViewUtils.inflate3(new FrameLayout(container.getContext()), R.layout.tips_loading);
  }

  public View inflateLoadMoreView(ViewGroup container) {
    return ViewUtils.inflate3(container, R.layout.loading_more_view);
  }

  public View inflateNoMoreView(ViewGroup container) {
    return ViewUtils.inflate3(container, R.layout.no_more_tips);
  }

  /**
   * The empty on...Created hooks run once per view, right after it is built and styled; subclasses
   * override them to customise the view.
   */
  public void onLoadMoreViewCreated(View loadMoreView) {

  }

  public void onNoMoreViewCreated(View noMoreView) {

  }

  @Override
  public boolean isEnabled() {
    // Defers to the shared default in TipsCallbacks.
    return TipsCallbacks.isEnabledByDefault(this);
  }

  public void onEmptyViewCreated(View emptyView) {

  }

  public void onFailedViewCreated(View errorView) {

  }

  public void onLoadingViewCreated(View loadingView) {

  }
}
