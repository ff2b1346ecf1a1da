/*
 * Supplies the intent that opens DraftActivity, registered through InjectModule as an
 * IntentSupplier.
 */
package app.draft;

import android.content.Intent;

import app.tab.AppContext;
import app.intent.provider.IntentSupplier;

import com.dalrario.kwik.draft.DraftActivity;
import com.xyz.library.inject.module.InjectModule;

@InjectModule(moduleApi = IntentSupplier.class)
public class DraftIntentModule implements IntentSupplier {

    @Override
    public Intent createIntent() {
        return new Intent(AppContext.getContext(), DraftActivity.class);
    }
}
