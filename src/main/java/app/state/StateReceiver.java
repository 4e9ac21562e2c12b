package app.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Platform receiver that hands each intent to the broadcaster that registered it.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final StateBroadcaster broadcaster;

    public StateReceiver(StateBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Forwards every intent unchanged; only intents matching the broadcaster's filter arrive
        // here.
        broadcaster.onReceive(context, intent);
    }
}
