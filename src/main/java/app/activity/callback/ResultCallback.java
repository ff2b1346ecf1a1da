/*
 * Receives an activity result as its request code, result code and returned intent.
 */
package app.activity.callback;

import android.content.Intent;

public interface ResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
