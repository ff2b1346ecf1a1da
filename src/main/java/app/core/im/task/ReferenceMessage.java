/*
 * Represents a message that quotes an earlier one in the same conversation, identified by
 * referenceId as a seq. resolveReference looks for that seq first among ImSubBizManager's latest
 * messages and then through a reverse seq query on MessageClient. A match goes through
 * applyReference, which embeds the quoted message in referenceInfo and re-serializes contentBytes.
 * parseContent must have set referenceInfo before resolveReference runs.
 */
package app.core.im.task;

import com.google.protobuf.nano.MessageNano;

import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;
import app.core.im.upload.ImSubBizManager;
import app.callback.MessageProperties;
import conversation.model.ConversationRef;
import app.core.im.upload.store.MessageClient;
import app.chat.util.CollectionUtils;
import app.chat.util.MessageUtils;
import app.proto.im.message.ReferenceContent;

public class ReferenceMessage extends Message2 {
    public long referenceId;
    public ReferenceContent referenceInfo;

    public ReferenceMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            referenceInfo = ReferenceContent.parseFrom(contentBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resolveReference(String subBiz) {
        // Already resolved, so it returns without any lookup.
        if (this.referenceInfo.referencedMessage != null) {
            return;
        }
        // referenceId must be positive; 0 or a negative value throws before any lookup.
        if (referenceId <= 0L) {
            throw new IllegalArgumentException("reference msg refer nothing...");
        }

        Message2 message = null;
        List<Message2> list = ImSubBizManager.getInstance(subBiz).getLatestMessages(new ConversationRef(this.getTargetType(), this.getTargetId()));
        if (list != null && list.size() > 0) {
            Iterator<Message2> iterator = list.iterator();
            while (iterator.hasNext()) {
                Message2 msg = iterator.next();
                // Skips null entries and messages whose outbound status is 2; the seq must equal
                // referenceId exactly.
                if (msg != null && msg.getOutboundStatus() != 2 && msg.getSeq() == referenceId) {
                    message = msg;
                    break;
                }
            }

            if (message != null) {
                applyReference(message);
                return;
            }
        }

        MessageClient client = MessageClient.of(subBiz);
        // Asks for one message reading backwards from referenceId, and accepts it only if its seq
        // is exactly referenceId.
        List<Message2> tags = client.queryMessagesBySeqReverse(this.getTargetId(), this.getTargetType(), referenceId, 1);
        if (CollectionUtils.sizeOf(tags) > 0 && tags.get(0) != null && tags.get(0).getSeq() == referenceId) {
            applyReference(tags.get(0));
            return;
        }

        // Reached only when neither lookup matched; referencedMessage is still null here, so this
        // throws.
        if (this.referenceInfo.referencedMessage == null) {
            throw new IllegalArgumentException("reference msg refer nothing...");
        }
    }

    public final void applyReference(@NonNull Message2 msg) {
        // The message is converted with MessageUtils.toFullMessageBody and the protobuf is
        // re-serialized so that contentBytes carries the quote.
        referenceInfo.referencedMessage = MessageUtils.toFullMessageBody(msg, true);
        setContentBytes(MessageNano.toByteArray(referenceInfo));
    }
}
