// Plain stand-in for Firebase's instance id (a push provider, not rebuilt here): there is no
// Firebase on this host, so asking for the id completes at once, unsuccessfully.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public IdTask getInstanceId() {
        return new IdTask(null, new IllegalStateException("Firebase is not available on this host"));
    }

    /** The instance id and its push token. */
    public static class InstanceIdResult {
        private final String mToken;

        public InstanceIdResult(String token) {
            mToken = token;
        }

        public String getToken() {
            return mToken;
        }
    }

    /** The finished request for the instance id. */
    public static class IdTask {
        private final InstanceIdResult mResult;
        private final Exception mException;

        IdTask(InstanceIdResult result, Exception exception) {
            mResult = result;
            mException = exception;
        }

        public boolean isSuccessful() {
            return mException == null;
        }

        public InstanceIdResult getResult() {
            return mResult;
        }

        public Exception getException() {
            return mException;
        }

        public IdTask addOnCompleteListener(OnCompleteListener listener) {
            listener.onComplete(this);
            return this;
        }
    }

    public interface OnCompleteListener {
        void onComplete(IdTask task);
    }
}
