package app.paging.model;

/**
 * Default implementation of {@link LoadCallback} interface.
 * 
 * <p>This adapter provides empty implementations of all {@link LoadCallback}
 * methods, allowing subclasses to override only the callbacks they are interested in.</p>
 * 
 * <p><strong>Note:</strong> Direct instantiation results in no-op callbacks.</p>
 * 
 * @see LoadCallback
 */
public class LoadCallbackAdapter implements LoadCallback {

    /**
     * Every callback is empty. Subclasses override only the events they need, and events they
     * don't override are ignored.
     */
    @Override
    public void onLoadStart(boolean initial, boolean cache) {

    }

    @Override
    public void onLoadSuccess(boolean initial, boolean cache) {

    }

    @Override
    public void onLoadError(boolean initial, Throwable throwable) {

    }
}
