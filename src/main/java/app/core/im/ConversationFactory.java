package app.core.im;

import app.core.im.task.Message2;
import app.callback.MessageProperties;

import d.b.a;

public interface ConversationFactory {

  @a
  Message2 create(MessageProperties data, int messageCategoryId);

}
