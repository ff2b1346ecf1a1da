/*
 * Bundles a request code, result code and intent into one immutable value.
 */
package app.login.model2

import android.content.Intent

class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent)
