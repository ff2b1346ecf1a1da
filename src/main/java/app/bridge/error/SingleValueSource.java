package app.bridge.error;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Holds one value fixed at construction; every call to subscribe repeats the same sequence with it.
 */
public abstract class SingleValueSource<T> implements ObservableOnSubscribe<T> {

    public final T value;

    public SingleValueSource(T value) {
        this.value = value;
    }

    // 先处理该值，再发射它并结束
    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // If onValue throws, the emitter gets neither onNext nor onComplete and the exception
        // leaves subscribe.
        onValue(value);
        emitter.onNext(value);
        emitter.onComplete();
    }

    public abstract void onValue(T value) throws Exception;
}
