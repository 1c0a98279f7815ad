// Stand-in for Forge's event bus: static @SubscribeEvent handlers, reached by events of their parameter type or a subtype.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private record Listener(Class<?> type, Method method) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Class<?> owner) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                listeners.add(new Listener(method.getParameterTypes()[0], method));
            }
        }
    }

    public void clear() {
        listeners.clear();
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        // Every matching handler runs, in registration order, even once the event is cancelled;
        // Forge's bus orders by priority and skips cancelled events for handlers without
        // receiveCanceled.
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type().isInstance(event)) {
                try {
                    listener.method().invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException runtime) {
                        throw runtime;
                    }
                    if (e.getCause() instanceof Error error) {
                        throw error;
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
