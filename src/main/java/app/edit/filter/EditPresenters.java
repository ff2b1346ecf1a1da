/*
 * Root presenter that builds the edit screen's presenter tree in its constructor, adding sixteen
 * child presenters that cover playback, draft saving, filters, stickers, subtitles, audio, music,
 * exit handling, preview sizing and the bottom bar.
 */
package app.edit.filter;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.presenter.VideoEditAudioFilterPresenter;
import com.dalrario.kwik.edit.video.presenter.VideoEditAudioRecordPresenter;
import com.dalrario.kwik.edit.video.presenter.VideoEditNextPresenter;
import com.dalrario.kwik.edit.video.presenter.subtitle.VideoEditImportVideoSubtitlesPresenter;
import com.dalrario.kwik.edit.video.presenter.subtitle.VideoEditRecordSubtitlesPresenter;

import app.edit.presenter.feature.IconStickerPresenter;
import app.edit.presenter.feature.TextStickerPresenter;

public final class EditPresenters extends BasePresenter {
  public EditPresenters() {
    addChild(0, new PlaybackLifecyclePresenter());
    addChild(0, new SaveDraftPresenter());
    addChild(0, new FilterPresenter());
    addChild(0, new IconStickerPresenter());
    addChild(0, new TextStickerPresenter());
    addChild(0, new ExitPresenter());
    addChild(0, new VideoEditAudioFilterPresenter());
    addChild(0, new StickerPreviewPresenter());
    addChild(0, new VideoEditRecordSubtitlesPresenter());
    addChild(0, new VideoEditImportVideoSubtitlesPresenter());
    // Only the preview player and music presenters are added with a view id (player_view and
    // music_layout); every other child is added with 0.
    addChild(R.id.player_view, new PreviewPlayerPresenter());
    addChild(R.id.music_layout, new MusicPresenter());
    addChild(0, new VideoEditNextPresenter());
    addChild(0, new PreviewSizePresenter());
    addChild(0, new BottomBarPresenter());
    addChild(0, new VideoEditAudioRecordPresenter());
  }
}
