/*
 * Immutable pair of a non-null draft path and an integer type.
 */
package app.draft.data;

import androidx.annotation.NonNull;

public final class DraftPathInfo {

    public final String path;
    public final int type;

    public DraftPathInfo(@NonNull String path, int type) {
        this.path = path;
        this.type = type;
    }

}
