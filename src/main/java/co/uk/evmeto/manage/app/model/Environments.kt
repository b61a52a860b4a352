/*
 * Wraps a list of Environment entries in a single value.
 */
package co.uk.evmeto.manage.app.model

data class Environments(val environments: List<Environment>)
