package app.paging.model;

import java.util.List;

/**
 * Base interface for managing item collections with various operations.
 * 
 * <p>This interface defines the contract for item collection management, providing
 * basic collection operations like add, remove, and size. It serves as a foundation
 * for more specialized collection interfaces like {@link PagedCollection}.</p>
 * 
 * <p><strong>Key Features:</strong></p>
 * <ul>
 *   <li>Item manipulation operations (add, remove, set)</li>
 *   <li>Collection state queries (size, isEmpty)</li>
 *   <li>Item list access</li>
 *   <li>Bulk operations (clear)</li>
 * </ul>
 * 
 * @param <E> the type of elements in the collection
 */
public interface ItemCollection<E> {

    /**
     * Adds an item to the end of the collection.
     * 
     * @param e the item to add
     */
    public void add(E e);
    
    /**
     * Removes an item from the collection.
     * 
     * @param e the item to remove
     * @return true if the item was removed, false if not found
     */
    public boolean remove(E e);

    /**
     * Adds an item at a specific position in the collection.
     * 
     * @param location the position to insert the item (0-based index)
     * @param e the item to add
     */
    public void add(int location, E e);
    
    /**
     * Replaces the item at the specified position.
     * 
     * @param location the position of the item to replace (0-based index)
     * @param e the new item
     * @return the item previously at that position
     */
    public E set(int location, E e);

    /**
     * Returns the current number of items in the collection.
     * 
     * @return the number of items in the collection
     */
    public int size();
    
    /**
     * Checks if the collection is empty.
     * 
     * @return true if the collection contains no items, false otherwise
     */
    boolean isEmpty();

    /**
     * Returns the list of items in the collection.
     * 
     * @return the list of items in the collection
     */
    public List<E> getItems();

    /**
     * Removes all items from the collection.
     */
    void clear();
}
