package app.common.core.player.view.loading;

/**
 * Posted on a detail page's event bus when its player starts (true) or stops (false) showing that
 * it is loading.
 */
public class LoadingEvent {
    public final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
