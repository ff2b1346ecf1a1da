/*
 * Lets a caller decide which conversations it handles and build a task from message properties.
 */
package app.core.im.upload;

import app.core.im.Conversation;
import app.core.im.task.Message2;
import app.callback.MessageProperties;

public interface TaskFactory {
    boolean accepts(Conversation session);
    Message2 createTask(MessageProperties msg);
}
