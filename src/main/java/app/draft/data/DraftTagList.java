/*
 * The constructor takes one non-null tag and puts it into a one-element list that is local to that
 * call.
 */
package app.draft.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class DraftTagList {

    public DraftTagList(@NonNull String tag) {
        final List<String> tagList = new ArrayList<>();
        tagList.add(tag);
    }
}
