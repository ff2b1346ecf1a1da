/*
 * Holds the fragment, preview activity and player that the video page presenters share as their
 * caller context.
 */
package video.preview.player;

import com.dalrario.kwik.talrolia.VideoPreviewActivity;

import g.m.d.player.KwikVodPlayer;
import app.fragment.BaseFragment;

public class PlayerContext {
    public BaseFragment fragment;
    public VideoPreviewActivity activity;
    public KwikVodPlayer player;
}
