/*
 * Lets objects observe named fields of a Source by reflection. bind finds the observer method by
 * name, reads its annotation to choose the thread, and stores a Binding in the source's per-key
 * list. Source.setValue writes the annotated field and, on a real change, copies that key's
 * bindings and calls each one through deliver with a KvoChange. unbind and Source.clear remove
 * bindings. The bindings map is guarded by the source's own monitor.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key-value observing. A Source names its observable fields with @KvoAnnotation(name = key);
 * observers are methods taking one ChangeEvent (or KvoChange), bound to a source's key with
 * bind(source, key, target, methodName). A method annotated with thread = 1 is called on the main
 * thread, any other on the thread that changed the value.
 */
public class KvoEvent {

    /**
     * Binds target's method methodName to key of source (a Source). Binding the same method to
     * the same key twice keeps one binding.
     */
    public static void bind(Object source, String key, Object target, String methodName) {
        // findMethod returns the first method with that name and one parameter, searching from the
        // target's class upward, and throws when there is none. Without a KvoAnnotation the
        // observer runs on the thread that changed the value.
        Method method = findMethod(target.getClass(), methodName);
        KvoAnnotation annotation = method.getAnnotation(KvoAnnotation.class);
        ((Source) source).addBinding(key, new Binding(target, method, annotation != null && annotation.thread() == 1));
    }

    /**
     * Removes every binding of this target on the key whose method has the given name. The cast
     * requires a Source.
     */
    public static void unbind(Object source, String key, Object target, String methodName) {
        ((Source) source).removeBinding(key, target, methodName);
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                    // setAccessible lets private observer methods be invoked. The parameter type
                    // is not checked here, so a mismatch shows up only when an event is delivered.
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no observer method " + name);
    }

    /**
     * Calls method on target with args: on the main thread when onMainThread (at once if already
     * there, else posted), otherwise on the calling thread. Shared with SdkGlobal.EventBus.
     */
    static void deliver(final Object target, final Method method, boolean onMainThread, final Object... args) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    // invoke wraps whatever the observer throws in InvocationTargetException.
                    // Runtime exceptions and errors are rethrown unchanged so they surface as
                    // themselves, and checked causes are wrapped in RuntimeException.
                    method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        };
        // When the call is posted to the main thread, an observer's exception is thrown there and
        // never reaches the caller of setValue.
        if (onMainThread) {
            ThreadUtils.runOnUiThread(call);
        } else {
            call.run();
        }
    }

    /**
     * One observer: the target object, its resolved method, and whether it must run on the main
     * thread.
     */
    private static class Binding {
        final Object target;
        final Method method;
        final boolean onMainThread;

        Binding(Object target, Method method, boolean onMainThread) {
            this.target = target;
            this.method = method;
            this.onMainThread = onMainThread;
        }
    }

    /**
     * An observable object. setValue writes the field annotated @KvoAnnotation(name = key) (in
     * this class or a superclass) and, when the value differs from the old one (equals), tells the
     * observers bound to that key. A key without such a field is neither written nor notified.
     */
    public static class Source {
        /** Transient, so Gson and row mappers leave the observers out. */
        private transient Map<String, List<Binding>> kvoBindings;

        public void setValue(String key, Object value) {
            // The field lookup happens outside the lock. A key without an annotated field returns
            // before any locking or notification.
            Field field = findField(key);
            if (field == null) {
                return;
            }
            synchronized (this) {
                try {
                    Object old = field.get(this);
                    // The compare and write happen under the lock, so two threads cannot both see
                    // the same old value. With "a" stored, setValue("a") does nothing, and
                    // setValue("b") writes and notifies; null equals null.
                    if (old == null ? value == null : old.equals(value)) {
                        return;
                    }
                    field.set(this, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Observers are called outside the lock with the value just set, so a slow observer
            // does not hold up other threads' setValue.
            notifyObservers(key, value);
        }

        /**
         * Tells the observers of key about the field's current value without writing it, e.g.
         * after the field was assigned directly.
         */
        public void notifyKvoEvent(String key) {
            Field field = findField(key);
            Object value;
            try {
                // A key without a field still notifies, with a null value, unlike setValue.
                value = field == null ? null : field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            notifyObservers(key, value);
        }

        /**
         * Drops every observer bound to this source.
         */
        public synchronized void clear() {
            // The next addBinding recreates the map.
            kvoBindings = null;
        }

        private Field findField(String key) {
            // The walk stops at Source, so Source's own fields are never matched. A matching field
            // in a subclass wins over one in its superclass.
            for (Class<?> c = getClass(); c != Source.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    KvoAnnotation annotation = f.getAnnotation(KvoAnnotation.class);
                    if (annotation != null && annotation.name().equals(key)) {
                        f.setAccessible(true);
                        return f;
                    }
                }
            }
            return null;
        }

        private void notifyObservers(String key, Object value) {
            List<Binding> observers;
            synchronized (this) {
                List<Binding> bound = kvoBindings == null ? null : kvoBindings.get(key);
                if (bound == null) {
                    return;
                }
                // The copy is made under the lock, so binds and unbinds during delivery do not
                // disturb the loop. A binding removed mid-delivery still receives this change.
                observers = new ArrayList<Binding>(bound);
            }
            for (Binding b : observers) {
                // Each observer gets its own KvoChange carrying the key and value.
                deliver(b.target, b.method, b.onMainThread, new KvoChange(key, value));
            }
        }

        synchronized void addBinding(String key, Binding binding) {
            // The map and the per-key list are created lazily on first bind.
            if (kvoBindings == null) {
                kvoBindings = new HashMap<String, List<Binding>>();
            }
            List<Binding> bound = kvoBindings.get(key);
            if (bound == null) {
                bound = new ArrayList<Binding>();
                kvoBindings.put(key, bound);
            }
            for (Binding b : bound) {
                // Duplicates are judged by target identity and equal Method, so binding the same
                // method of another target object adds a new entry.
                if (b.target == binding.target && b.method.equals(binding.method)) {
                    return;
                }
            }
            bound.add(binding);
        }

        synchronized void removeBinding(String key, Object target, String methodName) {
            List<Binding> bound = kvoBindings == null ? null : kvoBindings.get(key);
            if (bound != null) {
                // The loop runs backwards so that removing an entry does not shift the ones not
                // yet checked.
                for (int i = bound.size() - 1; i >= 0; i--) {
                    if (bound.get(i).target == target && bound.get(i).method.getName().equals(methodName)) {
                        bound.remove(i);
                    }
                }
            }
        }
    }

    /**
     * The same as Source, under the name TabConfig.TabInfo extends.
     */
    public static class KvoObject extends Source {
    }

    /**
     * One change: the key and its new value.
     */
    public static class ChangeEvent {
        public final String key;
        private final Object value;

        ChangeEvent(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public <T> T getNewValue(Class<T> type) {
            // type.cast throws ClassCastException when the value is not of type, and lets null
            // through as null. getNewValue and getValue behave the same.
            return type.cast(value);
        }

        public <T> T getValue(Class<T> type) {
            return type.cast(value);
        }

        /**
         * The new value, or defaultValue when it is null.
         */
        public <T> T getValue(Class<T> type, T defaultValue) {
            // For example, with a null value, getValue(String.class, "x") returns "x".
            return value == null ? defaultValue : type.cast(value);
        }
    }

    /**
     * The same change event under the name observers in the login pages take; every event
     * delivered is a KvoChange, so methods taking either type receive it.
     */
    public static class KvoChange extends ChangeEvent {
        /**
         * The constructor is package-private, so only code in this package creates change events.
         */
        KvoChange(String key, Object value) {
            super(key, value);
        }
    }
}
