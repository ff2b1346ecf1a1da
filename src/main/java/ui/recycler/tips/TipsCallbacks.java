/*
 * Default bodies for TipsCallback. Each event does nothing, hasContent answers false and
 * isEnabledByDefault answers true. Each method ignores the callback it is given.
 */
package ui.recycler.tips;

public final class TipsCallbacks {
    public static void onEmpty(TipsCallback callback) {

    }

    public static void onLoading(TipsCallback callback) {

    }

    public static void onReload(TipsCallback callback) {

    }

    /**
     * Because of this default, LoadingCheck never passes for a callback that does not override
     * hasContent.
     */
    public static boolean hasContent(TipsCallback callback) {
        return false;
    }

    /**
     * Tips are shown unless an implementation turns them off.
     */
    public static boolean isEnabledByDefault(TipsCallback callback) {
        return true;
    }

    public static void onError(TipsCallback callback, boolean reloadEnable, Throwable t) {

    }

    public static void onStart(TipsCallback callback) {

    }

    public static void onFinish(TipsCallback callback) {

    }

    public static void onLoaded(TipsCallback callback) {

    }

    public static void onResult(TipsCallback callback, boolean result) {

    }
}
