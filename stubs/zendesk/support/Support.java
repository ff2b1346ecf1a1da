/*
 * Keeps the given Zendesk instance only if it is already initialized.
 */
package zendesk.support;

import android.util.Log;

import zendesk.core.Zendesk;

/** Stand-in for the Zendesk support SDK's support module (see zendesk.core.Zendesk). */
public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) {
        if (zendesk == null || !zendesk.isInitialized()) {
            Log.e("Zendesk", "Support not initialized: Zendesk must be initialized first");
            return;
        }
        this.zendesk = zendesk;
    }

    public boolean isInitialized() {
        return zendesk != null;
    }
}
