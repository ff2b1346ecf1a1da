/*
 * Per-file callback for an asynchronous translation request. Each outcome decrements
 * AudioTranslator's pending count; a success also stores a non-null result and reports progress
 * before checking for completion.
 */
package translate.audio

import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.translate.bean.XyzTransResult

class TranslateCallback(val path: String) : IRpcService.Callback<XyzTransResult> {
    override fun onFailure(exception: Exception, result: XyzTransResult?) {
        val message = "translateFile onFail = ${exception.message}"
        AudioTranslator.pendingCount.decrementAndGet()
        if (AudioTranslator.isIdle()) {
            // After a failure, once nothing is pending, listeners get onStart instead of onFinish,
            // as TranslateListener documents for the failure case.
            AudioTranslator.notifyStart()
        }
    }

    override fun onSuccess(result: XyzTransResult?) {
        val message = "translateFile onSuccess = ${result?.content}"
        if (result != null) {
            AudioTranslator.updateTranslateResult(path, result)
        }

        AudioTranslator.pendingCount.decrementAndGet()
        AudioTranslator.notifyProgress()
        if (AudioTranslator.isIdle()) {
            AudioTranslator.notifyFinish()
        }
    }

    override fun onComplete(success: Boolean) {}
}
