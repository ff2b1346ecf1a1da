package app.crash.hook.core.listener;

/**
 * Told of each exception that no code caught. Returning handles it; throwing (the exception or
 * another) lets it go on to the crash it would have been.
 */
public interface CaughtExceptionListener {
    /**
     * @param crash whether the exception ends its thread
     * @param handled whether an earlier listener already handled it
     */
    void onCaughtException(Thread thread, Throwable e, boolean crash, boolean handled) throws Throwable;
}
