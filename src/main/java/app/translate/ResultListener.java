/*
 * Declares hooks that hand a translation success or failure, together with its callback, to an
 * implementation.
 */
package app.translate;

import com.android.kwai.foundation.network.IRpcService;
import com.xyz.library.translate.bean.XyzTransResult;

public interface ResultListener {
    void dispatchFailure(IRpcService.Callback<XyzTransResult> callback, Exception e, XyzTransResult transResult);

    void dispatchSuccess(IRpcService.Callback<XyzTransResult> callback, XyzTransResult transResult);
}
