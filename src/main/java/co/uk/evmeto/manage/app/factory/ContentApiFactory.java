/*
 * Supplies the content API object for injection: each get() call fetches an OkHttpClient and then
 * an Environment from its two providers and hands both to NetworkModule.provideContentApi.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.model.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ContentApiFactory implements Factory {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Environment> environmentProvider;

    @Override
    public Object get() {
        // If provideContentApi returns null, this throws a NullPointerException carrying the
        // message below, so consumers never receive null.
        return Preconditions.checkNotNull(NetworkModule.provideContentApi(this.okHttpClientProvider.get(), this.environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ContentApiFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Environment> environmentProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.environmentProvider = environmentProvider;
    }
}
