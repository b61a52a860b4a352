/*
 * Connects the main screen view to the account, auth and config repositories taken from the
 * injected array, and mirrors their state into both the view and the analytics tracker. attachView
 * sets up every subscription, adding each to the shared disposables, and the view-model fields and
 * view calls are fed from those streams. Loading and error handling cover every repository in the
 * array, while account, sign-out and config behaviour each come from one repository found by type.
 * The other methods forward view requests and saved-state bundles to the account repository.
 */
package co.uk.evmeto.manage.presentation.main

import android.os.Bundle
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.model.AccountChooserState
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.ConfigRepository
import co.uk.evmeto.manage.app.switchmap.Repository
import co.uk.evmeto.manage.net.tesco.models.toAnalyticsInfo
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class MainScreenPresenter(
    private val repositories: Array<Repository>,
    private val analyticsManager: AnalyticsTracker,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<MainContract.View>(
    uiThreadQueue
), MainContract.Presenter {

    /**
     * Resolved on first use; if the array holds no AccountRepository, firstOrNull gives null and
     * the cast to the non-null type throws at that point.
     */
    private val accountRepository by lazy {
        repositories.firstOrNull { it is AccountRepository } as AccountRepository
    }

    private val authRepository by lazy {
        repositories.firstOrNull { it is AuthRepository } as AuthRepository
    }

    private val configRepository by lazy {
        repositories.firstOrNull { it is ConfigRepository } as ConfigRepository
    }

    override fun attachView(view: MainContract.View) {
        super.attachView(view)

        val viewModel = view.viewModel

        disposables.add(
            accountRepository.run {
                // A user counts as master when at least one subscription carries the master flag,
                // and only then is the bill tab shown.
                account.subscribe {
                    val isMaster =
                        it.subscriptions.firstOrNull { it.master } != null

                    analyticsManager.setData(AnalyticsDataKey.ViewingAs, if (isMaster) "master" else "child")

                    viewModel.billTabVisible.postValue(isMaster)
                }
            }
        )

        disposables.add(
            accountRepository.accountChooserState.subscribe { data ->
                // Position of the selected number in the chooser list
                val number = if (data is AccountChooserState.AccountChooserVisible) {
                    // For numbers [a, b, c] with b selected this gives "1"; a selection missing
                    // from the list gives "-1", which is still stored.
                    data.numbers.indexOf(data.selectedMpn).toString()
                } else {
                    null
                }
                // Index 0 and a hidden chooser both clear the child-number key, so only later
                // positions are reported as a viewed child.
                if (number != null && number != "0") {
                    analyticsManager.setData(AnalyticsDataKey.ViewingChildNumber, number)
                } else {
                    analyticsManager.removeData(AnalyticsDataKey.ViewingChildNumber)
                }

                // A hidden chooser merges an empty map, which adds nothing; a visible chooser with
                // no selected account skips the merge.
                val accountInfo = if (data is AccountChooserState.AccountChooserVisible) {
                    data.selectedAccount?.toAnalyticsInfo()
                } else {
                    emptyMap()
                }
                if (accountInfo != null) {
                    analyticsManager.analyticsInfo.putAllValues(accountInfo)
                }

                viewModel.accountChooserState.postValue(data)
            }
        )

        configRepository.let { repo ->
            disposables.add(
                repo.response.subscribe {
                    // The dialog and the screen tracking run on the UI queue because the config
                    // stream may emit on another thread.
                    uiThreadQueue.post(Runnable {
                        if (it.maintenance_mode?.active == true) {
                            view.showMaintenanceDialog(it.maintenance_mode?.message)

                            analyticsManager.trackScreen(AnalyticsPage.Maintenance, listOf(AnalyticsDataKey.RegisteredAs))
                        }
                    })
                }
            )
        }

        // There is one progress subscription per repository, all sharing setLoading. The latest
        // emission from any repository decides what is shown.
        repositories.map { repository ->
            repository.loadingState.subscribe {
                uiThreadQueue.post(Runnable {
                    view.setLoading(it.loading)
                })
            }
        }.forEach { disposables.add(it) }

        // Errors from every repository are routed to view::showProgress as the error display.
        observeErrors(view, analyticsManager, *repositories, showError = view::showProgress)

        // However the session ends (sign out in the settings, a refresh the server refuses), the
        // user goes back to Welcome.
        disposables.add(authRepository.signOutEvents.subscribe {
            uiThreadQueue.post(Runnable { view.navigateToWelcome() })
        })
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // Unlike setBottomBarVisible, this calls the view directly without posting to the UI
        // queue, and does nothing once the view is detached.
        view?.setRefreshEnabled(enabled)
    }

    override fun navigateTo(mpn: String) {
        accountRepository.selectMpn(mpn)
    }

    override fun setAccountChooserVisible(visible: Boolean) {
        if (visible) {
            accountRepository.observeAccount()
        } else {
            accountRepository.hideAccountChooser()
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        uiThreadQueue.post(Runnable {
            if (visible) {
                view?.showBottomBar()
            } else {
                view?.hideBottomBar()
            }
        })
    }

    override fun release() {
        // Only the config repository is released here; the other subscriptions belong to
        // disposables.
        configRepository.release()
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // Saving and restoring state are delegated entirely to the account repository.
        accountRepository.onRestoreInstanceState(savedInstanceState)
    }

    override fun saveState(outState: Bundle) {
        accountRepository.onSaveInstanceState(outState)
    }
}
