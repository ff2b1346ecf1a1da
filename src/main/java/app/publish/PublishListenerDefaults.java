/*
 * Supplies the default bodies behind PublishManager.PublishListener. Every event hook here is
 * empty, so a listener reacts only to the events it overrides. The one non-empty helper decides
 * which tasks a listener takes by default.
 */
package app.publish;

public final class PublishListenerDefaults {
    /**
     * The listener is ignored. A status of 1 is accepted and any other value is not, so a default
     * listener sees only requests whose attempt equals 1.
     */
    public static boolean isPreparing(PublishManager.PublishListener listener, int status) {
        return status == 1;
    }

    /**
     * Each of the following defaults has an empty body. Calling the interface's default method has
     * no effect.
     */
    public static void onTaskCreatedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onTaskRemovedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onPublishSucceededDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onTaskFailedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onTaskQueuedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onTaskUpdatedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onTaskRefreshedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onEncodeStartDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onEncodePausedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onEncodeCanceledDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onEncodeProgressDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onUploadStartDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onUploadPausedDefault(PublishManager.PublishListener listener, PublishTask params) {
    }

    public static void onUploadCanceledDefault(PublishManager.PublishListener listener, PublishTask params) {
    }
}
