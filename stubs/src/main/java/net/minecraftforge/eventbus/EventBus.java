// Stand-in for net.minecraftforge.eventbus.EventBus, which can't be had here.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Dispatches by event type: a listener gets every event that is an instance of its parameter type
 * (and, for generic events, whose generic type equals its filter), in priority order. Canceled
 * events reach only listeners that receive canceled ones.
 */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> eventType; // null: a lambda whose type shows on the first call
        final Type genericFilter;
        final Consumer<Event> call;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();
        final Set<Class<?>> accepted = ConcurrentHashMap.newKeySet();

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> eventType, Type genericFilter, Consumer<Event> call) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.call = call;
        }
    }

    @Override
    public void register(Object target) {
        // a target already registered is left as it is, as Forge does
        if (listeners.stream().anyMatch(l -> l.owner == target)) {
            return;
        }
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to be static because register() was called with a class type.");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to NOT be static because register() was called with an instance.");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + params.length
                        + " arguments. Event handler methods must require a single argument that is a subtype of Event.");
            }
            Type filter = null;
            Type generic = method.getGenericParameterTypes()[0];
            if (GenericEvent.class.isAssignableFrom(params[0]) && generic instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                filter = arg instanceof ParameterizedType inner ? inner.getRawType() : arg;
                if (!(filter instanceof Class)) {
                    filter = null; // a wildcard takes every generic type
                }
            }
            SubscribeEvent ann = method.getAnnotation(SubscribeEvent.class);
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            add(new Listener(target, ann.priority(), ann.receiveCanceled(), params[0], filter, event -> invoke(method, instance, event)));
        }
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // Forge works out the lambda's event type here and throws when it cannot; this stub leaves
        // the type unknown until events are posted, where callUntyped sorts them out.
        add(new Listener(consumer, priority, false, null, null, event -> ((Consumer<Event>) (Consumer<?>) consumer).accept(event)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        // Forge refuses a GenericEvent type in this method and points to addGenericListener; this
        // stub accepts it and ignores the generic type.
        add(new Listener(consumer, priority, receiveCancelled, eventType, null, event -> ((Consumer<Event>) (Consumer<?>) consumer).accept(event)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        add(new Listener(consumer, EventPriority.NORMAL, false, null, genericClassFilter, event -> ((Consumer<Event>) (Consumer<?>) consumer).accept(event)));
    }

    private void add(Listener listener) {
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.add(listener);
        sorted.sort(Comparator.comparing(l -> l.priority)); // stable: equal priorities keep registration order
        listeners.clear();
        listeners.addAll(sorted);
    }

    @Override
    public void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.eventType != null && !l.eventType.isInstance(event)) {
                continue;
            }
            if (l.genericFilter != null && !(event instanceof GenericEvent<?> ge && ge.getGenericType() == l.genericFilter)) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            if (l.eventType != null) {
                l.call.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                callUntyped(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    /**
     * A lambda listener's event type is erased; a ClassCastException thrown by the lambda's own
     * entry cast (the first visible frame is then this method) means the event is not for it.
     */
    private void callUntyped(Listener l, Event event) {
        try {
            l.call.accept(event);
            l.accepted.add(event.getClass());
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            // A cast that the JIT throws often loses its trace; for an event class the lambda has
            // never taken, it is the entry cast too.
            boolean entryCast = trace.length > 0 ? trace[0].getClassName().startsWith(EventBus.class.getName())
                    : !l.accepted.contains(event.getClass());
            if (!entryCast) {
                throw e;
            }
            l.rejected.add(event.getClass());
        }
    }
}
