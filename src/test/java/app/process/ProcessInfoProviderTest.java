/*
 * Checks that ProcessInfoProvider asks its supplier for a new context on each get and builds a
 * separate ProcessLogger from each one.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessInfoProviderTest {

    @Test
    public void eachGetBuildsALoggerFromTheContextSuppliedThen() {
        List<String> asked = new ArrayList<>();
        List<Context> supplied = new ArrayList<>();
        // Each supplied context records its own index whenever its package name is read, so the
        // log shows which context each get used.
        ProcessInfoProvider provider = new ProcessInfoProvider(() -> {
            Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public String getPackageName() {
                    asked.add("context " + supplied.indexOf(this));
                    return super.getPackageName();
                }
            };
            supplied.add(context);
            return context;
        });

        Object first = provider.get();
        Object second = provider.get();

        assertTrue(first instanceof ProcessLogger);
        assertNotSame(first, second);
        // One entry per get, in order, shows that the first get read context 0 and the second read
        // context 1; the context is not reused between gets.
        assertEquals(Arrays.asList("context 0", "context 1"), asked);
    }
}
