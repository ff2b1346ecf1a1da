/*
 * Exercises the draft list adapter's selection. Drafts are set as items, selected all at once or
 * one id at a time, and removed by id, while a prompt row stays at the head of the list. isEmpty2
 * is expected to be true when only the prompt is left and false while drafts remain.
 */
package app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrario.kwik.draft.model.Draft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DraftListAdapterTest {

    private static DraftListAdapter adapterWith(String... ids) {
        List<Object> items = new ArrayList<>();
        for (String id : ids) {
            // Each draft gets its id and the same second value, 1.
            items.add(new Draft(id, 1));
        }
        DraftListAdapter adapter = new DraftListAdapter();
        adapter.setItems(items);
        return adapter;
    }

    @Test
    public void deletingEverySelectedDraftLeavesOnlyThePromptSoTheListCountsAsEmpty() {
        DraftListAdapter adapter = adapterWith("u_3", "u_2", "u_1");
        // The prompt row leads the list and is no draft.
        assertEquals(4, adapter.getItemCount());
        // The prompt row has view type 1 and drafts have type 0. Three drafts therefore give four
        // rows.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));

        adapter.selectAll();
        assertTrue(adapter.isSelecting());
        // selectAll returns the ids in list order.
        assertEquals(Arrays.asList("u_3", "u_2", "u_1"), adapter.getSelectedIds());

        adapter.removeDrafts(new ArrayList<>(adapter.getSelectedIds()));
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.isEmpty2());
    }

    @Test
    public void leavingSelectionModeClearsTheSelectionAndOnlyListedDraftsCanBeSelected() {
        DraftListAdapter adapter = adapterWith("u_2", "u_1");
        adapter.setSelecting(true);
        adapter.selectDraft("u_1");
        // u_9 is not a listed draft, so selecting it adds nothing.
        adapter.selectDraft("u_9");
        assertEquals(Arrays.asList("u_1"), adapter.getSelectedIds());
        assertFalse(adapter.isEmpty2());

        // Leaving selection mode also drops u_1, so no id stays selected for the next time
        // selection starts.
        adapter.setSelecting(false);
        assertTrue(adapter.getSelectedIds().isEmpty());
        assertFalse(adapter.isSelecting());
    }
}
