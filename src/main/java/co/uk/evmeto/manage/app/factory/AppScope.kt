package co.uk.evmeto.manage.app.factory

import javax.inject.Scope

/**
 * One instance for the whole app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
