// Stand-in for the IM SDK's signal callback (outside code that no registry serves).
package com.kwai.chat.sdk.signal;

public interface KwaiSignalListener {
    void onSignalReceive(String key, String type, byte[] data);
}
