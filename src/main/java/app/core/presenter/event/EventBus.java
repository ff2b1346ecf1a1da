/*
 * Type-keyed event bus: each listener is filed under the event class named by its EventListener
 * type argument. Posting hands an event to every listener filed under the event's exact runtime
 * class, through the dispatcher chosen by channel number. Listener lists are copy-on-write, so the
 * loop in postToChannel walks a snapshot while register and unregister change the lists.
 */
package app.core.presenter.event;

import android.util.SparseArray;

import app.core.presenter.event.dispatch.EventDispatcher;
import app.core.presenter.event.dispatch.FallbackEventDispatcher;
import app.core.presenter.event.dispatch.PrimaryEventDispatcher;
import app.core.presenter.event.dispatch.SecondaryEventDispatcher;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     desc   : 事件总线
 * </pre>
 */
public final class EventBus<LISTENER extends EventListener<?>> {

    static {
        new EventBus<>();
    }

    /**
     * Channel numbers map to dispatchers: 1 primary (the default for post), 2 secondary, 0
     * fallback; postToChannel needs one of these keys.
     */
    public static final SparseArray<EventDispatcher> DISPATCHERS = new SparseArray<EventDispatcher>() {{
        put(1, new PrimaryEventDispatcher());
        put(2, new SecondaryEventDispatcher());
        put(0, new FallbackEventDispatcher());
    }};

    public final Map<Type, List<LISTENER>> listenersByType = new ConcurrentHashMap<>();

    /**
     * Walks up plain superclasses to the first parameterized one and returns its first type
     * argument: Foo extends EventListener<Bar> gives Bar, and Baz extends Foo also gives Bar; a
     * chain with no parameterized superclass throws.
     */
    public final Type resolveEventType(@NonNull LISTENER listener) {
        Type superclass = listener.getClass().getGenericSuperclass();
        while (superclass instanceof Class) superclass = ((Class<?>) superclass).getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else throw new RuntimeException("listener must be parameterized");
    }

    /**
     * 向{@link PrimaryEventDispatcher}通道发送事件
     */
    public <EVENT> void post(@NonNull EVENT event) {
        postToChannel(event, 1);
    }

    public <EVENT> void postToChannel(@NonNull EVENT event, int channel) {
        // Lookup uses the exact class, so a listener for a supertype does not receive subclass
        // events.
        List<LISTENER> listenerCollection = listenersByType.get(event.getClass());
        if (listenerCollection == null || listenerCollection.isEmpty()) return;
        for (LISTENER listener : listenerCollection) DISPATCHERS.get(channel).dispatch(listener, event);
    }

    public void register(@NonNull LISTENER listener) {
        Type type = resolveEventType(listener);
        if (type == Object.class) throw new RuntimeException("type argument must not be Object.class");
        List<LISTENER> listenerList = listenersByType.get(type);
        if (listenerList == null) {
            // The second check under the lock makes two concurrent registrations for a new type
            // share one list.
            synchronized (listenersByType) {
                if (listenersByType.get(type) == null) {
                    listenersByType.put(type, listenerList = new CopyOnWriteArrayList<>());
                } else {
                    listenerList = listenersByType.get(type);
                }
            }
        }
        // Duplicates by equals are ignored, so registering twice still delivers once.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void unregister(@NonNull LISTENER listener) {
        Type type = resolveEventType(listener);
        if (type == Object.class) throw new RuntimeException("type argument must not be Object.class");
        List<LISTENER> listenerList = listenersByType.get(type);
        if (listenerList == null) return;
        synchronized (listenersByType) {
            for (int i = 0; i < listenerList.size(); i++) {
                // Removal matches by identity and stops at the first hit.
                if (listenerList.get(i) == listener) {
                    listenerList.remove(i);
                    return;
                }
            }
        }
    }

}
