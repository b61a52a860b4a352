/*
 * Supplies the URL launcher from AppModule's static provideUrlLauncher, and draws nothing else
 * from the graph.
 */
package co.uk.evmeto.manage.app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UrlLauncherFactory implements Factory {
    private final AppModule module;

    /**
     * Only stores the module, and the launcher is made on each get().
     */
    public UrlLauncherFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Calls the static AppModule.provideUrlLauncher on every get(). A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideUrlLauncher(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
