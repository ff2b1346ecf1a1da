package app.core.im;

public interface ConnectionListener {

    void onStart();

    void onDisconnect();

    /**
     * Connection state changed.
     *
     * @param isConnected Whether the connection is available.
     * @param errorCode Error code of the change.
     */
    void onStateChanged(boolean isConnected, int errorCode);
}
