/*
 * Singleton RxJava function that passes a list through unchanged as an Iterable, letting
 * flatMapIterable emit its elements one by one.
 */
package app.publish;

import io.reactivex.functions.Function;

import java.util.List;

public final class ResourceFlattener implements Function<Object, Iterable<Object>> {
   public static final ResourceFlattener INSTANCE = new ResourceFlattener();

   private ResourceFlattener() {
   }

   @Override
   public final Iterable<Object> apply(Object value) throws Exception {
      return UselessResourceManager.toIterable((List)value);
   }
}
