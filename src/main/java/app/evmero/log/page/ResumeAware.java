package app.evmero.log.page;

/**
 * A page that knows whether it has been entered (resumed) and not left since.
 */
public interface ResumeAware {
    boolean hasEnteredOrResumed();
}
