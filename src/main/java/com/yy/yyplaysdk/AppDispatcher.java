/*
 * Static router for local-protocol requests. Register requests bypass the handler table and go to
 * the GameAppObject of head.appId, found through SdkManager's app map, which register and
 * unregister maintain. All other requests are looked up by a key that packs group and sub, and are
 * invoked through reflection. addHandler fills the table; a request with no GameAppObject or no
 * handler is dropped without notice.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.service.LocalProtoAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the game's requests inside the SDK: a register request to the GameAppObject of its appId,
 * any other to the handler method annotated with its group/sub (@LocalProtoAnnotation).
 */
public class AppDispatcher {

    /** A handler method and the object it is called on. */
    public static class Handler {
        final Object target;
        final Method method;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    /**
     * Concurrent map keyed by group << 16 | sub; a later addHandler with the same annotation
     * values replaces the earlier method.
     */
    private static final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();

    /** Makes app the one of its appId in SdkManager.apps. */
    public static void register(GameAppObject app) {
        SdkManager.getInstance().apps.put(app.getAppId(), app);
    }

    public static void unregister(GameAppObject app) {
        // The two-argument remove drops the entry only while it still maps to this app, so an old
        // object cannot remove a newer one with the same appId.
        SdkManager.getInstance().apps.remove(app.getAppId(), app);
    }

    /** Registers the @LocalProtoAnnotation methods of target. */
    public static void addHandler(Object target) {
        // getMethods returns only public methods, inherited ones included, so an annotated
        // non-public method is never registered.
        for (Method method : target.getClass().getMethods()) {
            LocalProtoAnnotation annotation = method.getAnnotation(LocalProtoAnnotation.class);
            if (annotation != null) {
                handlers.put(key(annotation.head(), annotation.body()), new Handler(target, method));
            }
        }
    }

    /** The handler of the key group << 16 | sub, or null. */
    public static Handler findHandler(int key) {
        return handlers.get(key);
    }

    public static void dispatch(LocalProto proto) {
        // A registerReq is routed by appId even if its group and sub also match a handler.
        if (proto.body.registerReq != null) {
            GameAppObject app = GameAppObject.findByAppId(proto.head.appId);
            if (app != null) {
                app.onRegister(proto);
            }
            return;
        }
        Handler handler = findHandler(key(proto.head.group, proto.head.sub));
        if (handler == null) {
            return;
        }
        try {
            // The proto is the only argument, so a handler method must take exactly one LocalProto
            // parameter.
            handler.method.invoke(handler.target, proto);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the handler's own exception: a RuntimeException is rethrown unchanged and a
            // checked one is wrapped once, so it surfaces in the caller of dispatch.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static int key(int group, int sub) {
        // Example: group 2, sub 3 gives 2 << 16 | 3 = 131075; sub must stay below 65536, or it
        // spills into the group bits.
        return group << 16 | sub;
    }
}
