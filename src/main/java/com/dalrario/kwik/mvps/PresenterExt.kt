/*
 * Extension functions that give a Presenter2 a lazily resolved view, either its root view or a
 * child found by id, cast to the caller's type on first read.
 */
package com.dalrario.kwik.mvps

import android.view.View
import androidx.annotation.IdRes
import app.core.presenter.Presenter2

fun <V : View> Presenter2<*, *>.bindSelfView(): Lazy<V> {
    return lazy(LazyThreadSafetyMode.NONE) { this.rootView as V }
}

fun <V : View> Presenter2<*, *>.bindView(@IdRes id: Int): Lazy<V> {
    return lazy(LazyThreadSafetyMode.NONE) { this.findChildView<V>(id) }
}
