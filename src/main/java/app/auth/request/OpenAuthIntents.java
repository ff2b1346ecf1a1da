/*
 * Entry point returning the intent that starts the auth activity for a given account type.
 */
package app.auth.request;

import android.content.Intent;

import com.dalrario.kwik.model.user.params.AuthAccount;
import com.dalrario.kwik.oauth.activity.OpenAuthActivity;

public class OpenAuthIntents {
    public static Intent create(AuthAccount.Type type) {
        return OpenAuthActivity.createAuthIntent(type);
    }
}
