/*
 * Callback that receives an array of resolved ids, and a data payload with its extra info.
 */
package app.callback;

public interface MessageCallback {

    void onIdsResolved(String[] ids);

    void onDataReceived(app.proto.im.message.nano.basic.DataPayload data, app.proto.im.message.nano.basic.ExtraInfo status);
}
