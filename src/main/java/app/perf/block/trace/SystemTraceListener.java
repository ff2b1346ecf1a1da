package app.perf.block.trace;

/**
 * Told of the system trace sections the main thread opens and closes, once the hooks on
 * android.os.Trace are installed (SystemTraceHooker).
 */
public interface SystemTraceListener {
    void onHookInstalled();

    void onTraceBegin(long traceTag, String methodName);

    void onTraceEnd(long traceTag);
}
