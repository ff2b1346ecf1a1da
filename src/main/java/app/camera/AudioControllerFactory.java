/*
 * Builds the camera SDK's audio capture controller, passing the context, sample rate and channel
 * type straight to AudioControllerImpl and returning it as the AudioController interface.
 */
package app.camera;

import android.content.Context;

import com.kwai.camerasdk.audioCapture.AudioController;
import com.kwai.camerasdk.audioCapture.AudioControllerImpl;

public class AudioControllerFactory {

    public static AudioController createAudioController(Context context, int sampleRate,
                                                        int channelType) {
        return new AudioControllerImpl(context, sampleRate, channelType);
    }
}
