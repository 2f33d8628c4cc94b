/*
 * Scans the target's class chain for observer methods, binds each one to the source through
 * KvoEvent.bind and records the binding, so release undoes exactly what observe made. start and
 * stop are aliases of observe and release for the guest page.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds a page's @KvoAnnotation observer methods to a KVO source while the page is started, and
 * unbinds them again. Only methods whose targetClass the source is an instance of are bound.
 */
public class GuestRegisterTask {
    private final Object target;
    /** {source, key, method name} of each binding made. */
    private final List<Object[]> bindings = new ArrayList<Object[]>();

    public GuestRegisterTask(Object target) {
        this.target = target;
    }

    /**
     * name labels the observed state in the log.
     */
    public void observe(String name, Object source) {
        // The walk stops before Object and reads declared methods, so both private and inherited
        // observer methods are found.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                KvoAnnotation annotation = m.getAnnotation(KvoAnnotation.class);
                // The source must be a KvoEvent.Source, because bind casts it. Methods whose
                // targetClass the source is not an instance of are skipped.
                if (annotation != null && annotation.targetClass().isInstance(source)) {
                    KvoEvent.bind(source, annotation.name(), target, m.getName());
                    bindings.add(new Object[]{source, annotation.name(), m.getName()});
                }
            }
        }
        // The logged count is the total of recorded bindings, including those from earlier observe
        // calls that were not yet released.
        Logger2.debug(target, "observe " + name + ": " + bindings.size() + " bindings");
    }

    public void release() {
        for (Object[] b : bindings) {
            KvoEvent.unbind(b[0], (String) b[1], target, (String) b[2]);
        }
        // Clearing the list makes a second release do nothing.
        bindings.clear();
    }

    /**
     * The guest page's form of observe: binds the page to the given state.
     */
    public void start(String name, Object state) {
        observe(name, state);
    }

    public void stop() {
        release();
    }
}
