/*
 * Builds the recording screen as a tree of child presenters, added in a fixed order in the
 * constructor. Each addChild call pairs a presenter with a view id, or with 0 where no id is
 * given. Some children depend on the launch parameters: the lifecycle, result handler and audio
 * translate presenters are only added when intentParams.width is 0. The duet presenter needs duet
 * parameters, the debug panel needs the camera debug flag, and the music switch is left out when
 * the source is "comment".
 */
package camera.model

import app.config2.TestConfig
import camera.effect2.ElreRixPresenter
import app.client.core.record.page.shoot.ShootPresenter
import com.dalrario.kwik.module.impl.record.RecordIntentParams
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.presenter.RecordAudioTranslatePresenter
import com.dalrario.kwik.record.presenter.RecordBackPresenter
import com.dalrario.kwik.record.presenter.RecordBeautyPresenter
import com.dalrario.kwik.record.presenter.RecordDuetPresenter
import com.dalrario.kwik.record.presenter.RecordFlashPresenter
import com.dalrario.kwik.record.presenter.RecordImportPresenter
import com.dalrario.kwik.record.presenter.RecordNextPresenter
import com.dalrario.kwik.record.presenter.RecordSpeedPresenter
import com.dalrario.kwik.record.presenter.RecordSwitchCameraPresenter
import com.dalrario.kwik.record.presenter.filter.RecordFilterPresenter
import com.dalrario.kwik.record.presenter.shoot.RecordShootRecyclerViewPresenter
import com.dalrario.kwik.record.presenter.timer.RecordTimerPresenter

class RecordPresenterList(
        intentParams: RecordIntentParams)
: RecordBasePresenter()
{
    /**
     * The order of these calls is the order in which children are registered.
     * PreviewPlaceholderPresenter comes before the preview and camera view presenters it shares
     * views with.
     */
    init
    {
        addChild(0, PlaceholderPanel())
        addChild(0, PermissionPresenter())
        addChild(0, CameraPreviewPresenter())
        addChild(0, PreviewPlaceholderPresenter())
        addChild(R.id.preview_layout, PreviewLayoutPresenter())
        addChild(R.id.camera_view, CameraViewPresenter())
        // Only a zero width gets draft caching, result handling and audio translation; any other
        // width skips all three.
        if (intentParams.width == 0) {
            addChild(0, RecordLifecyclePresenter())
            addChild(0, ResultHandlerPanel())
            addChild(0, RecordAudioTranslatePresenter())
        }
        addChild(R.id.delete_segment_view, DeleteSegmentPanel())
        addChild(R.id.next_image_view, RecordNextPresenter())
        addChild(0, ShootPresenter())
        addChild(R.id.progress_view, RecordProgressPresenter())
        addChild(0, RecordSpeedPresenter())
        addChild(0, RecordSwitchCameraPresenter())
        addChild(0, RecordFilterPresenter())
        addChild(R.id.close_view, RecordBackPresenter())
        addChild(0, RecordFlashPresenter())
        addChild(0, RecordBeautyPresenter())
        addChild(R.id.duration_view, DurationPanel())
        addChild(0, RecordTimerPresenter())
        addChild(R.id.import_photo_image_view, RecordImportPresenter())
        // Null pass-through params or null duet params both leave the duet presenter out.
        if (intentParams.passThroughParams?.duetParams != null)
            addChild(0, RecordDuetPresenter())
        addChild(0, RecordShootRecyclerViewPresenter())
        addChild(0, ElreRixPresenter())
        addChild(R.id.bottom_bar_layout, BottomControlsPresenter())
        addChild(R.id.bottom_tab_layout, BottomTabPresenter())
        addChild(R.id.top_bar_layout, RecordTopBarPresenter())
        if (TestConfig.isCameraDebugInfo()) addChild(0, DebugInfoPanel())
        // A null source or null pass-through params compares unequal to "comment", so the music
        // switch is added in those cases too.
        if (intentParams.passThroughParams?.source != "comment")
            addChild(R.id.switch_music_view, SwitchMusicPresenter())
        addChild(0, PhotoModePanel())
    }
}
