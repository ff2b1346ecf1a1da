/*
 * Keeps a two-way mapping between caller objects and the integer ids this subtitle filter hands
 * out, so entries can be looked up or removed by object; bindObject and the h override keep both
 * maps in step.
 */
package app.editor.preview;

import android.content.Context;

import com.kwai.video.clipkit.SubTitleEffectFilter;

import java.util.HashMap;
import java.util.Map;

public class TrackedSubtitleFilter extends SubTitleEffectFilter {

    public final Map<Object, Integer> objectToId = new HashMap<>();
    public final Map<Integer, Object> idToObject = new HashMap<>();

    public TrackedSubtitleFilter(Context context) {
        super(context);
    }

    @Override
    public boolean h(int index) {
        if (super.h(index)) {
            // Runs only after super.h succeeds, so a failed call leaves both maps unchanged.
            objectToId.remove(idToObject.remove(index));
            return true;
        } else {
            return false;
        }
    }

    public int bindObject(b_2 config, Object obj) {
        int id = g(config);
        objectToId.put(obj, id);
        idToObject.put(id, obj);
        return id;
    }

    public int idOf(Object obj) {
        Integer id = objectToId.get(obj);
        // Unbound objects give -1.
        return id == null ? -1 : id;
    }

    public boolean removeObject(Object obj) {
        Integer id = objectToId.get(obj);
        return id != null && h(id);
    }
}
