package app.core.main.player.view.aspect;

import android.view.View;
import android.widget.ImageView;

/**
 * The resume icon over a video: hidden while it plays, shown while it does not. A pause by the user
 * brings the icon back with a short zoom in.
 */
public final class PauseIconAspect {

    private static final long RESET_DURATION_MS = 200;

    private PauseIconAspect() {}

    public static void setIconState(ImageView icon, boolean playing) {
        icon.animate().cancel();
        icon.setScaleX(1f);
        icon.setScaleY(1f);
        icon.setAlpha(1f);
        icon.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    public static void resetIcon(ImageView icon) {
        icon.animate().cancel();
        icon.setVisibility(View.VISIBLE);
        icon.setScaleX(1.5f);
        icon.setScaleY(1.5f);
        icon.setAlpha(0f);
        icon.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(RESET_DURATION_MS).start();
    }
}
