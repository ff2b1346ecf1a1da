package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's activity-result router (a sign-in service this build does not
 * include): the SDK opens no page of its own here, so no result is ever its to take.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
