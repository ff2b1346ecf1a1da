/*
 * DiffUtil callback that compares two lists position by position, judging Identifiable items
 * through isSameAs and other items by null checks and equals. DiffUtil calls areItemsTheSame to
 * match entries, then areContentsTheSame on matched pairs.
 */
package list;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class ListDiffCallback <MODEL> extends DiffUtil.Callback {

    public final List<MODEL> oldList;
    public final List<MODEL> newList;

    public ListDiffCallback(List<MODEL> oldList, List<MODEL> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL old = oldList.get(oldItemPosition);
        MODEL _new = newList.get(newItemPosition);
        // Two nulls match; a null against a value never does.
        if (old == null || _new == null) {
            return old == _new;
        }
        if (old instanceof Identifiable && _new instanceof Identifiable) {
            return ((Identifiable)old).isSameAs(_new);
        }
        return old.equals(_new);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL old = oldList.get(oldItemPosition);
        MODEL _new = newList.get(newItemPosition);
        // Identifiable pairs use isSameAs for content as well; any other pair, nulls included,
        // counts as unchanged, so no change event is raised for it.
        if (old instanceof Identifiable && _new instanceof Identifiable) {
            return ((Identifiable) old).isSameAs(_new);
        }
        return true;
    }
}
