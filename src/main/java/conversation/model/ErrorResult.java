/*
 * Carries a failure's code, message and raw payload, plus optional Counters. One constructor
 * copies the code and message from an SDK error value and leaves stats null; the other takes all
 * four values directly.
 */
package conversation.model;

import com.kwai.imsdk.internal.client.MessageSDKErrorCode;

public class ErrorResult {
    
    public final int code;
    public final String message;
    
    public final byte[] payload;
    public final Counters stats;
    
    /**
     * The error must be non-null, because its code and msg fields are read directly.
     */
    public ErrorResult(MessageSDKErrorCode.ERROR error, byte[] payload) {
        this.code = error.code;
        this.message = error.msg;
        this.payload = payload;
        this.stats = null;
    }
    
    public byte[] getPayload() {
        return payload;
    }
    
    public String getMessage() {
        return message;
    }
    
    public int getCode() {
        return code;
    }
    
    public Counters getStats() {
        return stats;
    }
    
    public ErrorResult(int code, String message, byte[] payload, Counters counters) {
        this.stats = counters;
        this.payload = payload;
        this.message = message;
        this.code = code;
    }
    
    /**
     * Six values, each set once in the constructor; nothing in this class reads or checks them.
     */
    public static class Counters {
        public final long created;
        public final long updated;
        public final long expires;
        public final int retries;
        public final int errors;
        public final int flags;
        
        public Counters(long created, long updated,
                long expires,
                int retries,
                int errors,
                int flags) {
            this.created = created;
            this.updated = updated;
            this.expires = expires;
            this.retries = retries;
            this.errors = errors;
            this.flags = flags;
        }
        
    }
}
