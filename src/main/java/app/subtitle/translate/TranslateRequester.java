/*
 * Contract for starting an asynchronous translation whose XyzTransResult reaches the given
 * callback; the returned ICancelFeature belongs to that request.
 */
package app.subtitle.translate;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.xyz.library.translate.bean.XyzTransResult;

public interface TranslateRequester {

    ICancelFeature translateAsync(IRpcService.Callback<XyzTransResult> callback);

}
