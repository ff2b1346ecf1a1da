/*
 * Factory for the click and long-click observables; both reject a null view first, and longClicks
 * passes the always-true provider so every long click emits and is consumed.
 */
package app.rx.view;

import android.view.View;

import app.rx.util.Functions;
import app.rx.util.Preconditions;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * View相关Observable创建的工厂类
 */
public final class ViewObservables {

    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }

    @NonNull
    public static Observable<Object> longClicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewLongClickObservable(view, Functions.alwaysTrueCallable);
    }
}
