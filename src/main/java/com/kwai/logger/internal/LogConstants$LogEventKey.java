package com.kwai.logger.internal;

import java.util.Locale;

/**
 * Events the log SDK reports about an upload; the key is the constant's name in lower case.
 */
public enum LogConstants$LogEventKey {
    OBIWAN_BEFORE_BEGIN_UPLOAD,
    OBIWAN_DID_UPLOAD_SUCCEED,
    OBIWAN_DID_UPLOAD_FAILED;

    public String getEventKey() {
        return name().toLowerCase(Locale.US);
    }
}
