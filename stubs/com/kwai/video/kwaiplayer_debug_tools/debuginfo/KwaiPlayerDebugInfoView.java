package com.kwai.video.kwaiplayer_debug_tools.debuginfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.video.player.IKwaiMediaPlayer;

/**
 * Stand-in for the native video player's debug overlay (outside code that no registry serves): it
 * shows the address the kernel player it is handed plays, as plain text over the video.
 */
public class KwaiPlayerDebugInfoView extends FrameLayout {
    private final TextView infoView;
    private IKwaiMediaPlayer player;

    public KwaiPlayerDebugInfoView(Context context) {
        this(context, null);
    }

    public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new TextView(context);
        addView(infoView);
    }

    /** Lets go of the player shown so far. */
    public void j() {
        player = null;
    }

    /** Clears the shown info. */
    public void n() {
        infoView.setText("");
    }

    /** Shows the info of this kernel player. */
    public void k(IKwaiMediaPlayer kernelPlayer) {
        player = kernelPlayer;
        infoView.setText(player.getCurPlayingUrl());
    }
}
