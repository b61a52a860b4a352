/*
 * Supplies the navigator from AppModule's static provideNavigator, and takes no dependencies from
 * the graph.
 */
package co.uk.evmeto.manage.app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorFactory implements Factory {
    private final AppModule module;

    /**
     * Only stores the module, and nothing is built until get().
     */
    public NavigatorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Delegates to the static AppModule.provideNavigator on every get(). A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
