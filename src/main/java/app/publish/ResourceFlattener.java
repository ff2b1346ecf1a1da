package app.publish;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Lets flatMapIterable emit each resource of a list separately.
 */
public final class ResourceFlattener implements Function {
   public static final ResourceFlattener INSTANCE = new ResourceFlattener();

   private ResourceFlattener() {
   }

   @Override
   public final Object apply(Object value) throws Exception {
      return UselessResourceManager.toIterable((List)value);
   }
}
