/*
 * Declares the speech endpoints as an annotated RPC interface under the base path rest/n/speech/,
 * which RpcClient turns into a working client. The token calls are asynchronous and report through
 * a callback on the main thread. Transcription is a blocking call that returns a SyncResult. Every
 * call passes its response through XyzTransLogicRecognizer.
 */
package app.translate.rpc;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.SyncResult;
import com.android.kwai.foundation.network.ThreadType;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.BodyParameter;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.HeaderParameter;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.Serializer;
import com.android.kwai.foundation.network.core.annotation.Sync;
import com.android.kwai.foundation.network.core.annotation.method.Post;
import com.xyz.library.translate.api.XyzTransLogicRecognizer;
import com.xyz.library.translate.api.XyzTransSerializer;
import com.xyz.library.translate.bean.XyzTransResult;

import java.util.Map;

@SuppressWarnings({"ALL", "unused"})
@Path("rest/n/speech/")
public interface TranslateApi extends IRpcService {

    // POSTs to token with header parameters only, and the response reaches the listener on the
    // main thread.
    @Path("token")
    @Post
    @LogicRecognize(XyzTransLogicRecognizer.class)
    ICancelFeature requestToken(@HeaderParameter Map<String, String> headerParams,
                                @CallThreadType(ThreadType.Main) IRpcService.Callback listener
    );

    // Marked @Sync, so the call returns the parsed XyzTransResult wrapped in a SyncResult instead
    // of a cancel handle. The body carries the audio, its language and format, a secret token, an
    // md5, and currentChunk and totalChunk fields. The listener is invoked on the main thread.
    @Path("covertText")
    @Post
    @Sync(XyzTransResult.class)
    @Serializer(XyzTransSerializer.class)
    @LogicRecognize(XyzTransLogicRecognizer.class)
    SyncResult<XyzTransResult> transcribe(@HeaderParameter Map<String, String> headerParams,
                               @BodyParameter("audioFile") String audioFile,
                               @BodyParameter("languageCode") String languageCode,

                               @BodyParameter("secretToken") String secretToken,
                               @BodyParameter("md5") String md5,
                               @BodyParameter("currentChunk") int currentChunk,
                               @BodyParameter("totalChunk") int totalChunk,
                               @BodyParameter("audioCode") String audioCode,
                               @BodyParameter("enableWordTimeOffsets") boolean enableWordTimeOffsets,

                               @BodyParameter("encoding") String encoding,
                               @BodyParameter("sampleRateHertz") int sampleRateHertz,
                               @BodyParameter("audioChannelCount") int audioChannelCount,

                               @CallThreadType(ThreadType.Main) RequestProgressListener listener

    );

    // Uses the same token path as requestToken but adds oldToken to the request body.
    @Path("token")
    @Post
    @LogicRecognize(XyzTransLogicRecognizer.class)
    ICancelFeature refreshToken(@HeaderParameter Map<String, String> headerParams,
                                @BodyParameter("oldToken") String oldToken,
                                @CallThreadType(ThreadType.Main) IRpcService.Callback listener
    );

}
