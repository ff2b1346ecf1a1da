package app.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A PreferenceStore shared between the app's processes (the encode test runs in its own): the
 * preferences are opened again for every read and write, so each sees what the other process last
 * wrote.
 */
public class ContentProviderPreferenceStore extends SharedPreferenceStore {
    public ContentProviderPreferenceStore(Context context, String name) {
        super(context, name);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected SharedPreferences preferences() {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
