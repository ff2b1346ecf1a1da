/*
 * Receives a batch of messages together with an integer tab value.
 */
package app.core.im.upload.store;

import app.core.im.task.Message2;

import java.util.List;

public interface MessageListener {
    void onMessagesReceived(int tab, List<Message2> messages);
}
