/*
 * A fluent builder that writes translation settings into one XyzTransContext and, on translate,
 * creates a Translator. Each setter changes the context and returns this, so calls chain; only the
 * host is kept in this object. translate must come last: it sets the file, computes its MD5
 * through XyzSecurity, and hands the same context, security object and host to a new Translator.
 */
package app.translate;

import androidx.annotation.NonNull;

import com.android.kwai.foundation.network.IRpcService.RequestProgressListener;
import com.xyz.library.translate.bean.XyzTransContext;
import com.xyz.library.translate.enums.AudioChannel;
import com.xyz.library.translate.enums.AudioEncode;
import com.xyz.library.translate.enums.Hosts;
import com.xyz.library.translate.security.XyzSecurity;

import app.subtitle.translate.TranslateRequester;
import app.subtitle.translate.TranslateService;

import java.io.File;
import java.util.Locale;

public class TranslateRequestBuilder implements TranslateService {

    public XyzTransContext context;
    public XyzSecurity security;
    /**
     * The host defaults to SGP when setHost is not called.
     */
    public Hosts host = Hosts.SGP;

    public TranslateRequestBuilder(XyzTransContext context) {
        this.context = context;
        this.security = new XyzSecurity();
    }

    @NonNull
    @Override
    public TranslateService setProgressListener(@NonNull RequestProgressListener listener) {
        this.context.setProgressListener(listener);
        return this;
    }

    @NonNull
    @Override
    public TranslateService setLocale(@NonNull Locale locale) {
        this.context.setFileLocale(locale);
        return this;
    }

    @Override
    public TranslateService setAudio(AudioEncode audioEncode, int sampleRate, AudioChannel count) {
        // MP4 input sets only the audio format; the encoding, sample rate and channel count are
        // applied only for other encodings.
        if (audioEncode.equals(AudioEncode.MP4)) {
            this.context.setAudioFormat("MP4_44");
        } else {
            this.context.setAudioEncoding(audioEncode.getData());
            this.context.setSampleRate(sampleRate);
            this.context.setAudioChannelCount(count.getData());
        }
        return this;
    }

    @NonNull
    @Override
    public TranslateService setHost(Hosts host) {
        this.host = host;
        return this;
    }

    @NonNull
    @Override
    public TranslateService setVerbose(boolean verbose) {
        // The verbose flag is stored as the context's timeline option.
        this.context.setIsUseTimeline(verbose);
        return this;
    }

    @NonNull
    @Override
    public TranslateService setTimeout(int timeout) {
        this.context.setTimeoutSec(timeout);
        return this;
    }

    @NonNull
    @Override
    public TranslateRequester translate(@NonNull String f) {
        this.context.setFile(new File(f));
        // TranslateTask uses this MD5 as its token cache key, so it is set here before any request
        // starts.
        this.context.setFileMD5(security.computeFileMd5(this.context.getFile()));
        return new Translator(this.context, security, host);
    }
}
