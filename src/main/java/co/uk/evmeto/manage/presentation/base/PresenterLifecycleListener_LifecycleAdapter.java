/*
 * Routes lifecycle events to a PresenterLifecycleListener: ON_CREATE calls created, ON_START calls
 * started, ON_STOP calls stopped and ON_DESTROY calls destroyed. Other events, such as ON_RESUME
 * and ON_PAUSE, pass without a call, and a non-null MethodCallsLogger can block a repeat of the
 * same callback.
 */
package co.uk.evmeto.manage.presentation.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class PresenterLifecycleListener_LifecycleAdapter
implements GeneratedAdapter {
    final PresenterLifecycleListener listener;
    PresenterLifecycleListener_LifecycleAdapter(PresenterLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The listener has no handler for all events, so the onAny pass does nothing and only the
        // event-specific pass calls into it.
        if (onAny) {
            return;
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("started", 1)) {
                listener.started();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopped", 1)) {
                listener.stopped();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("created", 1)) {
                listener.created();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroyed", 1)) {
                listener.destroyed();
            }
        }
    }
}
