/*
 * Abstract holder for a public name-to-Number table and an object list; finalization empties both,
 * and the finally block makes sure the superclass finalizer still runs.
 */
package app.device.camera.cache;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class ResourceCache {
    public Hashtable<String, Number> numbers;
    public ArrayList<Object> objects;

    @Override
    public void finalize() throws Throwable {
        try {
            numbers.clear();
            objects.clear();
        } finally {
            super.finalize();
        }
    }
}
