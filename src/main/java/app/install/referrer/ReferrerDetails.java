/*
 * Holds the Bundle passed at construction in a final public field.
 */
package app.install.referrer;

import android.os.Bundle;

public class ReferrerDetails {
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

}
