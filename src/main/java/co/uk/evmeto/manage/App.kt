/*
 * Builds the app-wide component from AppModule, then the user component from it with
 * InjectionModule, and lets the user component fill the two injector fields that Dagger's Android
 * support reads through activityInjector and supportFragmentInjector. createUserComponent can run
 * again later, and whoever replaces userComponent must inject the App again so those fields follow
 * the new graph.
 */
package co.uk.evmeto.manage

import android.app.Activity
import android.app.Application
import android.support.v4.app.Fragment
import co.uk.evmeto.manage.app.factory.AppComponent
import co.uk.evmeto.manage.app.factory.AppComponentImpl
import co.uk.evmeto.manage.app.factory.AppInjector
import co.uk.evmeto.manage.app.factory.AppModule
import co.uk.evmeto.manage.app.factory.InjectionModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector

/**
 * The application: builds the app-wide graph once, and the user's graph (repositories, API clients)
 * anew after each sign-out. The user's graph fills the two injectors.
 */
class App : Application(), HasActivityInjector, HasSupportFragmentInjector {

    /**
     * Both injector fields are set only by userComponent.inject(this), and reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    lateinit var appComponent: AppComponent
    lateinit var userComponent: AppInjector

    override fun onCreate() {
        super.onCreate()
        // Must come first, because createUserComponent calls appComponent.injectorBuilder().
        appComponent = AppComponentImpl.builder().setModule(AppModule(this)).build()
        userComponent = createUserComponent()
        userComponent.inject(this)
    }

    fun createUserComponent(): AppInjector = appComponent.injectorBuilder().setModule(InjectionModule(this)).build()

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector
}
