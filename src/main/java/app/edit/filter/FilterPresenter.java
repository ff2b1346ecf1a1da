/*
 * Drives the filter entry on the edit screen. Unless the source is a re-edit, it listens on the
 * shared event bus and player, builds a swipe presenter over the root view, and opens a picker
 * fragment on click. The swipe presenter, through FilterListCallback, and the picker both send
 * chosen filters to applyFilter, which writes them into the editor project and refreshes the
 * preview. Swipe selections are stored as the model's filter, and FilterListCallback reads it
 * back. filterCache collects per-position filters from the picker until a FilterCacheClearEvent
 * empties it.
 */
package app.edit.filter;

import android.util.ArrayMap;
import android.view.View;

import app.editor.preview.PreviewManager;
import app.edit.event.FilterCacheClearEvent;
import app.edit.event.LoadingStateEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.event.EventListener;
import app.filter.FilterFragment;
import app.filter.FilterManager;
import app.filter.ui.FilterSwipePresenter;
import app.log.StackTraceLogger;
import app.storage.FileTypes;
import app.util2.ObjectUtils;
import app.util2.TouchFeedback;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.widget.SwipeDetectorLayout;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import androidx.annotation.NonNull;

import edit.report.EditReporter;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class FilterPresenter extends BasePresenter {
  /**
   * 所有滤镜的信息。
   */
  public List<Filter> filterList;
  /**
   * 滤镜增强参数
   */
  public EditorSdk2.EnhanceFilterParam enhanceParam;
  /**
   * itemPosition-Filter
   */
  public final ArrayMap<Integer, Filter> filterCache = new ArrayMap<>();


  /**
   * Looked up in onViewBound and used throughout onModelBound, so the view must be bound before
   * the model.
   */
  public View filterContainer;

  public FilterSwipePresenter swipeDetector;

  @Override
  public void onModelBound(EditProject model, EditContext context) {
    super.onModelBound(model, context);

    // Re-edit sources only hide the entry and return, so no listeners, swipe detector or filter
    // fetch are set up.
    if (isReeditSource()) {
      filterContainer.setVisibility(View.GONE);
      return;
    }

    // One-shot listener: it removes itself on the first onLoadedData, so registerPlayerListener
    // runs once per binding.
    getCallerContext().player.addListener(new PreviewManager.PreviewEventAdapter() {
      @Override
      public void onLoadedData(PreviewPlayer player) {
        registerPlayerListener();
        getCallerContext().player.removeListener(this);
      }
    });

    // showFilterPicker posts state 4 when the picker shows and 0 when it is dismissed; both values
    // reach setVisibilityAnimated unchanged.
    getCallerContext().eventBus.register(new EventListener<LoadingStateEvent>() {
      @Override
      public void onEvent(final LoadingStateEvent event) {
        ViewUtils.setVisibilityAnimated(filterContainer, event.state, event.visible);
      }
    });

    getCallerContext().eventBus.register(new EventListener<FilterCacheClearEvent>() {
      @Override
      public void onEvent(FilterCacheClearEvent event) {
        // Emptying the cache lets the next intensity callback for each position be recorded again.
        filterCache.clear();
      }
    });

    ViewClickHelper.setOnClick(filterContainer, v -> {
      showFilterPicker();
    });
    TouchFeedback.applyBounce(filterContainer);
    getView().setEnabled(false);

    // The root view is cast to SwipeDetectorLayout, so the layout must use that type.
    swipeDetector = new FilterSwipePresenter((SwipeDetectorLayout) getView(),
        getView(), new FilterListCallback());

    swipeDetector.addSwipeListener(new SwipeDetectorLayout.SwipeEventAdapter() {
      @Override
      public void onSwipedPositive(int srcStyleIndex) {
        if (isDestroyed()) {
          return;
        }
      }

      @Override
      public void onSwipedNegative(int srcStyleIndex) {
        if (isDestroyed()) {
          return;
        }
      }

      @Override
      public void onSwipeProgress(float progress, int srcStyleIndex) {}
    });
    // The swiped selection becomes the model's filter, which FilterListCallback.getFilter and
    // showFilterPicker read back.
    swipeDetector.addSelectionListener(f -> getModel().filter = f);

    // The fetched value is discarded and errors are only logged.
    FilterManager.fetchFilters().subscribe(Functions.emptyConsumer(), StackTraceLogger::logStackTrace);
  }

  /**
   * Feeds the swipe presenter: the list follows the model's enhance setting, and ready filters go
   * straight to applyFilter.
   */
  public class FilterListCallback implements FilterSwipePresenter.FilterProvider {
    @NonNull
    @Override
    public List<Filter> getFilterList() {
      // After destroy it returns an empty list, and getFilter returns null, without reading the
      // model.
      return isDestroyed() ? Collections.emptyList()
          : FilterManager.getFilterList(getModel().enableEnhanceFilter);
    }

    @Override
    public void onFilterReady(@NonNull Filter filter) {
      applyFilter(filter);
    }

    @Override
    public Filter getFilter() {
      return isDestroyed() ? null : getModel().filter;
    }
  }

  /**
   * 显示滤镜面板
   */
  public void showFilterPicker() {
    EditReporter.logAction("FILTER");
    // The last argument is true only when enhanceParam has been set.
    FilterFragment fragment =
        FilterFragment.newInstance(getModel().filter, filterList, enhanceParam != null);
    // 选中新滤镜时，预览迅速切换为新滤镜
    fragment.addSelectListener(filter -> {
      FilterPresenter.this.swipeDetector.switchToFilter(filter);
      // The index is reported one-based, so a filter at index 0 is logged as 1.
      EditReporter.logFilterSelect(filter, FilterManager.getFilterIndex(filter) + 1);
    });
    // 按位置缓存首次回调的滤镜
    fragment.addIntensityListener((position, filter) -> {
      if (!filterCache.containsKey(position)) {
        filterCache.put(position, filter);
      }
    });
    // 保存面板回传的滤镜列表
    fragment.addFiltersListener(list -> FilterPresenter.this.filterList = list);
    // 滤镜变化时更新工程并刷新预览
    fragment.addFilterChangeListener(this::applyFilter);
    fragment.addShowListener(p -> getCallerContext().eventBus.post(new LoadingStateEvent(4)));
    fragment.addDismissListener(p -> getCallerContext().eventBus.post(new LoadingStateEvent(0)));
    fragment.attachToActivity(getCallerContext().activity);

  }

  /**
   * 应用滤镜
   */
  public void applyFilter(Filter filter) {
    // Only image files in the filter's directory count as resources.
    File[] resourceFiles = FilterManager.getFilterFile(filter)
        .listFiles((f, n) -> FileTypes.isImage(n));

    EditorSdk2.VideoEditorProject proj = getModel().editorSdkProject;
    // No images means no filter: the enhance filter is dropped and any color filter is cleared.
    if (ObjectUtils.isEmpty(resourceFiles)) {
      proj.enhanceFilter = null;
      if (proj.colorFilter != null) {
        proj.colorFilter.clear();
      }
    } else {
      String[] paths = new String[resourceFiles.length];
      for (int i = 0; i < resourceFiles.length; i++) {
        paths[i] = resourceFiles[i].getAbsolutePath();
      }

      // Enhance and color filters are exclusive, and each branch clears the other.
      if (FilterManager.isEnhanceFilter(filter)) {
        enhanceParam.resourceFiles = paths;
        proj.enhanceFilter = enhanceParam;
        if (proj.colorFilter != null) {
          proj.colorFilter.clear();
        }
      } else {
        proj.enhanceFilter = null;
        // Intensity is scaled by 100, so 0.8 becomes 80.0.
        proj.colorFilter = EditorSdk2Utils.createColorFilterParam(
            filter.colorType, filter.currIntensity * 100.0f, paths);
      }
    }
    // Runs on every branch so the preview shows the project as just changed.
    getCallerContext().player.refreshProject();
  }

  public final void registerPlayerListener() {
    getCallerContext().player.checkEnhance((player, param) -> {
    });
  }

  @Override
  public void onViewBound() {
    super.onViewBound();
    filterContainer = findView(R.id.filter_container);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // When no model is bound, null is passed so that getModel() is not called; the downloader
    // ignores a null filter. Otherwise the download keeps running without this screen's listeners.
    FilterManager.getDownloader()
        .cancelDownload(isModelBound() ? getModel().filter : null);
  }
}
