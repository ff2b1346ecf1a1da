package ui.recycler.tips;

/**
 * Tip state events for one load; LoadingCheck queries hasContent. Every event has a default
 * (TipsCallbacks), so an implementation overrides only the events it shows tips for.
 */
public interface TipsCallback {
    default void onStart() {
        TipsCallbacks.onStart(this);
    }

    default void onFinish() {
        TipsCallbacks.onFinish(this);
    }

    default void onLoading() {
        TipsCallbacks.onLoading(this);
    }

    default void onLoaded() {
        TipsCallbacks.onLoaded(this);
    }

    default void onEmpty() {
        TipsCallbacks.onEmpty(this);
    }

    default void onReload() {
        TipsCallbacks.onReload(this);
    }

    default boolean hasContent() {
        return TipsCallbacks.hasContent(this);
    }

    default boolean isEnabled() {
        return TipsCallbacks.isEnabledByDefault(this);
    }

    default void onError(boolean reloadEnable, Throwable t) {
        TipsCallbacks.onError(this, reloadEnable, t);
    }

    default void onResult(boolean result) {
        TipsCallbacks.onResult(this, result);
    }

    /**
     * Back to no tips at all, as after a page is cleared: the empty, failed and loading tips go and
     * the load-more and no-more footers hide.
     */
    default void reset() {
        onLoaded();
        onEmpty();
        onStart();
        onReload();
    }
}
