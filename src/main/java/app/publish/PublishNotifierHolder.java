/*
 * Holds one static, replaceable PublishNotifier; setProvider swaps it for every later getProvider
 * call, with no locking around the field.
 */
package app.publish;

public final class PublishNotifierHolder {
   public static PublishNotifier provider = new AppPublishNotifier();

   /**
    * The app's notifier unless another was set.
    */
   public static PublishNotifier getProvider() {
      return provider;
   }

   public static void setProvider(PublishNotifier provider) {
      PublishNotifierHolder.provider = provider;
   }
}
