/*
 * Pairs an enabled flag with a thread-safe list of cancellables; d cancels each registered one,
 * and subclasses supply b.
 */
package d.a;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class b_2 {
    public boolean a;
    /**
     * CopyOnWriteArrayList lets d iterate a snapshot, so a cancel call that adds or removes
     * entries does not throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<a> b = new CopyOnWriteArrayList<>();

    public abstract void b();

    public b_2(boolean enabled) {
        this.a = enabled;
    }

    public void a(@androidx.annotation.NonNull a cancellable) {
        this.b.add(cancellable);
    }

    public final boolean c() {
        return this.a;
    }

    public final void d() {
        Iterator<a> it = this.b.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
    }

    public void e(@androidx.annotation.NonNull a cancellable) {
        this.b.remove(cancellable);
    }

    public final void f(boolean enabled) {
        this.a = enabled;
    }
}
