/*
 * Base class whose onEvent takes a Message2 and does nothing by default.
 */
package app.core.im;

import app.core.im.task.Message2;

public abstract class ConversationEventHandler {
    public void onEvent(Message2 msg) {}
}
