/*
 * Builds a NetworkInfo from the running app, its Environment and the device. get() reads the
 * version name and package name from the package manager and the API key and client secret from
 * the Environment. It also reads the OS release, manufacturer and device from Build, adds the
 * fixed platform string "Android", and rethrows any failure unchanged through sneakyThrow.
 */
package co.uk.evmeto.manage.app.factory;

import android.os.Build;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.model.Environment;
import co.uk.evmeto.manage.app.model.NetworkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkInfoFactory implements Factory {
    private final NetworkModule module;
    private final Provider<App> appProvider;
    private final Provider<Environment> environmentProvider;

    @Override
    public Object get() {
        // getPackageInfo declares a checked exception; it is rethrown unchecked
        try {
            App app = this.appProvider.get();
            Environment env = this.environmentProvider.get();
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            String apiKey = env.getApiKey();
            String clientSecret = env.getClientSecret();
            String osVersion = Build.VERSION.RELEASE;
            String packageName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).packageName;
            // The last argument joins manufacturer and device with " - ", so manufacturer M and
            // device D give "M - D".
            return Preconditions.checkNotNull(new NetworkInfo(versionName, apiKey, clientSecret, osVersion, "Android", packageName, Build.MANUFACTURER + " - " + Build.DEVICE), "Cannot return null from a non-@Nullable @Provides method");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public NetworkInfoFactory(NetworkModule module, Provider<App> appProvider, Provider<Environment> environmentProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.environmentProvider = environmentProvider;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
