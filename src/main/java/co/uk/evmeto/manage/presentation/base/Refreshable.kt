/*
 * Declares the single reload entry point that a screen must implement.
 */
package co.uk.evmeto.manage.presentation.base

/**
 * A screen that pull to refresh reloads.
 */
interface Refreshable {
    fun refresh()
}
