/*
 * Builds a non-null Message2 from MessageProperties and a message category id.
 */
package app.core.im;

import app.core.im.task.Message2;
import app.callback.MessageProperties;

import androidx.annotation.NonNull;

public interface ConversationFactory {

  @NonNull
  Message2 create(MessageProperties data, int messageCategoryId);

}
