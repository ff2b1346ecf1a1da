/*
 * Single-method visitor hook that receives a LoginInfo value.
 */
package app.core.im;

public interface ConversationAction {
  void visit(LoginInfo loginInfo);
}
