/*
 * Builds the app's object graph in two tiers. The app tier comes from an AppModule and holds the
 * App, its context, the analytics back end, the Navigator and the UrlLauncher. The screen tier
 * comes from an InjectionModule and a NetworkModule and holds the repositories, view models, HTTP
 * client and APIs. inject(App) installs two class-keyed dispatching injectors, one for three
 * activities and one for fifteen fragments. When Android asks to inject a screen, the matching
 * provider hands out a fresh builder; the builder is seeded with the screen and builds a
 * per-screen injector whose inject() fills the screen's fields. Objects wrapped in DoubleCheck are
 * made on the first get() and reused for the life of the component that owns them.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.util.AppContext;
import co.uk.evmeto.manage.app.util.EnvironmentManager;
import co.uk.evmeto.manage.app.util.Navigator;
import co.uk.evmeto.manage.app.util.UrlLauncher;
import co.uk.evmeto.manage.app.internal.AuthInterceptor;
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo;
import co.uk.evmeto.manage.app.model.Environment;
import co.uk.evmeto.manage.app.model.Environments;
import co.uk.evmeto.manage.app.model.NetworkInfo;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.ConfigRepository;
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel;
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.net.tesco.apis.AccountApi;
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi;
import co.uk.evmeto.manage.net.tesco.apis.ConfigApi;
import co.uk.evmeto.manage.net.tesco.apis.ContentApi;
import co.uk.evmeto.manage.presentation.bill.BillContract;
import co.uk.evmeto.manage.presentation.bill.BillFragment;
import co.uk.evmeto.manage.presentation.bill.factory.BillBindings;
import co.uk.evmeto.manage.presentation.bill.factory.BillProviderFactory;
import co.uk.evmeto.manage.presentation.billDetail.BillDetailContract;
import co.uk.evmeto.manage.presentation.billDetail.BillDetailFragment;
import co.uk.evmeto.manage.presentation.billDetail.factory.BillDetailBindings;
import co.uk.evmeto.manage.presentation.billDetail.factory.BillDetailProviderFactory;
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectContract;
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment;
import co.uk.evmeto.manage.presentation.bundleSelect.factory.BundleSelectModule;
import co.uk.evmeto.manage.presentation.bundleSelect.factory.BundleSelectProvidesFactory;
import co.uk.evmeto.manage.presentation.clubcard.ClubcardContract;
import co.uk.evmeto.manage.presentation.clubcard.ClubcardFragment;
import co.uk.evmeto.manage.presentation.clubcard.factory.ClubcardModule;
import co.uk.evmeto.manage.presentation.clubcard.factory.ClubcardProvidesFactory;
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity;
import co.uk.evmeto.manage.presentation.credentials.CredentialsContract;
import co.uk.evmeto.manage.presentation.credentials.factory.CredentialsModule;
import co.uk.evmeto.manage.presentation.credentials.factory.CredentialsProvidesFactory;
import co.uk.evmeto.manage.presentation.faq.FaqContract;
import co.uk.evmeto.manage.presentation.faq.FaqFragment;
import co.uk.evmeto.manage.presentation.faq.factory.FaqModule;
import co.uk.evmeto.manage.presentation.faq.factory.FaqProvidesFactory;
import co.uk.evmeto.manage.presentation.links.LinksContract;
import co.uk.evmeto.manage.presentation.links.LinksFragment;
import co.uk.evmeto.manage.presentation.links.factory.LinksModule;
import co.uk.evmeto.manage.presentation.links.factory.LinksProvidesFactory;
import co.uk.evmeto.manage.presentation.login.SettingsContract;
import co.uk.evmeto.manage.presentation.login.SettingsFragment;
import co.uk.evmeto.manage.presentation.auth.SettingsModule;
import co.uk.evmeto.manage.presentation.auth.SettingsProvidesFactory;
import co.uk.evmeto.manage.presentation.main.MainActivity;
import co.uk.evmeto.manage.presentation.main.MainContract;
import co.uk.evmeto.manage.presentation.main.factory.MainModule;
import co.uk.evmeto.manage.presentation.main.factory.MainProvidesFactory;
import co.uk.evmeto.manage.presentation.more.MoreContract;
import co.uk.evmeto.manage.presentation.more.MoreFragment;
import co.uk.evmeto.manage.presentation.di.settings.MoreModule;
import co.uk.evmeto.manage.presentation.di.settings.MoreProvidesFactory;
import co.uk.evmeto.manage.presentation.pin.PinContract;
import co.uk.evmeto.manage.presentation.pin.PinFragment;
import co.uk.evmeto.manage.presentation.pin.injection.PinModuleProvideFactory;
import co.uk.evmeto.manage.presentation.registration.RegistrationContract;
import co.uk.evmeto.manage.presentation.registration.RegistrationFragment;
import co.uk.evmeto.manage.presentation.roaming.RoamingContract;
import co.uk.evmeto.manage.presentation.roaming.RoamingFragment;
import co.uk.evmeto.manage.presentation.roaming.injection.RoamingModuleProvideFactory;
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesContract;
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesFragment;
import co.uk.evmeto.manage.presentation.tariff.TariffContract;
import co.uk.evmeto.manage.presentation.tariff.TariffFragment;
import co.uk.evmeto.manage.presentation.tariff.cca.CcaContract;
import co.uk.evmeto.manage.presentation.tariff.cca.CcaFragment;
import co.uk.evmeto.manage.presentation.tariff.cca.injection.CcaModule;
import co.uk.evmeto.manage.presentation.tariff.cca.injection.CcaProvidesFactory;
import co.uk.evmeto.manage.presentation.tariff.injection.TariffModule;
import co.uk.evmeto.manage.presentation.tariff.injection.TariffModuleProvideFactory;
import co.uk.evmeto.manage.presentation.usage.AllowanceFormatter;
import co.uk.evmeto.manage.presentation.usage.ExpiryTimeConverter;
import co.uk.evmeto.manage.presentation.usage.UsageContract;
import co.uk.evmeto.manage.presentation.usage.UsageFragment;
import co.uk.evmeto.manage.presentation.usage.injection.UsageModule;
import co.uk.evmeto.manage.presentation.usage.injection.UsageProvidesFactory;
import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity;
import co.uk.evmeto.manage.presentation.welcome.WelcomeContract;
import co.uk.evmeto.manage.presentation.welcome.injection.WelcomeModule;
import co.uk.evmeto.manage.presentation.welcome.injection.WelcomeProvidesFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Top-level component. Its constructor is private, so outside code gets one through builder() and
 * reaches screen injection only through injectorBuilder().
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * These five app-tier providers are assigned once in the constructor and read directly by the
     * nested screen classes. Each wraps its factory in DoubleCheck, so every screen that reads
     * navigatorProvider, for example, receives the same Navigator object.
     */
    Provider<AnalyticsTracker.AnalyticsProvider> analyticsProvider;
    Provider<AppContext> appContextProvider;
    Provider<App> appProvider;
    Provider<Navigator> navigatorProvider;
    Provider<UrlLauncher> urlLauncherProvider;

    /**
     * Each factory is given the same AppModule. DoubleCheck delays the call into the module until
     * the first get() and caches the result, so none of these five objects exists yet when the
     * constructor returns.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        appProvider = DoubleCheck.provider(new AppProviderFactory(builder.appModule));
        appContextProvider = DoubleCheck.provider(new AppContextFactory(builder.appModule));
        analyticsProvider = DoubleCheck.provider(new AnalyticsProviderFactory(builder.appModule));
        navigatorProvider = DoubleCheck.provider(new NavigatorFactory(builder.appModule));
        urlLauncherProvider = DoubleCheck.provider(new UrlLauncherFactory(builder.appModule));
    }

    /**
     * Entry point for the app tier. Callers must pass an AppModule through setModule before
     * build(), or build() throws IllegalStateException.
     */
    public static AppComponent.AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @Override
    public final AppInjector.ScreenComponentBuilder injectorBuilder() {
        return new ScreenComponentBuilder();
    }

    /**
     * This class is non-static, so it carries the enclosing AppComponentImpl. The
     * ScreenComponentImpl it builds needs that instance to read appProvider, appContextProvider
     * and the other app-tier providers.
     */
    private final class ScreenComponentBuilder implements AppInjector.ScreenComponentBuilder {
        InjectionModule injectionModule;
        /**
         * Nothing on this builder assigns this field, so build() replaces a null value with a new
         * NetworkModule.
         */
        NetworkModule networkModule;

        @Override
        public AppInjector build() {
            // The InjectionModule is required because the repository and view-model factories read
            // from it. Without it, build() fails at once with the module's class name in the
            // message.
            if (injectionModule == null) {
                throw new IllegalStateException(InjectionModule.class.getCanonicalName() + " must be set");
            }
            // The NetworkModule is optional and defaults to a fresh instance. All network and
            // analytics factories in the built component then read from that one default module.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }

            return new ScreenComponentImpl(this);
        }

        @Override
        public AppInjector.ScreenComponentBuilder setModule(InjectionModule injectionModule) {
            this.injectionModule = Preconditions.checkNotNull(injectionModule);
            return this;
        }
    }

    /**
     * Static, unlike ScreenComponentBuilder, because it runs before any AppComponentImpl exists
     * and has no enclosing instance to carry.
     */
    private static final class AppComponentBuilder implements AppComponent.AppComponentBuilder {
        AppModule appModule;

        @Override
        public AppComponent build() {
            // A build without an AppModule is refused because all five app-tier factories in the
            // constructor read from it.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new AppComponentImpl(this);
        }

        @Override
        public AppComponent.AppComponentBuilder setModule(AppModule appModule) {
            // Null is refused by checkNotNull. A second call replaces the stored module, so the
            // value set last before build() is the one the component uses.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    /**
     * Screen-tier component. It reads the outer app-tier providers directly, and its nested
     * injector classes read its own providers. A screen injector therefore shares every memoized
     * repository and view model of the ScreenComponentImpl that created it.
     */
    private final class ScreenComponentImpl implements AppInjector {
        /**
         * Every screen-tier provider field is assigned in the constructor below and wrapped in
         * DoubleCheck, so each holds at most one instance for this component's lifetime.
         */
        private Provider<AccountApi> accountApiProvider;
        Provider<AccountRepository> accountRepositoryProvider;
        private Provider<AnalyticsInfo> analyticsInfoProvider;
        Provider<AnalyticsTracker> analyticsTrackerProvider;
        private Provider<AuthInterceptor> authInterceptorProvider;
        Provider<AuthRepository> authRepositoryProvider;
        private Provider<AuthenticationApi> authenticationApiProvider;
        private Provider<ConfigApi> configApiProvider;
        Provider<ConfigRepository> configRepositoryProvider;
        private Provider<ContentApi> contentApiProvider;
        Provider<Environment> environmentProvider;
        Provider<EnvironmentManager> environmentManagerProvider;
        private Provider<Environments> environmentsProvider;
        private Provider<NetworkInfo> networkInfoProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        /**
         * Read by the presenter factories of the Credentials, Main, BundleSelect and Pin screens.
         * Those four screens therefore share one PinCreationViewModel per component, along with
         * any state it holds.
         */
        Provider<PinCreationViewModel> pinCreationViewModelProvider;
        /**
         * Read by the AuthInterceptor factory and by the Registration and Welcome presenter
         * factories. Network calls and those screens therefore work with the same
         * RegistrationViewModel instance.
         */
        Provider<RegistrationViewModel> registrationViewModelProvider;
        Provider<RoamingRepository> roamingRepositoryProvider;
        /**
         * Each builder provider is a raw Provider whose get() returns a brand-new builder, never a
         * cached one. A builder keeps the screen it was seeded with, so a fresh builder per
         * request keeps each screen's target apart from the previous one.
         */
        private Provider<WelcomeModule.SubcomponentFactory.SubcomponentBuilder> welcomeBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    // The new builder is an inner class of this ScreenComponentImpl, so the
                    // injector it builds reads this component's providers through its enclosing
                    // instance.
                    return new WelcomeInjectorBuilder();
                }
            };
        private Provider<MainModule.SubcomponentFactory.SubcomponentBuilder> mainBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new MainInjectorBuilder();
                }
            };
        private Provider<CredentialsModule.SubcomponentFactory.SubcomponentBuilder> credentialsBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new CredentialsInjectorBuilder();
                }
            };
        private Provider<
            co.uk.evmeto.manage.presentation.registration.injection.RegistrationModule.RegistrationSubcomponent
                .RegistrationSubcomponentBuilder>
            registrationBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new RegistrationInjectorBuilder();
                }
            };
        /**
         * Both bill screens use a builder type with its own nested names,
         * BillBindings.Subcomponent.Builder. Their providers still follow the same
         * one-new-builder-per-get() rule.
         */
        private Provider<BillBindings.Subcomponent.Builder> billBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new BillInjectorBuilder();
                }
            };
        private Provider<BillDetailBindings.Subcomponent.Builder> billDetailBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new BillDetailInjectorBuilder();
                }
            };
        private Provider<UsageModule.SubcomponentFactory.SubcomponentBuilder> usageBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new UsageInjectorBuilder();
                }
            };
        private Provider<TariffModule.TariffSubcomponent.TariffSubcomponentBuilder> tariffBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new TariffInjectorBuilder();
                }
            };
        private Provider<CcaModule.SubcomponentFactory.SubcomponentBuilder> ccaBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new CcaTariffInjectorBuilder();
                }
            };
        private Provider<BundleSelectModule.SubcomponentFactory.SubcomponentBuilder> bundleSelectBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new BundleSelectInjectorBuilder();
                }
            };
        private Provider<FaqModule.SubcomponentFactory.SubcomponentBuilder> faqBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new FaqInjectorBuilder();
                }
            };
        private Provider<MoreModule.MoreFragmentSubcomponent.Builder> moreBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new MoreInjectorBuilder();
                }
            };
        private Provider<SettingsModule.SettingsFragmentSubcomponent.Builder> settingsBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new SettingsInjectorBuilder();
                }
            };
        private Provider<LinksModule.SubcomponentFactory.SubcomponentBuilder> linksBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new LinksInjectorBuilder();
                }
            };
        private Provider<
            co.uk.evmeto.manage.presentation.roaming.injection.RoamingModule.RoamingSubcomponent
                .RoamingSubcomponentBuilder>
            roamingBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new RoamingInjectorBuilder();
                }
            };
        private Provider<
            co.uk.evmeto.manage.presentation.roamingRates.injection.RoamingRatesModule.RoamingRatesSubcomponent
                .RoamingRatesSubcomponentBuilder>
            roamingRatesBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new RoamingRatesInjectorBuilder();
                }
            };
        private Provider<
            co.uk.evmeto.manage.presentation.pin.injection.PinModule.PinSubcomponent.PinSubcomponentBuilder>
            pinBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new PinInjectorBuilder();
                }
            };
        /**
         * Last of the fragment builder providers. Every builder provider field needs a matching
         * put in inject(App); without one, the dispatcher never reaches that screen's builder.
         */
        private Provider<ClubcardModule.SubcomponentFactory.SubcomponentBuilder> clubcardBuilderProvider =
            new Provider() {
                @Override
                public final Object get() {
                    return new ClubcardInjectorBuilder();
                }
            };

        /**
         * Builds the screen graph in dependency order. A provider field is handed to a factory
         * when that line runs, so it must already be assigned; an unassigned field would hand the
         * factory null. For example, environmentsProvider is set before environmentProvider, and
         * environmentProvider before every API factory that takes it.
         */
        private ScreenComponentImpl(AppComponentImpl.ScreenComponentBuilder builder) {
            // AuthRepository depends only on the InjectionModule and app-tier objects, so it can
            // come first. The registration and PIN view models, the interceptor and several
            // presenters all reuse this one instance.
            authRepositoryProvider =
                DoubleCheck.provider(new AuthRepositoryFactory(builder.injectionModule, appProvider, appContextProvider));
            // The environments are built from the NetworkModule and the App. Both
            // environmentProvider and environmentManagerProvider below receive this same memoized
            // provider.
            environmentsProvider =
                DoubleCheck.provider(new EnvironmentsFactory(builder.networkModule, appProvider));
            // Chooses the Environment from the environments provider and the app context.
            // DoubleCheck caches the result, so MainActivity, WelcomeActivity and every API built
            // here use one Environment per component.
            environmentProvider =
                DoubleCheck.provider(
                    new EnvironmentFactory(builder.networkModule, environmentsProvider, appContextProvider));
            // The authentication API takes the environment and App but not okHttpClientProvider.
            // The HTTP client depends on the interceptor, which depends on the registration view
            // model, which depends on this API; if this API took the client, that chain would lead
            // back to itself.
            authenticationApiProvider =
                DoubleCheck.provider(
                    new AuthenticationApiFactory(builder.networkModule, environmentProvider, appProvider));
            // NetworkInfo is built from the App and the chosen environment. All four repositories
            // and both view models built here take this shared instance.
            networkInfoProvider =
                DoubleCheck.provider(
                    new NetworkInfoFactory(builder.networkModule, appProvider, environmentProvider));
            // Analytics info needs only the NetworkModule. The tracker, the account repository and
            // both view models share it.
            analyticsInfoProvider =
                DoubleCheck.provider(new AnalyticsInfoFactory(builder.networkModule));
            // Needs the authentication API, network info, auth repository and analytics info. All
            // four are assigned above, which is why this line must stay after them.
            registrationViewModelProvider =
                DoubleCheck.provider(
                    new RegistrationViewModelFactory(
                        builder.injectionModule, authenticationApiProvider, networkInfoProvider, authRepositoryProvider, analyticsInfoProvider));
            // The interceptor takes the auth repository and the registration view model, so it
            // must follow both. The HTTP client built next wraps it.
            authInterceptorProvider =
                DoubleCheck.provider(
                    new AuthInterceptorFactory(
                        builder.networkModule, authRepositoryProvider, registrationViewModelProvider));
            // One OkHttpClient per component, built with the interceptor. The account, config and
            // content APIs below all take this same client, so each of their requests goes through
            // the interceptor.
            okHttpClientProvider =
                DoubleCheck.provider(
                    new OkHttpClientFactory(builder.networkModule, appProvider, authInterceptorProvider));
            accountApiProvider =
                DoubleCheck.provider(
                    new AccountApiFactory(builder.networkModule, okHttpClientProvider, environmentProvider));
            // AccountRepository is read by the presenters of ten screens: More, Bill, BillDetail,
            // BundleSelect, Clubcard, Main, Registration, Tariff, Usage and Welcome.
            accountRepositoryProvider =
                DoubleCheck.provider(
                    new AccountRepositoryFactory(builder.injectionModule, accountApiProvider, networkInfoProvider, analyticsInfoProvider));
            configApiProvider =
                DoubleCheck.provider(
                    new ConfigApiFactory(builder.networkModule, okHttpClientProvider, environmentProvider));
            // The config API feeds only this repository. The Main and Welcome presenter factories
            // are the only readers of the repository.
            configRepositoryProvider =
                DoubleCheck.provider(
                    new ConfigRepositoryFactory(builder.injectionModule, configApiProvider, networkInfoProvider));
            // Combines the app-tier analytics back end with the screen-tier analytics info. Every
            // presenter factory in this class receives this one tracker.
            analyticsTrackerProvider =
                DoubleCheck.provider(
                    new AnalyticsTrackerFactory(builder.networkModule, analyticsProvider, analyticsInfoProvider));
            // EnvironmentManager uses the same environments provider as environmentProvider, so
            // both work from one set. It is injected into MainActivity, WelcomeActivity and
            // SettingsFragment.
            environmentManagerProvider =
                DoubleCheck.provider(
                    new EnvironmentManagerFactory(
                        builder.networkModule, appProvider, environmentsProvider, appContextProvider));
            // The content API feeds only the roaming repository, and through it the Faq, Links,
            // Main, Roaming and RoamingRates presenters.
            contentApiProvider =
                DoubleCheck.provider(
                    new ContentApiFactory(builder.networkModule, okHttpClientProvider, environmentProvider));
            roamingRepositoryProvider =
                DoubleCheck.provider(
                    new RoamingRepositoryFactory(builder.injectionModule, contentApiProvider, networkInfoProvider));
            // Assigned last, but it depends only on providers set above. The order only requires
            // each dependency to come before its user, so this line could move as long as that
            // holds.
            pinCreationViewModelProvider =
                DoubleCheck.provider(
                    new PinCreationViewModelFactory(
                        builder.injectionModule, authenticationApiProvider, analyticsInfoProvider, networkInfoProvider, authRepositoryProvider));
        }

        @Override
        public void inject(App app) {
            // each entry is typed by its own screen, so the finished map is handed over raw
            app.activityInjector =
                DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    (Map) MapBuilder.newMapBuilder(3)
                        .put(WelcomeActivity.class, welcomeBuilderProvider)
                        .put(MainActivity.class, mainBuilderProvider)
                        .put(CredentialsActivity.class, credentialsBuilderProvider)
                        .build());
            // Fifteen fragment classes map to their builder providers, and the count matches the
            // puts below. A fragment class absent from this map gets no injector from
            // fragmentInjector.
            app.fragmentInjector =
                DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    (Map) MapBuilder.newMapBuilder(15)
                        .put(RegistrationFragment.class, registrationBuilderProvider)
                        .put(BillFragment.class, billBuilderProvider)
                        .put(BillDetailFragment.class, billDetailBuilderProvider)
                        .put(UsageFragment.class, usageBuilderProvider)
                        .put(TariffFragment.class, tariffBuilderProvider)
                        .put(CcaFragment.class, ccaBuilderProvider)
                        .put(BundleSelectFragment.class, bundleSelectBuilderProvider)
                        .put(FaqFragment.class, faqBuilderProvider)
                        .put(MoreFragment.class, moreBuilderProvider)
                        .put(SettingsFragment.class, settingsBuilderProvider)
                        .put(LinksFragment.class, linksBuilderProvider)
                        .put(RoamingFragment.class, roamingBuilderProvider)
                        .put(RoamingRatesFragment.class, roamingRatesBuilderProvider)
                        .put(PinFragment.class, pinBuilderProvider)
                        .put(ClubcardFragment.class, clubcardBuilderProvider)
                        .build());
        }

        /**
         * Per-screen injector for MoreFragment. One is built for each injection request and holds
         * that screen's presenter; the other fragment and activity injectors below follow the same
         * shape.
         */
        private final class MoreInjector implements MoreModule.MoreFragmentSubcomponent {
            private Provider<MoreContract.Presenter> presenterProvider;
            private Provider<MoreFragment> viewProvider;

            private MoreInjector(MoreInjectorBuilder builder) {
                // The target fragment becomes a constant provider, so the presenter factory can
                // receive the view the same way it receives its other dependencies.
                viewProvider = InstanceFactory.create(builder.target);
                // DoubleCheck gives one presenter per injector, bound to this fragment. The
                // account repository and tracker it is built from are the component-wide
                // instances.
                presenterProvider = DoubleCheck.provider(
                    new MoreProvidesFactory(viewProvider, accountRepositoryProvider, analyticsTrackerProvider)
                );
            }

            @Override
            public final void inject(MoreFragment moreFragment) {
                // Each get() here returns the presenter memoized above. Calling inject twice on
                // the same injector therefore assigns the same presenter both times.
                moreFragment.presenter = presenterProvider.get();
                // navigationManager gets the app-wide Navigator and actionManager the app-wide
                // UrlLauncher, the same instances every other screen receives.
                moreFragment.navigationManager = navigatorProvider.get();
                moreFragment.actionManager = urlLauncherProvider.get();
            }
        }

        /**
         * Builder for MoreFragment. seedInstance records the screen and build() turns it into an
         * injector; dagger.android's AndroidInjector.Builder.create calls them in that order for
         * each instance it injects.
         */
        private final class MoreInjectorBuilder extends MoreModule.MoreFragmentSubcomponent.Builder {
            MoreFragment target;

            private MoreInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<MoreFragment> build() {
                // Calling build() with no prior seedInstance throws IllegalStateException naming
                // the fragment class, rather than making an injector with no view.
                if (target == null) {
                    throw new IllegalStateException(MoreFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new MoreInjector(this);
                }
            }

            @Override
            public final void seedInstance(MoreFragment instance) {
                // Null is rejected here. A second call overwrites the target, so only the instance
                // seeded last before build() is used.
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for BillDetailFragment. Its presenter takes the tracker and the account
         * repository, and the fragment receives only that presenter, with no Navigator.
         */
        private final class BillDetailInjector implements BillDetailBindings.Subcomponent {
            private Provider<BillDetailContract.Presenter> presenterProvider;
            private Provider<BillDetailFragment> viewProvider;

            private BillDetailInjector(BillDetailInjectorBuilder builder) {
                // Like every injector here, the seeded screen becomes the view the presenter
                // factory receives.
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new BillDetailProviderFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public void inject(BillDetailFragment billDetailFragment) {
                billDetailFragment.presenter = (presenterProvider.get());
            }
        }

        private final class BillDetailInjectorBuilder extends BillDetailBindings.Subcomponent.Builder {
            BillDetailFragment target;

            private BillDetailInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<BillDetailFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(BillDetailFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new BillDetailInjector(this);
                }
            }

            @Override
            public final void seedInstance(BillDetailFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for BillFragment. Its presenter takes the same two shared objects as
         * BillDetail, but the fragment also receives the app-wide Navigator.
         */
        private final class BillInjector implements BillBindings.Subcomponent {
            private Provider<BillContract.Presenter> presenterProvider;
            private Provider<BillFragment> viewProvider;

            private BillInjector(BillInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new BillProviderFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public void inject(BillFragment billFragment) {
                billFragment.presenter = (presenterProvider.get());

                billFragment.navigationManager = navigatorProvider.get();
            }
        }

        /**
         * Seeds and builds BillInjector in the same seedInstance-then-build order as the other
         * builders.
         */
        private final class BillInjectorBuilder extends BillBindings.Subcomponent.Builder {
            BillFragment target;

            private BillInjectorBuilder() {
            }

            @Override
            public AndroidInjector<BillFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(BillFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new BillInjector(this);
                }
            }

            @Override
            public void seedInstance(BillFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for BundleSelectFragment. Its presenter also takes the shared
         * PinCreationViewModel, so it works on the same instance as the Pin, Credentials and Main
         * screens of this component.
         */
        private final class BundleSelectInjector implements BundleSelectModule.SubcomponentFactory {
            private Provider<BundleSelectContract.BundleSelectPresenter> presenterProvider;
            private Provider<BundleSelectFragment> viewProvider;

            private BundleSelectInjector(BundleSelectInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new BundleSelectProvidesFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider, pinCreationViewModelProvider));
            }

            @Override
            public void inject(BundleSelectFragment bundleSelectFragment) {
                bundleSelectFragment.presenter = presenterProvider.get();

                // The Navigator is the app-tier instance, the same one every other screen that
                // takes a Navigator receives.
                bundleSelectFragment.navigationManager = navigatorProvider.get();
            }
        }

        private final class BundleSelectInjectorBuilder extends BundleSelectModule.SubcomponentFactory.SubcomponentBuilder {
            BundleSelectFragment target;

            private BundleSelectInjectorBuilder() {
            }

            @Override
            public AndroidInjector<BundleSelectFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(BundleSelectFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new BundleSelectInjector(this);
                }
            }

            @Override
            public void seedInstance(BundleSelectFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for CcaFragment. Its presenter is built only from the tracker and the fragment
         * itself.
         */
        private final class CcaTariffInjector implements CcaModule.SubcomponentFactory {
            private Provider<CcaContract.CcaPresenterContract> presenterProvider;
            private Provider<CcaFragment> viewProvider;

            private CcaTariffInjector(CcaTariffInjectorBuilder builder) {
                viewProvider =
                    InstanceFactory.create(builder.target);
                // CcaProvidesFactory receives the tracker before the view, the reverse of most
                // factories here. Arguments are positional, so they must follow that factory's own
                // parameter order.
                presenterProvider =
                    DoubleCheck.provider(new CcaProvidesFactory(analyticsTrackerProvider, viewProvider));
            }

            @Override
            public void inject(CcaFragment ccaFragment) {
                ccaFragment.presenter = (presenterProvider.get());
                // navigator is assigned the app-wide Navigator.
                ccaFragment.navigator = navigatorProvider.get();
            }
        }

        /**
         * Builder for CcaFragment, handed out by ccaBuilderProvider; a null or absent target fails
         * just as in the other builders.
         */
        private final class CcaTariffInjectorBuilder extends CcaModule.SubcomponentFactory.SubcomponentBuilder {
            CcaFragment target;

            private CcaTariffInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<CcaFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(CcaFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new CcaTariffInjector(this);
                }
            }

            @Override
            public final void seedInstance(CcaFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for ClubcardFragment. Its presenter takes the view, the tracker and the account
         * repository, and the fragment also gets the Navigator and UrlLauncher.
         */
        private final class ClubcardInjector implements ClubcardModule.SubcomponentFactory {
            private Provider<ClubcardContract.Presenter> presenterProvider;
            private Provider<ClubcardFragment> viewProvider;

            private ClubcardInjector(ClubcardInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new ClubcardProvidesFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public final void inject(ClubcardFragment clubcardFragment) {
                clubcardFragment.presenter = (presenterProvider.get());

                // navigationManager receives the app-wide Navigator and actionManager the app-wide
                // UrlLauncher.
                clubcardFragment.navigationManager = navigatorProvider.get();
                clubcardFragment.actionManager = urlLauncherProvider.get();
            }
        }

        /**
         * Builder for ClubcardFragment, following the same seedInstance-then-build rules as the
         * other builders.
         */
        private final class ClubcardInjectorBuilder extends ClubcardModule.SubcomponentFactory.SubcomponentBuilder {
            ClubcardFragment target;

            private ClubcardInjectorBuilder() {
            }

            @Override
            public AndroidInjector<ClubcardFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(ClubcardFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new ClubcardInjector(this);
                }
            }

            @Override
            public void seedInstance(ClubcardFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for CredentialsActivity, the only activity here whose injector sets just the
         * presenter. That presenter draws on the PIN creation view model, the auth repository and
         * the tracker.
         */
        private final class CredentialsInjector implements CredentialsModule.SubcomponentFactory {
            private Provider<CredentialsContract.Presenter> presenterProvider;
            private Provider<CredentialsActivity> viewProvider;

            private CredentialsInjector(CredentialsInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new CredentialsProvidesFactory(viewProvider, pinCreationViewModelProvider, authRepositoryProvider, analyticsTrackerProvider));
            }

            @Override
            public void inject(CredentialsActivity credentialsActivity) {
                credentialsActivity.presenter = presenterProvider.get();
            }
        }

        /**
         * Builder for CredentialsActivity, reached through credentialsBuilderProvider in the
         * activity map.
         */
        private final class CredentialsInjectorBuilder
            extends CredentialsModule.SubcomponentFactory.SubcomponentBuilder {
            CredentialsActivity target;

            private CredentialsInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<CredentialsActivity> build() {
                if (target == null) {
                    throw new IllegalStateException(CredentialsActivity.class.getCanonicalName() + " must be set");
                } else {
                    return new CredentialsInjector(this);
                }
            }

            @Override
            public final void seedInstance(CredentialsActivity instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for FaqFragment. Its presenter reads the roaming repository, which is the one
         * built on the content API, and the fragment also receives the Navigator.
         */
        private final class FaqInjector implements FaqModule.SubcomponentFactory {
            private Provider<FaqContract.Presenter> presenterProvider;
            private Provider<FaqFragment> viewProvider;

            private FaqInjector(FaqInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new FaqProvidesFactory(viewProvider, roamingRepositoryProvider, analyticsTrackerProvider));
            }

            @Override
            public void inject(FaqFragment faqFragment) {
                faqFragment.presenter = (presenterProvider.get());

                faqFragment.navigationManager = navigatorProvider.get();
            }

        }

        /**
         * Builder for FaqFragment; an unseeded build throws IllegalStateException naming
         * FaqFragment.
         */
        private final class FaqInjectorBuilder extends FaqModule.SubcomponentFactory.SubcomponentBuilder {
            FaqFragment target;

            private FaqInjectorBuilder() {
            }

            @Override
            public AndroidInjector<FaqFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(FaqFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new FaqInjector(this);
                }
            }

            @Override
            public void seedInstance(FaqFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for LinksFragment. LinksProvidesFactory takes the roaming repository first and
         * the view second, and the fragment receives the UrlLauncher but no Navigator.
         */
        private final class LinksInjector implements LinksModule.SubcomponentFactory {
            private Provider<LinksContract.Presenter> presenterProvider;
            private Provider<LinksFragment> viewProvider;

            private LinksInjector(LinksInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(new LinksProvidesFactory(roamingRepositoryProvider, viewProvider, analyticsTrackerProvider));
            }

            @Override
            public final void inject(LinksFragment linksFragment) {
                linksFragment.presenter = (presenterProvider.get());

                linksFragment.actionManager = urlLauncherProvider.get();
            }
        }

        /**
         * Builder for LinksFragment, following the same rules as the other builders.
         */
        private final class LinksInjectorBuilder extends LinksModule.SubcomponentFactory.SubcomponentBuilder {
            LinksFragment target;

            private LinksInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<LinksFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(LinksFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new LinksInjector(this);
                }
            }

            @Override
            public final void seedInstance(LinksFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for MainActivity. Its presenter factory takes the most arguments of any here,
         * seven: the view plus the roaming, account, PIN creation, auth and config objects and the
         * tracker.
         */
        private final class MainInjector implements MainModule.SubcomponentFactory {
            private Provider<MainActivity> viewProvider;
            private Provider<MainContract.Presenter> presenterProvider;

            private MainInjector(MainInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);

                presenterProvider =
                    DoubleCheck.provider(
                        new MainProvidesFactory(viewProvider, roamingRepositoryProvider, accountRepositoryProvider, pinCreationViewModelProvider, authRepositoryProvider, configRepositoryProvider, analyticsTrackerProvider));
            }

            @Override
            public void inject(MainActivity mainActivity) {
                // The App, Navigator, EnvironmentManager and Environment are all component-wide
                // instances. MainActivity and WelcomeActivity injected from one component
                // therefore hold the same Environment object.
                mainActivity.app = (appProvider.get());
                mainActivity.presenter = (presenterProvider.get());

                mainActivity.navigationManager = navigatorProvider.get();
                mainActivity.environmentManager = environmentManagerProvider.get();
                mainActivity.environment = environmentProvider.get();
            }
        }

        /**
         * Builder for MainActivity, reached through mainBuilderProvider in the activity map.
         */
        private final class MainInjectorBuilder extends MainModule.SubcomponentFactory.SubcomponentBuilder {
            MainActivity target;

            private MainInjectorBuilder() {
            }

            @Override
            public AndroidInjector<MainActivity> build() {
                if (target == null) {
                    throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
                } else {
                    return new MainInjector(this);
                }
            }

            @Override
            public void seedInstance(MainActivity instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for PinFragment. Its presenter shares the PinCreationViewModel with the
         * Credentials, BundleSelect and Main presenters, and the fragment also gets the Navigator
         * and UrlLauncher.
         */
        private final class PinInjector
            implements co.uk.evmeto.manage.presentation.pin.injection.PinModule.PinSubcomponent {
            private Provider<PinContract.Presenter> presenterProvider;
            private Provider<PinFragment> viewProvider;

            private PinInjector(PinInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new PinModuleProvideFactory(viewProvider, analyticsTrackerProvider, pinCreationViewModelProvider));
            }

            @Override
            public void inject(PinFragment pinFragment) {
                pinFragment.presenter = (presenterProvider.get());
                pinFragment.navigationManager = navigatorProvider.get();
                pinFragment.actionManager = urlLauncherProvider.get();
            }

        }

        /**
         * Builder for PinFragment; null seeding is rejected and an unseeded build throws
         * IllegalStateException.
         */
        private final class PinInjectorBuilder
            extends co.uk.evmeto.manage.presentation.pin.injection.PinModule.PinSubcomponent
                .PinSubcomponentBuilder {
            PinFragment target;

            private PinInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<PinFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(PinFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new PinInjector(this);
                }
            }

            @Override
            public final void seedInstance(PinFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for RegistrationFragment. Its presenter takes the registration view model that
         * the AuthInterceptor also holds, along with the auth and account repositories and the
         * tracker.
         */
        private final class RegistrationInjector
            implements co.uk.evmeto.manage.presentation.registration.injection.RegistrationModule
            .RegistrationSubcomponent {
            private Provider<RegistrationContract.Presenter> presenterProvider;
            private Provider<RegistrationFragment> viewProvider;

            private RegistrationInjector(RegistrationInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck
                        .provider(
                            new co.uk.evmeto.manage.presentation.registration.injection.RegistrationModuleProvideFactory(
                                viewProvider, registrationViewModelProvider, authRepositoryProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public void inject(RegistrationFragment registrationFragment) {
                // The App comes from the app tier, and it is the same instance MainActivity,
                // WelcomeActivity and SettingsFragment receive.
                registrationFragment.app = (appProvider.get());
                registrationFragment.presenter = (presenterProvider.get());

                // navigationManager receives the app-wide Navigator.
                registrationFragment.navigationManager = navigatorProvider.get();
            }

        }

        /**
         * Builder for RegistrationFragment, following the same seedInstance-then-build order as
         * the others.
         */
        private final class RegistrationInjectorBuilder
            extends co.uk.evmeto.manage.presentation.registration.injection.RegistrationModule
            .RegistrationSubcomponent.RegistrationSubcomponentBuilder {
            RegistrationFragment target;

            private RegistrationInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<RegistrationFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(RegistrationFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new RegistrationInjector(this);
                }
            }

            @Override
            public final void seedInstance(RegistrationFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for RoamingFragment. Its presenter uses the roaming repository and the tracker,
         * and the fragment also receives the Navigator.
         */
        private final class RoamingInjector
            implements co.uk.evmeto.manage.presentation.roaming.injection.RoamingModule
            .RoamingSubcomponent {
            private Provider<RoamingContract.Presenter> presenterProvider;
            private Provider<RoamingFragment> viewProvider;

            private RoamingInjector(RoamingInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new RoamingModuleProvideFactory(viewProvider, analyticsTrackerProvider, roamingRepositoryProvider));
            }

            @Override
            public void inject(RoamingFragment roamingFragment) {
                roamingFragment.presenter = (presenterProvider.get());
                roamingFragment.navigationManager = navigatorProvider.get();
            }
        }

        /**
         * Builder for RoamingFragment; an unseeded build throws IllegalStateException naming the
         * fragment class.
         */
        private final class RoamingInjectorBuilder
            extends co.uk.evmeto.manage.presentation.roaming.injection.RoamingModule
            .RoamingSubcomponent.RoamingSubcomponentBuilder {
            RoamingFragment target;

            private RoamingInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<RoamingFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(RoamingFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new RoamingInjector(this);
                }
            }

            @Override
            public final void seedInstance(RoamingFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for RoamingRatesFragment. It uses the same two shared objects as Roaming, but
         * the fragment gets only its presenter.
         */
        private final class RoamingRatesInjector
            implements co.uk.evmeto.manage.presentation.roamingRates.injection.RoamingRatesModule
            .RoamingRatesSubcomponent {
            private Provider<RoamingRatesContract.Presenter> presenterProvider;
            private Provider<RoamingRatesFragment> viewProvider;

            private RoamingRatesInjector(RoamingRatesInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck
                        .provider(
                            new co.uk.evmeto.manage.presentation.roamingRates.injection.RoamingRatesModuleProvideFactory(viewProvider, analyticsTrackerProvider, roamingRepositoryProvider));
            }

            @Override
            public void inject(RoamingRatesFragment roamingRatesFragment) {
                roamingRatesFragment.presenter = (presenterProvider.get());
            }
        }

        /**
         * Builder for RoamingRatesFragment, reached through roamingRatesBuilderProvider in the
         * fragment map.
         */
        private final class RoamingRatesInjectorBuilder
            extends co.uk.evmeto.manage.presentation.roamingRates.injection.RoamingRatesModule
            .RoamingRatesSubcomponent.RoamingRatesSubcomponentBuilder {
            RoamingRatesFragment target;

            private RoamingRatesInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<RoamingRatesFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(RoamingRatesFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new RoamingRatesInjector(this);
                }
            }

            @Override
            public final void seedInstance(RoamingRatesFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for SettingsFragment, which gets the most fields of any fragment here: the App,
         * presenter, EnvironmentManager, Navigator and UrlLauncher.
         */
        private final class SettingsInjector implements SettingsModule.SettingsFragmentSubcomponent {
            private Provider<SettingsContract.Presenter> presenterProvider;
            private Provider<SettingsFragment> viewProvider;

            private SettingsInjector(SettingsInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                // The Settings presenter is built from the view, the auth repository and the
                // tracker.
                presenterProvider =
                    DoubleCheck.provider(
                        new SettingsProvidesFactory(viewProvider, authRepositoryProvider, analyticsTrackerProvider));
            }

            @Override
            public final void inject(SettingsFragment settingsFragment) {
                settingsFragment.app = (appProvider.get());
                settingsFragment.presenter = (presenterProvider.get());

                settingsFragment.environmentManager = environmentManagerProvider.get();
                settingsFragment.navigationManager = navigatorProvider.get();
                settingsFragment.actionManager = urlLauncherProvider.get();
            }
        }

        /**
         * Builder for SettingsFragment. Its null check reads the target through this, with the
         * same effect as in the other builders.
         */
        private final class SettingsInjectorBuilder extends SettingsModule.SettingsFragmentSubcomponent.Builder {
            SettingsFragment target;

            private SettingsInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<SettingsFragment> build() {
                if (this.target == null) {
                    throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new SettingsInjector(this);
                }
            }

            @Override
            public final void seedInstance(SettingsFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for TariffFragment. Its presenter takes the tracker and the account repository,
         * and the fragment also gets the Navigator.
         */
        private final class TariffInjector
            implements co.uk.evmeto.manage.presentation.tariff.injection.TariffModule.TariffSubcomponent {
            private Provider<TariffContract.Presenter> presenterProvider;
            private Provider<TariffFragment> viewProvider;

            private TariffInjector(TariffInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new TariffModuleProvideFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public void inject(TariffFragment tariffFragment) {
                tariffFragment.presenter = (presenterProvider.get());
                tariffFragment.navigationManager = navigatorProvider.get();
            }
        }

        /**
         * Builder for TariffFragment, following the same seedInstance-then-build rules as the
         * others.
         */
        private final class TariffInjectorBuilder
            extends co.uk.evmeto.manage.presentation.tariff.injection.TariffModule.TariffSubcomponent
                .TariffSubcomponentBuilder {
            TariffFragment target;

            private TariffInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<TariffFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(TariffFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new TariffInjector(this);
                }
            }

            @Override
            public final void seedInstance(TariffFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for UsageFragment. Besides the presenter and Navigator, it fills two converter
         * fields that come from no provider.
         */
        private final class UsageInjector implements UsageModule.SubcomponentFactory {
            private Provider<UsageContract.UsagePresenter> presenterProvider;
            private Provider<UsageFragment> viewProvider;

            private UsageInjector(UsageInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new UsageProvidesFactory(viewProvider, analyticsTrackerProvider, accountRepositoryProvider));
            }

            @Override
            public void inject(UsageFragment usageFragment) {
                usageFragment.presenter = (presenterProvider.get());
                usageFragment.navigationManager = navigatorProvider.get();
                // The allowance formatter is the one shared object; the expiry converter is a
                // plain new object on each inject.
                usageFragment.allowancesConverter = AllowanceFormatter.INSTANCE;
                usageFragment.expiryTimeConverter = new ExpiryTimeConverter();
            }
        }

        /**
         * Builder for UsageFragment; null seeding is refused by checkNotNull.
         */
        private final class UsageInjectorBuilder
            extends UsageModule.SubcomponentFactory.SubcomponentBuilder {
            UsageFragment target;

            private UsageInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<UsageFragment> build() {
                if (target == null) {
                    throw new IllegalStateException(UsageFragment.class.getCanonicalName() + " must be set");
                } else {
                    return new UsageInjector(this);
                }
            }

            @Override
            public final void seedInstance(UsageFragment instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injector for WelcomeActivity. Its presenter draws on the auth, account and config
         * repositories, the tracker and the registration view model, all component-wide instances.
         */
        private final class WelcomeInjector implements WelcomeModule.SubcomponentFactory {
            private Provider<WelcomeContract.Presenter> presenterProvider;
            private Provider<WelcomeActivity> viewProvider;

            private WelcomeInjector(WelcomeInjectorBuilder builder) {
                viewProvider = InstanceFactory.create(builder.target);
                presenterProvider =
                    DoubleCheck.provider(
                        new WelcomeProvidesFactory(viewProvider, authRepositoryProvider, accountRepositoryProvider, configRepositoryProvider, analyticsTrackerProvider, registrationViewModelProvider));
            }

            @Override
            public void inject(WelcomeActivity welcomeActivity) {
                // The activity gets the App, presenter, EnvironmentManager and Environment. Unlike
                // MainActivity, it gets no Navigator.
                welcomeActivity.app = (appProvider.get());
                welcomeActivity.presenter = (presenterProvider.get());

                welcomeActivity.environmentManager = environmentManagerProvider.get();
                welcomeActivity.environment = environmentProvider.get();
            }
        }

        /**
         * Builder for WelcomeActivity, handed out by welcomeBuilderProvider. An unseeded build
         * throws IllegalStateException naming WelcomeActivity.
         */
        private final class WelcomeInjectorBuilder extends WelcomeModule.SubcomponentFactory.SubcomponentBuilder {
            WelcomeActivity target;

            private WelcomeInjectorBuilder() {
            }

            @Override
            public final AndroidInjector<WelcomeActivity> build() {
                if (target == null) {
                    throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
                } else {
                    return new WelcomeInjector(this);
                }
            }

            @Override
            public final void seedInstance(WelcomeActivity instance) {
                target = Preconditions.checkNotNull(instance);
            }
        }
    }
}
