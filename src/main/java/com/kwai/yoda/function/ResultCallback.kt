package com.kwai.yoda.function

import android.webkit.ValueCallback
import app.bridge.page.component.DialogResult
import io.reactivex.ObservableEmitter

class ResultCallback<T>(private val emitter: ObservableEmitter<DialogResult?>)
    : ValueCallback<DialogResult?> {

    /**
     * Emits exactly one value and then completes, so the dialog subscription ends after the first
     * result.
     */
    override fun onReceiveValue(result: DialogResult?) {
        // RxJava refuses null values, so a missing result goes out as one without a target.
        emitter.onNext(result ?: DialogResult())
        emitter.onComplete()
    }

}
