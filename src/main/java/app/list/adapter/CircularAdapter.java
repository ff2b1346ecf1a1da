package app.list.adapter;

/**
 * Adapter that repeats its items endlessly; positions wrap around the item list.
 */
public abstract class CircularAdapter<T> extends BaseItemAdapter<T> {
    /**
     * Positions beyond the list wrap around: with 3 items, position 7 shows item 1.
     */
    @Override
    public T getItem(int position) {
        if (isEmpty2()) {
            return null;
        }
        return super.getItem(position % getItems2().size());
    }

    @Override
    public int getItemCount() {
        if (isEmpty2()) {
            return 0;
        }
        // The largest int makes the list effectively endless.
        return Integer.MAX_VALUE;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position % getItems2().size());
    }
}
