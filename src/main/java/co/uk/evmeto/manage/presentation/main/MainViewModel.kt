package co.uk.evmeto.manage.presentation.main

import android.arch.lifecycle.m
import android.arch.lifecycle.r
import co.uk.evmeto.manage.app.model.AccountChooserState

/**
 * Exposes four independent holders that the view reads through MainContract.View.viewModel.
 */
class MainViewModel : r() {
    val loading = m<Boolean>()
    val bottomBarVisible = m<Boolean>()
    val accountChooserState = m<AccountChooserState>()
    val accountChooserVisible = m<Boolean>()
}
