/*
 * Shows the selected clip length in seconds with one decimal. The text is refreshed on each
 * TrimChangedEvent from the EventBus, and when preview playback reaches the clip end or finishes.
 * The presenter registers with the bus when its view attaches and unregisters on destroy.
 */
package g.m.d.k0.e.trim;

import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.PreviewPlayer;

import g.m.d.k0.e.trim.event.TrimChangedEvent;
import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.editor.preview.PreviewManager;
import app.common.ui.ResourceUtils;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DurationPresenter extends TrimPresenter {
  public TextView durationText;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    durationText = (TextView) getView().findViewById(R.id.video_choose_duration);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onBind2(TrimParams model, TrimPresenterHolder context) {
    super.onBind2(model, context);
    updateDurationText();
    getCallerContext()
        .previewManager
        .addListener(
            new PreviewManager.PreviewEventAdapter() {
              @Override
              public void onTimeUpdate(PreviewPlayer player, double timeSecond) {
                if (isDestroyed()) return;
                // Preview time arrives in seconds while clipEndTime is in ms, so a time of 4.2 s
                // is compared as 4200.
                if (timeSecond * 1000 >= getModel().clipResult.clipEndTime) {
                  updateDurationText();
                }
              }

              @Override
              public void onEnd(PreviewPlayer player) {
                if (isDestroyed()) return;
                updateDurationText();
              }
            });
  }

  public final void updateDurationText() {
    // Converts ms to seconds, so 4240 ms shows as 4.2. The US locale keeps the decimal separator a
    // dot.
    double duration = getModel().clipResult.getDuration() / 1000f;
    durationText.setText(
        ResourceUtils.getString(
            R.string.clip_video_xx_length, String.format(Locale.US, "%.1f", duration)));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TrimChangedEvent event) {
    updateDurationText();
  }
}
