package app.publish;

import i.a.c0.o_2;

import java.util.List;

/**
 * Lets flatMapIterable emit each resource of a list separately.
 */
public final class ResourceFlattener implements o_2 {
   public static final ResourceFlattener INSTANCE = new ResourceFlattener();

   private ResourceFlattener() {
   }

   @Override
   public final Object apply(Object value) throws Exception {
      return UselessResourceManager.toIterable((List)value);
   }
}
