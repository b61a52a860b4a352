/*
 * Root component: its builder takes an AppModule, and the component then supplies AppInjector's
 * builder.
 */
package co.uk.evmeto.manage.app.factory

interface AppComponent  {

    fun injectorBuilder(): AppInjector.ScreenComponentBuilder

    interface AppComponentBuilder{
        fun setModule(module: AppModule): AppComponentBuilder

        fun build(): AppComponent
    }



}
