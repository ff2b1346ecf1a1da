/*
 * Stand-in for the native video editor SDK's preview view (a renderer, served by no registry): a
 * TextureView that holds the preview player, attaching it at the view's size while the view is
 * resumed and detaching it when paused or replaced. Nothing is drawn on it.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PreviewTextureView extends TextureView implements IPreviewTexture {
    private PreviewPlayer player;
    private boolean resumed;

    public PreviewTextureView(Context context) {
        this(context, null);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewPlayer(PreviewPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null && resumed) {
            this.player.onDetachedView();
        }
        this.player = player;
        if (player != null && resumed) {
            player.onAttachedView(getWidth(), getHeight());
        }
    }

    public PreviewPlayer getPlayer() {
        return player;
    }

    public void onResume() {
        if (!resumed && player != null) {
            player.onAttachedView(getWidth(), getHeight());
        }
        resumed = true;
    }

    public void onPause() {
        if (resumed && player != null) {
            player.onDetachedView();
        }
        resumed = false;
    }
}
