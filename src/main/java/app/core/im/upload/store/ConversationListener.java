/*
 * Receives conversation lists as receipt entities, and single conversation events identified by
 * target id, conversation type and a mask.
 */
package app.core.im.upload.store;

import app.core.im.upload.receipt.ReceiptEntity;

import java.util.List;

public interface ConversationListener {
    void onConversations(List<ReceiptEntity> list);
    void onConversationEvent(String targetId, int conversationType, long mask);
}
