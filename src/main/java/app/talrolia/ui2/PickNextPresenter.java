/*
 * Drives the picker's Next button. updateNextButton derives the enabled state and label from the
 * picked count, and a click goes through onNextClicked to either submitSelected or
 * finishWithResult. Both paths share buildResultList, which crops every picked item on the IO
 * scheduler, stamps each cropped path onto its PickedMedia and collects the list. The list is then
 * delivered on the app scheduler behind a loading dialog. The CropState callback registry sends
 * selection changes into the label and submit events straight into finishWithResult.
 */
package app.talrolia.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.NextButtonOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.presenter.event.EventListener;
import app.log.StackTraceLogger;
import app.media.util.MediaCropUtils;
import app.media.util.MediaUtils;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.analytics.AlbumAnalytics;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.EmptyStub;
import g.m.d.h1.model.EmptyToken;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.network.scheduler.RxSchedulers;
import app.ui.loading.LoadingTransformer;
import app.util2.ColorUtils;
import app.util2.TouchFeedback;
import app.util2.view.ViewClickHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the Next button. It shows the picked count, and on a click it either crops and
 * opens the editor or returns the picked list to the caller. Its two listeners are registered once
 * in onBind2 and removed in onDestroy2.
 */
public class PickNextPresenter extends PickPresenterBase {

  public TextView nextButton;
  public View nextClickArea;

  /**
   * Submit events from the registry skip onNextClicked, so they send no click analytics and show
   * no empty-selection toast.
   */
  public final EventListener<EmptyStub> submitListener = new EventListener<EmptyStub>() {
    @Override
    public void onEvent(@NonNull EmptyStub bundle) {
      finishWithResult();
    }
  };

  public final EventListener<EmptyToken> selectionChangeListener = new EventListener<EmptyToken>() {
    @Override
    public void onEvent(@NonNull EmptyToken bundle) {
      onSelectionChanged(PickNextPresenter.this);
    }

  };

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    nextClickArea = findChildView(R.id.next_click_area);
    nextButton = (TextView) findChildView(R.id.next);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    CropState cropState = getNavState();
    // onBind2 dereferences the nav state without a check; this guard lets teardown go on when
    // none is available.
    if (cropState != null) {
      cropState.callbackRegistry.unregister(selectionChangeListener);
      cropState.callbackRegistry.unregister(submitListener);
    }
  }

  public final Observable<List<PickedMedia>> buildResultList() {
    TalroLiaState state = getPickState();
    // flatMap does not keep source order, so list order follows when each crop emits. An error
    // from any single crop fails the whole list, and then only the error logger runs.
    return Observable.fromIterable(state.pickedMedias).flatMap(media -> {
      Observable<String> crop;
      // Videos are cropped from their path and cropInfo; images are cropped with the image tab's
      // crop option.
      if (media.isVideo) {
        crop = MediaUtils.cropVideo(media.path, media.cropInfo);
      } else {
        crop = MediaCropUtils.cropImage(media, state.pickOption.getImageTabOption().getCropOption());
      }
      return crop.map(new CroppedPathMapper(media));
    }).toList().toObservable();
  }

  @SuppressLint("CheckResult")
  public void submitSelected() {
    final CropState cropState = getNavState();
    // bindUntilEvent ends the chain when the activity is destroyed, so the editor is not opened
    // after that. finishWithResult has no such binding.
    buildResultList()
        .compose(cropState.activity.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(new LoadingTransformer<>())
        .subscribeOn(RxSchedulers.IoScheduler)
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(medias -> {
          TalroLiaNavigator.editImagesAndReturn(cropState.activity, medias);
        }, StackTraceLogger::logStackTrace);

  }

  public void onNextClicked() {
    TalroLiaState state = getPickState();
    NextButtonOption nextButtonOption = state.pickOption.getNextButtonOption();

    // With nothing picked, a toast is shown and no analytics event is sent.
    if (state.pickedMedias.size() > 0) {
      AlbumAnalytics.trackNextClick(((PickerHolder) getContext3()).activity.buildPageEvent(), state.pickedMedias.size());
      // Position 0 crops and opens the editor, and position 1 returns the list to the caller. Any
      // other value does nothing beyond the analytics event already sent.
      switch (nextButtonOption.getPosition()) {
        case 0:
          // state.ready is cleared only on the editor path, before the asynchronous crop starts;
          // the return-result path leaves it alone.
          state.ready = false;
          submitSelected();
          break;
        case 1:
          finishWithResult();
          break;
        default:
          break;
      }
    } else {
      ToastUtil.normal(R.string.pick_one_video_or_image_at_least);
    }
  }

  @Override
  public void onBind2(@NonNull TalroLiaPageModel event, @NonNull PickerHolder context) {
    super.onBind2(event, context);
    NextButtonOption nextBtnOption = getPickState().pickOption.getNextButtonOption();
    CropState cropState = getNavState();

    // Listener registration and the button background happen only when isModelBound() is false.
    // onDestroy2 performs the matching unregistration.
    if (!isModelBound()) {
      cropState.callbackRegistry.register(selectionChangeListener);
      cropState.callbackRegistry.register(submitListener);
      nextButton.setBackground(DrawableBuilder.solid(R.color.color_7547ff, ResourceUtils.getDimensionPixelSize(R.dimen.media_pick_next_btn_radius)).build());
    }
    // When the option is hidden, the click area is gone and no click is bound. Selection events
    // still update the hidden label through selectionChangeListener.
    if (!nextBtnOption.isVisible()) {
      nextClickArea.setVisibility(View.GONE);
      return;
    }
    ViewClickHelper.bindClick(nextClickArea, o -> onNextClicked());
    TouchFeedback.applyBounce(nextClickArea);
    updateNextButton();
  }

  @SuppressLint("CheckResult")
  public void finishWithResult() {
    TalroLiaState pickState = getPickState();
    CropState cropState = getNavState();
    LoadingTransformer.Builder lodingBuilder = new LoadingTransformer.Builder();
    PassThroughParams params = pickState.passThroughParams;
    // Only for the two mv sub-sources does cancelling the loading dialog send an analytics event.
    if (TextUtils.equals(params.subSource, "mv") || TextUtils.equals(params.subSource, "mv_library")) {
      lodingBuilder.setCancelListener(dialog -> AlbumAnalytics.trackCancelLoading());
    }
    buildResultList()
        .compose(new LoadingTransformer<>(lodingBuilder))
        .subscribeOn(RxSchedulers.IoScheduler)
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(medias -> {
          ThemedPageActivity activity = cropState.activity;
          Intent intent = new Intent();
          // The cropped list goes into a new ArrayList under EXTRA_RETURN_RESULT, and the activity
          // then finishes with RESULT_OK.
          intent.putExtra(Intent.EXTRA_RETURN_RESULT, new ArrayList<>(medias));
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        }, StackTraceLogger::logStackTrace);
  }

  public final void updateNextButton() {
    TalroLiaState state = getPickState();
    int count = state.pickedMedias.size();
    // Example: with 3 picks and option text Next, the button is enabled and reads Next(3). With 0
    // picks it is disabled, reads just Next, and its text colour uses 0.4 alpha.
    boolean isEnabled = count > 0;

    nextButton.setEnabled(isEnabled);
    nextClickArea.setEnabled(isEnabled);

    int themeContrastColor = ResourceUtils.getColor(R.color.color_main_contrast_color);
    nextButton.setTextColor(isEnabled ? themeContrastColor : ColorUtils.withAlpha(0.4f, themeContrastColor));

    StringBuilder builder = new StringBuilder(state.pickOption.getNextButtonOption().getText());
    if (isEnabled) {
      builder.append("(").append(count).append(")");
    }
    nextButton.setText(builder);
  }

  public static void onSelectionChanged(PickNextPresenter presenter) {
    presenter.updateNextButton();
  }

  /**
   * Mutates and returns the same instance, so the emitted list holds the state's own PickedMedia
   * objects. It declares Exception to match the mapping function that calls it.
   */
  public static PickedMedia withCroppedPath(PickedMedia media, String path) throws Exception {
    media.croppedPath = path;
    return media;
  }
}
