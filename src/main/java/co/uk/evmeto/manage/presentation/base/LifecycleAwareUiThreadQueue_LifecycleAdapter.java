/*
 * Relays lifecycle events to a LifecycleAwareUiThreadQueue. On ON_START it calls
 * processQueues$tm_manage_productionRelease on the queue, and it ignores every other event and the
 * onAny pass.
 */
package co.uk.evmeto.manage.presentation.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LifecycleAwareUiThreadQueue_LifecycleAdapter
implements GeneratedAdapter {
    final LifecycleAwareUiThreadQueue queue;
    LifecycleAwareUiThreadQueue_LifecycleAdapter(LifecycleAwareUiThreadQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        // With a logger, approveCall lets this call through only the first time the name and flag
        // are seen in a dispatch, so one event never processes the queue twice. With no logger,
        // the call goes straight through.
        if (!hasLogger || logger.approveCall(
                "processQueues$tm_manage_productionRelease", 1)) {
            this.queue.processQueues$tm_manage_productionRelease();
        }
    }
}
