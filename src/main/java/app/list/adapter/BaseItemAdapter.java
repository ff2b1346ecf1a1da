/*
 * Holds a list of items for a RecyclerView and builds each row from two subclass-supplied parts: a
 * View from createView and an ItemPresenter from createPresenter, joined in an ItemViewHolder. The
 * mutators change the list and then send the matching RecyclerView notification, except setItems,
 * which sends none. At bind time the holder's context receives the delegate fragment and the
 * shared states array before the presenter binds the item, so presenters can read both. Created
 * holders are tracked through weak references so that their presenters can later be destroyed
 * together by recycleHolders.
 */
package app.list.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.refresh.RefreshRecyclerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * One weak reference per holder created, in creation order; entries whose holder has been
     * garbage collected stay in the list and are skipped by recycleHolders.
     */
    public final List<WeakReference<ItemViewHolder<T>>> holders = new ArrayList<WeakReference<ItemViewHolder<T>>>();
    public final List<T> items = new ArrayList<>();
    /**
     * Keyed extras handed by reference to every bound holder's context, so a value put here is
     * visible to presenters the next time they read it.
     */
    public final SparseArray<Object> states = new SparseArray<>();
    /**
     * Set in onAttachedToRecyclerView and passed into each holder created afterwards.
     */
    public RecyclerView recyclerView;

    public RefreshRecyclerFragment<T> delegate;

    public void setItem(int position, @androidx.annotation.NonNull T t) {
        items.set(position, t);
        notifyItemChanged(position);
    }

    public void setDelegate(RefreshRecyclerFragment<T> delegate) {
        this.delegate = delegate;
    }

    public void setItems(List<T> list) {
        if (list == null) {
            throw new IllegalArgumentException("can not set null list");
        }

        // Replaces the contents without any notify call, so the RecyclerView shows the new list
        // only after the caller notifies it separately.
        items.clear();
        items.addAll(list);
    }

    public void insertItem(int position, @androidx.annotation.NonNull T t) {
        items.add(position, t);
        notifyItemInserted(position);
    }

    public void addItem(@androidx.annotation.NonNull T model) {
        items.add(model);
        if (items.size() > 0) {
            notifyItemInserted(items.size() - 1);
        }
    }

    public void addItems(@androidx.annotation.NonNull Collection<T> newItems) {
        // The inserted range starts at the old size; for example 3 existing items plus 2 new ones
        // notify the range starting at 3 with count 2.
        int positionStart = 0;
        if (items.size() > 0) {
            // new items start right after the current last item
            positionStart = items.size();
        }

        items.addAll(newItems);
        if (positionStart >= 0) {
            notifyItemRangeInserted(positionStart, newItems.size());
        }
    }

    public void setState(int key, Object state) {
        states.put(key, state);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T model) {
        // indexOf gives -1 when the item is absent, which equals NO_POSITION, so an absent item
        // changes nothing and sends no notification; remove(model) drops the same first equal
        // element that indexOf found.
        int position = items.indexOf(model);
        items.remove(model);
        if (position != RecyclerView.NO_POSITION) {
            notifyItemRemoved(position);
        }
    }

    public T getItem(int position) {
        // Out-of-range positions, negative ones included, yield null rather than throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        // The size is read before clearing because the removal range needs the old count.
        int oldSize = items.size();
        items.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    public boolean containsItem(Object model) {
        return items.contains(model);
    }

    public <T> T getState(int key) {
        return (T) states.get(key);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id follows its slot and changes when the
        // item moves.
        return position;
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract ItemPresenter<T> createPresenter(int viewType);

    public RefreshRecyclerFragment<T> getDelegate() {
        return delegate;
    }

    public int indexOfItem(T model) {
        return items.indexOf(model);
    }

    public List<T> getItems2() {
        return items;
    }

    public void onBeforeBind(ItemViewHolder holder, int position) {

    }

    public void onAfterBind(ItemViewHolder holder, int position) {

    }

    public ItemViewHolder.HolderContext createHolderContext() {
        return new ItemViewHolder.HolderContext();
    }

    public List<WeakReference<ItemViewHolder<T>>> getHolders() {
        return holders;
    }

    public boolean isEmpty2() {
        return items.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only holders whose views are current children of the RecyclerView are visited; holders
        // sitting in the recycled pool are not reached by this loop.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));

            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                // skips presenters that are missing or already destroyed
                if (holder.presenter == null || holder.presenter.isDestroyed()) {
                    continue;
                }
                holder.presenter.destroy();
            }
        }
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        // Order matters: the context gets the fragment and states before the presenter binds, so
        // the presenter can use them inside bindModel.
        onBeforeBind(holder, position);

        holder.bindModel(delegate);
        holder.setState(states);
        // getItem returns null for an out-of-range position, and the presenter then binds that
        // null.
        holder.presenter.bindModel(getItem(position), holder.getContext());

        onAfterBind(holder, position);
    }

    @Override
    public final ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createView(parent, viewType);
        ItemPresenter<T> itemPresenter = createPresenter(viewType);
        ItemViewHolder.HolderContext context = createHolderContext();
        // The holder constructor attaches the view to the presenter and links the context back to
        // the holder and the RecyclerView.
        ItemViewHolder<T> viewHolder = new ItemViewHolder<>(recyclerView, itemView, itemPresenter, context);
        holders.add(new WeakReference<>(viewHolder));
        return viewHolder;
    }

    public void recycleHolders() {
        for (WeakReference<ItemViewHolder<T>> reference : holders) {
            ItemViewHolder holder = reference.get();
            if (holder != null) {
                // Destroys the presenter of each holder still in memory, whether its view is
                // attached or not.
                holder.presenter.destroy();
            }
        }
    }
}
