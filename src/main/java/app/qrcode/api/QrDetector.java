/*
 * Minimal contract for a QR detector: report whether it can be used, and release it.
 */
package app.qrcode.api;

public interface QrDetector {
    boolean isAvailable();

    void release();
}
