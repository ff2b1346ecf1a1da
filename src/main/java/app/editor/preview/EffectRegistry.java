/*
 * Maps string keys to TimedItem entries of this filter: register stamps each item with an id from
 * a counter shared by all instances, then adds it, and unregister passes that stored id to
 * removeItem.
 */
package app.editor.preview;

import app.editor.TimedOverlayFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EffectRegistry extends TimedOverlayFilter {
    public static final AtomicInteger nextId = new AtomicInteger();

    public final Map<String, TimedItem> entries = new HashMap<>();

    public void register(String key, TimedItem item) {
        item.id = nextId.getAndIncrement();
        addItem(item);
        // Reusing a key replaces the map entry, but the earlier item is not passed to removeItem.
        entries.put(key, item);
    }

    public TimedItem get(String key) {
        return entries.get(key);
    }

    public boolean unregister(String key) {
        TimedItem item = entries.remove(key);
        return item != null && removeItem(item.id);
    }
}
