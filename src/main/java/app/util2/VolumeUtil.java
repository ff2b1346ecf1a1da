/*
 * Volume helpers on the application's AudioManager: maps the three volume keys to raise, lower or
 * mute on one stream, reports a stream's level as a fraction, and toggles mute through the public
 * API or, before API 23, by reading the state and setting its opposite.
 */
package app.util2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import app.util2.ReflectUtils.Reflect;

public final class VolumeUtil {

    /**
     * @param flags 要调整的音量类型 {@link AudioManager#STREAM_SYSTEM}...
     * @param keyCode {@link KeyEvent#KEYCODE_VOLUME_UP}、{@link KeyEvent#KEYCODE_VOLUME_DOWN}、{@link KeyEvent#KEYCODE_VOLUME_MUTE}
     *
     * @see AudioManager
     */
    public static void adjustVolume(int flags, int keyCode) {
        final AudioManager audioMgr = (AudioManager) AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioMgr == null) {
            return;
        }

        // flags is passed as the stream type to each call; any key code other than the three below
        // is ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // Flags 0 means no FLAG_SHOW_UI, so the system volume panel is not shown.
                audioMgr.adjustStreamVolume(flags, AudioManager.ADJUST_RAISE,
                        0);
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                audioMgr.adjustStreamVolume(flags, AudioManager.ADJUST_LOWER,
                        0);
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_MUTE: {
                toggleMute(audioMgr, flags);
                break;
            }
        }
    }

    /**
     * Return the current ratio of the volume for the stream type
     *
     * @param streamType {@link AudioManager}
     * @return 0.0~1.0
     */
    public static float getVolumeRatio(int streamType) {
        final AudioManager audioManager = (AudioManager) AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0f;
        }
        final int currentVolume = audioManager.getStreamVolume(streamType);
        final int maxVolume = audioManager.getStreamMaxVolume(streamType);
        // Example: level 7 of max 15 gives about 0.467; a max of 0 returns 0 rather than NaN or
        // infinity.
        return maxVolume == 0 ? 0.0f : currentVolume * 1.0f / maxVolume;
    }

    public static Boolean isStreamMuted(AudioManager am, int streamType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return am.isStreamMute(streamType);
        } else {
            // Before API 23 isStreamMute is not public, so it is called reflectively with one int
            // parameter; toggleMute treats a null result as unknown and changes nothing.
            return (Boolean) Reflect.invokeMethod(am, "isStreamMute", new Object[] {streamType}, new Class[] {int.class});
        }
    }

    public static void toggleMute(AudioManager am, int streamType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.adjustStreamVolume(streamType, AudioManager.ADJUST_TOGGLE_MUTE,
                    0);

        } else {
            // Reads the current state and sets its opposite, since ADJUST_TOGGLE_MUTE exists only
            // from API 23.
            final Boolean muted = isStreamMuted(am, streamType);
            if (muted != null) {
                am.setStreamMute(streamType, !muted);
            }
        }
    }

    /**
     * Return `true` if the `key` is the default key of adjust volume.
     *
     * @see KeyEvent#KEYCODE_VOLUME_UP
     * @see KeyEvent#KEYCODE_VOLUME_DOWN
     * @see KeyEvent#KEYCODE_VOLUME_MUTE
     */
    public static boolean isVolumeKey(int key) {
        // Matches exactly the keys adjustVolume acts on.
        return key == KeyEvent.KEYCODE_VOLUME_DOWN ||
                key == KeyEvent.KEYCODE_VOLUME_UP || key == KeyEvent.KEYCODE_VOLUME_MUTE;
    }
}
