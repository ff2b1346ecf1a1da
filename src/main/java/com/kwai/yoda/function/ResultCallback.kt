package com.kwai.yoda.function

import android.webkit.ValueCallback
import com.bridge.page.dialog.DialogResult
import io.reactivex.ObservableEmitter

class ResultCallback<T>(private val emitter: ObservableEmitter<DialogResult?>)
    : ValueCallback<DialogResult?> {

    /**
     * Emits exactly one value and then completes, so the dialog subscription ends after the first
     * result.
     */
    override fun onReceiveValue(result: DialogResult?) {
        emitter.onNext(result)
        emitter.onComplete()
    }

}
