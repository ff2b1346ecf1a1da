/*
 * Registered as the injected IntentFactory, creating an intent that opens the country selection
 * screen from the given context.
 */
package app.selectcountry;

import android.content.Context;
import android.content.Intent;

import app.module.api.intent.IntentFactory;

import com.dalrario.kwik.selectcountry.SelectCountryActivity;
import com.xyz.library.inject.module.InjectModule;

@InjectModule(moduleApi = IntentFactory.class)
public class SelectCountryModule implements IntentFactory {

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, SelectCountryActivity.class);
    }

}
