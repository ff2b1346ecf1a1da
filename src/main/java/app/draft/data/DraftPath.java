/*
 * Immutable holder for one non-null draft path string.
 */
package app.draft.data;

import androidx.annotation.NonNull;

public final class DraftPath {
    public final String path;

    public DraftPath(@NonNull String path) {
        this.path = path;
    }
}
