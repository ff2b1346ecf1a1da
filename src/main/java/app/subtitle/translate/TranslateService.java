/*
 * Chainable contract for setting up a translation: each setter returns a TranslateService so calls
 * can be chained. translate then takes a file path and returns a TranslateRequester.
 */
package app.subtitle.translate;

import com.android.kwai.foundation.network.IRpcService;
import com.xyz.library.translate.enums.AudioChannel;
import com.xyz.library.translate.enums.AudioEncode;
import com.xyz.library.translate.enums.Hosts;

import androidx.annotation.NonNull;

import java.util.Locale;

public interface TranslateService {

    @NonNull TranslateService setProgressListener(@NonNull IRpcService.RequestProgressListener listener);

    @NonNull TranslateService setLocale(@NonNull Locale locale);

    TranslateService setAudio(AudioEncode encode, int sampleHz, AudioChannel channel);

    @NonNull TranslateService setHost(Hosts host);

    /**
     * The callback is not passed here; it goes to translateAsync on the returned requester.
     */
    @NonNull TranslateRequester translate(@NonNull String filepath);

    @NonNull TranslateService setVerbose(boolean verbose);

    @NonNull TranslateService setTimeout(int timeout);
}
