/*
 * Pageable wrapper that always reports a single page, because hasMore returns false.
 */
package app.draft.list;

import com.dalrario.kwik.draft.model.Draft;

import app.model.response.page.Pageable;
import app.util2.ObjectUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class DraftList implements Pageable<Draft> {
    public final List<Draft> items = new ArrayList<>();

    public DraftList(@NonNull List<Draft> items) {
        if (!ObjectUtils.isEmpty3(items)) {
            // The drafts are copied into this object's own list, so later adds or removes on the
            // caller's list do not show here.
            this.items.addAll(items);
        }
    }

    @Override
    public List<Draft> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
