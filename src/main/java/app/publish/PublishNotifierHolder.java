package app.publish;

public final class PublishNotifierHolder {
   public static PublishNotifier provider;

   /**
    * Set before any notification is built; until then this returns null.
    */
   public static PublishNotifier getProvider() {
      return provider;
   }

   public static void setProvider(PublishNotifier provider) {
      PublishNotifierHolder.provider = provider;
   }
}
