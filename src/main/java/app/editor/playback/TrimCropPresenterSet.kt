/*
 * Groups the trim-and-crop screen's presenters into one Presenter2 tree bound to a ClipModel and a
 * CallerContext. Each child is registered under a view id, or under 0 for the lifecycle and
 * confirm presenters.
 */
package app.editor.playback

import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.core.presenter.Presenter2
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.edit.trimandcrop.presenter.VideoTrimAndCropThumbPresenter

class TrimCropPresenterSet : Presenter2<ClipModel, CallerContext>(){

    init {
        addChild(0, PlaybackLifecyclePresenter())
        addChild(0, ConfirmPresenter())
        addChild(R.id.left_btn, LeftButtonPresenter())
        addChild(R.id.play_btn, PlayButtonPresenter())
        addChild(R.id.crop_grid_layout, CropGridPresenter())
        addChild(R.id.video_choose_duration, DurationPresenter())
        addChild(R.id.player_view, PlayerViewPresenter())
        addChild(R.id.video_trimmer, VideoTrimAndCropThumbPresenter())
    }
}
