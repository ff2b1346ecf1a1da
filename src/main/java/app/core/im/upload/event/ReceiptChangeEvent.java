/*
 * Wraps the list of read receipts that changed in one event.
 */
package app.core.im.upload.event;

import app.core.im.upload.receipt.ReceiptEntity;

import java.util.List;

/**
 * Read receipts of messages changed.
 */
public class ReceiptChangeEvent extends BaseEvent {
    /**
     * Holds the caller's list itself, not a copy.
     */
    public final List<ReceiptEntity> receipts;

    public ReceiptChangeEvent(List<ReceiptEntity> receipts) {
        this.receipts = receipts;
    }
}
