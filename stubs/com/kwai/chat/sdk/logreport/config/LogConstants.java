package com.kwai.chat.sdk.logreport.config;

/**
 * The IM SDK's log event names (outside code served by no registry).
 */
public final class LogConstants {
    private LogConstants() {
    }

    public enum LogEventKey {
        IMSDK_UPLOAD_RES_SUCCESS("imsdk_upload_res_success"),
        IMSDK_UPLOAD_RES_FAILED("imsdk_upload_res_failed"),
        IMSDK_TCPLINK_MESSAGESEND_SUCCESS("imsdk_tcplink_messagesend_success"),
        IMSDK_TCPLINK_MESSAGESEND_FAILED("imsdk_tcplink_messagesend_failed");

        private final String eventKey;

        LogEventKey(String eventKey) {
            this.eventKey = eventKey;
        }

        public String getEventKey() {
            return eventKey;
        }
    }
}
