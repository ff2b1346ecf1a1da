package app.media.util;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

/**
 * UGC sound parameters of a video whose sound the user made (a voice-over, the user's own music):
 * the sound is credited to the current user.
 */
public final class UgcParamsFactory {

    private UgcParamsFactory() {
    }

    public static UgcParams createDefaultParams() {
        return new UgcParams(true, null, null, Me.getInstance().getName(), null);
    }
}
