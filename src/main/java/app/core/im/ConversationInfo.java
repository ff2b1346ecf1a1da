/*
 * Read-only view of a conversation's target, target type and category.
 */
package app.core.im;

public interface ConversationInfo {

  String getTarget();

  int getTargetType();

  int getCategoryId();
}
