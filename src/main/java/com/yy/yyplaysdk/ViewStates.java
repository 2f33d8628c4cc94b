/*
 * Bundles the five KVO states of one game's screens. resetAll and hideAll walk the all array, so a
 * state added as a field must also be added there to be reset or hidden.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.lang.reflect.Field;

/**
 * The view states of one game's SDK screens; each screen observes its own.
 */
public class ViewStates {
    public final LoginViewState login = new LoginViewState();
    public final UpgradeViewState upgrade = new UpgradeViewState();
    public final ShowState bindAccount = new ShowState();
    public final ShowState text = new ShowState();
    public final ShowState registerState = new ShowState();

    private final KvoEvent.Source[] all = {login, upgrade, bindAccount, text, registerState};

    /**
     * A state that is shown or hidden, with the view it shows and a text.
     */
    public static class ShowState extends KvoEvent.Source {
        @KvoAnnotation(name = "show")
        public boolean show;
        @KvoAnnotation(name = "showView")
        public int showView;
        @KvoAnnotation(name = "text")
        public String text;
    }

    /**
     * Puts every observed value of every state back to its initial value (observers are told) and
     * drops the pending login request.
     */
    public void resetAll() {
        login.pendingProto = null;
        for (KvoEvent.Source state : all) {
            try {
                // A fresh instance from the no-argument constructor supplies each field's initial
                // value.
                Object initial = state.getClass().newInstance();
                // Stops at KvoEvent.Source, so only fields of the state's own classes are reset.
                for (Class<?> c = state.getClass(); c != KvoEvent.Source.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        KvoAnnotation a = f.getAnnotation(KvoAnnotation.class);
                        if (a != null) {
                            f.setAccessible(true);
                            // Going through setValue notifies observers: resetting upgrade sends
                            // show false and showView 0, which closes an open UpgradeActivity.
                            // getDeclaredFields returns fields in no set order, so observers may
                            // see the values change in any order.
                            state.setValue(a.name(), f.get(initial));
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Hides every screen. */
    public void hideAll() {
        for (KvoEvent.Source state : all) {
            state.setValue("show", false);
        }
    }
}
