package co.uk.evmeto.manage.presentation.base

/**
 * The view of a screen shown as a fragment.
 */
interface BaseFragmentView : MvpView
