/*
 * Tests how StateBroadcaster registers its receiver. The broadcaster is a subclass whose onReceive
 * records the "state" extra, built with a null first argument and a filter for one action. One
 * test turns listening on twice, expects a single StateReceiver that sees only the matching
 * action, and expects it to be dropped when listening is off. The other adds two listeners,
 * expects dispatch to reach each, and expects the receiver to stay while listeners remain, even
 * with listening off.
 */
package app.state;

import static com.tordabex.dailytask.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateBroadcasterTest {

    private static final String ACTION = "com.tordabex.dailytask.STATE";

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();

    private final StateBroadcaster<String> broadcaster =
            new StateBroadcaster<String>(null, new IntentFilter(ACTION), application) {
                @Override
                public void onReceive(Context context, Intent intent) {
                    received.add(intent.getStringExtra("state"));
                }
            };

    /**
     * Counts only StateReceiver wrappers, so receivers registered by anything else in the
     * application do not affect the result.
     */
    private long ourReceivers() {
        return shadowOf(application).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof StateReceiver).count();
    }

    @Test
    public void listeningRegistersOneReceiverThatGetsMatchingBroadcasts() {
        broadcaster.setListening(true);
        // A second true must not register again, and the count of one checks this.
        broadcaster.setListening(true);
        assertEquals(1, ourReceivers());

        application.sendBroadcast(new Intent(ACTION).putExtra("state", "synced"));
        application.sendBroadcast(new Intent("other.ACTION").putExtra("state", "ignored"));
        // Delivery is queued rather than immediate, so received is checked only after idle. The
        // other action never reaches onReceive because of the filter.
        idle();
        assertEquals(Arrays.asList("synced"), received);

        broadcaster.setListening(false);
        assertFalse(broadcaster.isRegistered());
        assertEquals(0, ourReceivers());
    }

    @Test
    public void listenersKeepTheReceiverAndEachGetsEveryState() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        StateListener<String> one = first::add;
        broadcaster.listeners.add(one);
        broadcaster.listeners.add(second::add);
        // The listener list is changed directly, so updateRegistration is called to apply the
        // change.
        broadcaster.updateRegistration();
        assertTrue(broadcaster.isRegistered());

        broadcaster.dispatch("online");
        assertEquals(Arrays.asList("online"), first);
        assertEquals(Arrays.asList("online"), second);

        broadcaster.setListening(false);
        // Listeners still in the list keep the receiver registered after listening is turned off.
        // Only clearing them and calling updateRegistration removes it.
        assertTrue(broadcaster.isRegistered());
        broadcaster.listeners.clear();
        broadcaster.updateRegistration();
        assertEquals(0, ourReceivers());
    }
}
