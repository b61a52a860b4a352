/*
 * Screen-level injector that fills the dependencies of App, built from an InjectionModule.
 */
package co.uk.evmeto.manage.app.factory

import co.uk.evmeto.manage.App

interface AppInjector {
    fun inject(app: App)


    interface ScreenComponentBuilder {

        fun setModule(module: InjectionModule): ScreenComponentBuilder

        fun build(): AppInjector
    }
}
