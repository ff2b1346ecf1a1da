/*
 * Turns a View's long clicks into an Observable, letting handledProvider decide for each long
 * click whether to emit and consume it. Each subscription installs a LongClickListener that emits
 * Notification.INSTANCE and returns true only when the provider answers true; otherwise the long
 * click is left unconsumed for the view's normal handling.
 */
package app.rx.view;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import app.rx.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

public final class ViewLongClickObservable extends Observable<Object> {
    public final View view;
    public final Callable<Boolean> handledProvider;

    public ViewLongClickObservable(View view, Callable<Boolean> handledProvider) {
        this.view = view;
        this.handledProvider = handledProvider;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // 如果不满足条件就终止执行
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        LongClickListener longClickListener =
                new LongClickListener(view, handledProvider, observer);
        // As with clicks, a later subscription replaces the view's earlier long-click listener.
        observer.onSubscribe(longClickListener);
        view.setOnLongClickListener(longClickListener);
    }

    /*
     * 注册到view上的长按监听器
     */
    public static final class LongClickListener extends MainThreadDisposable implements View.OnLongClickListener {
        public final View view;
        public final Observer<? super Object> observer;
        public final Callable<Boolean> handledProvider;

        public LongClickListener(View view, Callable<Boolean> handledProvider, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
            this.handledProvider = handledProvider;
        }

        @Override
        public void onDispose() {
            // 释放长按按监听器
            view.setOnLongClickListener(null);
        }

        @Override
        public boolean onLongClick(View v) {
            // A disposed listener, a false answer or a thrown exception all return false, leaving
            // the event to the view.
            if (!isDisposed()) {
                try {
                    // 获取到返回值后判断是否已经处理了长按事件
                    if (handledProvider.call()) {
                        // 发射Notification对象
                        observer.onNext(Notification.INSTANCE);
                        return true;
                    }
                } catch (Exception e) {
                    // A failing provider ends the stream with onError and then disposes, which
                    // clears the view's long-click listener so no further calls reach the
                    // provider.
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
