package ui.recycler.tips;

/**
 * Tip state events for one load; LoadingCheck queries hasContent.
 */
public interface TipsCallback {
    void onStart();

    void onFinish();
    void onLoading();
    void onLoaded();

    void onEmpty();

    void onReload();

    boolean hasContent();

    void onError(boolean reloadEnable, Throwable t);

    void onResult(boolean result);
}
