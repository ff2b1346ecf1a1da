/*
 * Context the detail fragment fills before binding; presenters read these fields through
 * getContext3().
 */
package app.chat.panel;

import app.page.ThemedPageActivity;
import ui.refresh.RefreshRecyclerFragment;
import app.message.link.MessageErrorHelper;
import app.core.im.task.Message2;

public class MessageParams {
    public ThemedPageActivity host;
    public String targetUserId;

    public MessageErrorHelper messageMonitor;
    public RefreshRecyclerFragment<Message2> listController;
}
