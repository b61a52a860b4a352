package co.uk.evmeto.manage.presentation.base

/**
 * A view that a presenter attaches to.
 */
interface MvpView
