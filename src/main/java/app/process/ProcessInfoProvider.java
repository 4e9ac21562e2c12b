/*
 * Supplies a new ProcessLogger on each get call, built from whatever context the wrapped context
 * supplier returns at that moment.
 */
package app.process;

import android.content.Context;

import app.core.Supplier;

public final class ProcessInfoProvider implements Supplier {
    public final Supplier<Context> contextProvider;

    public ProcessInfoProvider(Supplier<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        return new ProcessLogger(context);
    }
}
