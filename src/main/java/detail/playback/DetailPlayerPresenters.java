/*
 * Builds the detail page's playback presenters as children of one Presenter2, each added in the
 * constructor with either a view id or 0. The debug-info presenter is added only when
 * TestConfig.isVideoDebugInfo() is true at construction time, so the flag is read once per
 * instance.
 */
package detail.playback;

import com.dalrario.kwik.detail.R;

import app.config2.TestConfig;
import app.core.presenter.Presenter2;

public class DetailPlayerPresenters extends Presenter2 {
    public DetailPlayerPresenters() {
        addChild(0, new PlayerStatePresenter());
        addChild(0, new PlayCoverPresenter());
        addChild(R.id.play_pause_view, new PlayPausePresenter());
        addChild(0, new ProgressSeekPresenter());
        addChild(0, new PageScrollPresenter());
        addChild(0, new FragmentPresenter());
        addChild(0, new PlayerErrorPresenter());
        addChild(0, new PlaybackResumePresenter());
        if (TestConfig.isVideoDebugInfo()) {
            addChild(R.id.view_kwai_player_debug_info, new PlayerDebugPresenter());
        }
        addChild(0, new NextVideoPreloader());
        addChild(R.id.play_buffer_view, new LineLoadingPresenter());
    }
}
