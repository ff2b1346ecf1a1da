/*
 * Contract for one bridge handler: a callback id may be stored first, then invoke runs the named
 * function with its raw JSON params.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaException;

import org.json.JSONException;

public interface BridgeFunction {
    void setCallbackId(long callbackId);

    void invoke(
            String hyId,
            String functionName,
            String paramsInString,
            String callback
    ) throws YodaException, JSONException;
}
