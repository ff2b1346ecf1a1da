/*
 * Connects a row View with its ItemPresenter and a HolderContext; the constructor attaches the
 * view to the presenter and points the context back at this holder and its RecyclerView. At bind
 * time the adapter fills the context with the fragment, the shared states array and, for
 * RefreshRecyclerFragment hosts, that fragment's presenter, which item presenters then read.
 */
package app.list.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseFragment;
import ui.refresh.RefreshRecyclerFragment;
import app.paging.model.PagedCollection;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public final ItemPresenter<T> presenter;
    public final HolderContext context;

    public ItemViewHolder(RecyclerView recyclerView, View itemView, ItemPresenter<T> presenter, HolderContext context) {
        super(itemView);
        this.presenter = presenter;
        presenter.attachView(itemView);

        this.context = context;
        context.holder = this;
        context.recyclerView = recyclerView;
    }

    public HolderContext getContext() {
        return context;
    }

    public void setState(SparseArray<Object> state) {
        // Stores the adapter's array itself, so putState writes go straight into the adapter's
        // states.
        context.states = state;
    }

    public void bindModel(BaseFragment fragment) {
        context.model2 = fragment;
        if (fragment instanceof RefreshRecyclerFragment) {
            // Left unchanged for other fragment types, so it keeps any earlier value.
            context.binder = ((RefreshRecyclerFragment) fragment).getPresenter();
        }
    }

    public static class HolderContext {
        public BaseFragment model2;
        public SparseArray<Object> states;
        public ItemViewHolder<?> holder;
        public PagedCollection<?, ?> binder;
        public RecyclerView recyclerView;

        public <E> E getState(int key) {
            return (E) states.get(key);
        }

        public <R extends BaseFragment> R getModel() {
            return (R) model2;
        }

        public ItemViewHolder getHolder() {
            return holder;
        }

        public PagedCollection<?, ?> getBinder() {
            return binder;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public int getPosition2() {
            // Live adapter position, which can be NO_POSITION (-1).
            return holder.getAdapterPosition();
        }

        public <E> void putState(int key, E e) {
            states.put(key, e);
        }
    }


}
