/*
 * Plays a preview of the video whose uri the host activity received as its photo_uri extra.
 * onCreateView inflates the layout and attaches a VideoPresenterGroup, and onActivityCreated binds
 * it to that path and a player context. onDestroyView destroys and clears the group, so the next
 * view gets a new one.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.VideoPreviewActivity;

import app.fragment.BaseFragment;
import video.preview.player.PlayerContext;
import video.preview.player.PreviewParams;
import video.preview.player.VideoPresenterGroup;
import g.m.d.player.KwikVodPlayer;
import app.util2.ViewUtils;

/**
 * 视频预览界面
 */
public class VideoPreviewFragment extends BaseFragment
{
    /**
     * Created in onCreateView for each view and bound in onActivityCreated, which runs later.
     */
    public VideoPresenterGroup presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing extra gives a null path, which is passed on as it is.
        String photoUri = getActivity().getIntent().getStringExtra("photo_uri");

        PreviewParams model = new PreviewParams();
        model.path = photoUri;

        PlayerContext context = new PlayerContext();
        // The host activity must be a VideoPreviewActivity, or this cast throws.
        context.activity = (VideoPreviewActivity) getActivity();
        context.fragment = this;
        // Each bind gets its own new KwikVodPlayer.
        context.player = new KwikVodPlayer();

        presenter.bindModel(model, context);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ViewUtils.inflate3(container, R.layout.activity_video_preview_layout);

        if (presenter == null) {
            presenter = new VideoPresenterGroup();
            presenter.attachView(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.destroy();
        presenter = null;
    }
}
