package app.bridge.error;

import i.a.m_2;
import i.a.n_2;

/**
 * Holds one value fixed at construction; every call to b repeats the same sequence with it.
 */
public abstract class SingleValueSource<T> implements n_2<T> {

    public final T value;

    public SingleValueSource(T value) {
        this.value = value;
    }

    // 先处理该值，再发射它并结束
    @Override
    public void b(m_2<T> emitter) throws Exception {
        // If onValue throws, the emitter gets neither onNext nor onComplete and the exception
        // leaves b.
        onValue(value);
        emitter.onNext(value);
        emitter.onComplete();
    }

    public abstract void onValue(T value) throws Exception;
}
