/*
 * Supplies the non-null key under which a page's state is stored.
 */
package home.tab.state;

import androidx.annotation.NonNull;

public interface StateKeyProvider {

    @NonNull
    String getStateKey();
}
