/*
 * Relays broadcasts to a set of state listeners. A receiver is registered on the application
 * context only while the listening flag is on or at least one listener exists, and it is removed
 * once both are gone. Subclasses turn each intent into a state in onReceive. dispatch then hands
 * that state to a snapshot of the listeners.
 */
package app.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.ResultSource;

import java.util.HashSet;
import java.util.Set;

public abstract class StateBroadcaster<StateT> {

    public final ResultSource source;
    public final IntentFilter filter;
    public final Context context;
    public final Set<StateListener<StateT>> listeners = new HashSet<>();
    public StateReceiver receiver = null;
    public volatile boolean listening = false;

    public StateBroadcaster(ResultSource source, IntentFilter filter, Context context) {
        this.source = source;
        this.filter = filter;
        // The application context is used when one is available. If getApplicationContext returns
        // null, the given context is kept.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
    }

    public abstract void onReceive(Context context, Intent intent);

    /**
     * Registers when there is a need and no receiver, and unregisters when there is neither.
     * Calling it again with nothing changed does nothing, so it can follow any change to the flag
     * or the listener set.
     */
    public final void updateRegistration() {
        if ((listening || !listeners.isEmpty()) && (receiver == null)) {
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, filter);
        }
        if (!listening && listeners.isEmpty() && (receiver != null)) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void dispatch(StateT state) {
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (StateListener<StateT> listener : new HashSet<>(listeners)) {
            listener.onState(state);
        }
    }

    public final synchronized void setListening(boolean listening) {
        this.listening = listening;
        updateRegistration();
    }

    public final synchronized boolean isRegistered() {
        return receiver != null;
    }
}
