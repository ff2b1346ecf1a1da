/*
 * Provides one shared object that serves both as a Callable and as a Predicate answering a fixed
 * Boolean; alwaysTrue wraps true and alwaysTrueCallable is that same instance typed as a Callable.
 */
package app.rx.util;

import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;

public final class Functions {

    public static final AlwaysTrue alwaysTrue = new AlwaysTrue(true);
    public static final Callable<Boolean> alwaysTrueCallable = alwaysTrue;

    public static final class AlwaysTrue implements Callable<Boolean>, Predicate<Object> {
        public final Boolean value;

        public AlwaysTrue(Boolean value) {
            this.value = value;
        }


        @Override
        public Boolean call() {
            return value;
        }

        @Override
        public boolean test(Object s) throws Exception {
            return value;
        }
    }


}
