/*
 * Shows the More menu: once the view exists it attaches its presenter, posts the screen title and
 * handles taps on the navigation menu items. Most items swap the More tab's content through the
 * injected navigator with an animated transition. The rate item instead opens the app's store
 * page, falling back from the market scheme to a web address. The presenter is attached in
 * onViewCreated and detached in onDestroyView, so it holds the view only while the fragment's view
 * exists.
 */
package co.uk.evmeto.manage.presentation.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import co.uk.evmeto.manage.presentation.base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : BaseFragment(), MoreContract.View {
  companion object {
    fun newInstance() = MoreFragment()
  }

  @Inject lateinit var presenter: MoreContract.Presenter
  @Inject lateinit var navigationManager: Navigator
  @Inject lateinit var actionManager: UrlLauncher

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the injected fields are set before any later
    // lifecycle step reads them.
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(uk.co.evmeto.android.R.layout.fragment_more, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.attachView(this)

    postMessage(getString(uk.co.evmeto.android.R.string.more_title))

    // Returning true marks the tapped item as handled; an unrecognised id returns false.
    more_navigation.setNavigationItemSelectedListener { item ->
      when (item.itemId) {
        uk.co.evmeto.android.R.id.action_roaming -> {
         navigationManager.replaceFragment(
              Navigator.getTabMore(),
              fragment = co.uk.evmeto.manage.presentation.roaming.RoamingFragment.newInstance(),
              option = Navigator.getOptionAnimated()
         )

         true
        }

        uk.co.evmeto.android.R.id.action_clubcard -> {
          navigationManager.replaceFragment(
            Navigator.getTabMore(),
            fragment = co.uk.evmeto.manage.presentation.clubcard.ClubcardFragment.newInstance(),
            option = Navigator.getOptionAnimated()
          )

          true
        }

        uk.co.evmeto.android.R.id.action_help -> {
          navigationManager.replaceFragment(
            Navigator.getTabMore(),
            fragment = co.uk.evmeto.manage.presentation.faq.FaqFragment.newInstance(null),
            option = Navigator.getOptionAnimated()
          )

          true
        }

        uk.co.evmeto.android.R.id.action_links -> {
          navigationManager.replaceFragment(
            Navigator.getTabMore(),
            fragment = co.uk.evmeto.manage.presentation.links.LinksFragment.newInstance(),
            option = Navigator.getOptionAnimated()
          )

          true
        }

        uk.co.evmeto.android.R.id.action_rate_app -> {
          // Try Google market first, but continue if it's not installed.
          try {
            startActivity(buildStoreIntent("market://details"))
          } catch (exception: ActivityNotFoundException) {
            // Reached when no app handles the market scheme; it opens the same store page over
            // https.
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"))
          }

          true
        }

        uk.co.evmeto.android.R.id.action_settings -> {
          navigationManager.replaceFragment(
            Navigator.getTabMore(),
            fragment = co.uk.evmeto.manage.presentation.login.SettingsFragment.newInstance(),
            option = Navigator.getOptionAnimated()
          )

          true
        }

        else -> {
          false
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

    presenter.detachView()
  }

  private fun buildStoreIntent(scheme: String): Intent {
    val data = Uri.parse(java.lang.String.format("%s?id=%s", scheme, context?.packageName))
    val intent = Intent(Intent.ACTION_VIEW, data)

    // Both branches add NO_HISTORY and MULTIPLE_TASK; API 21 and above add
    // FLAG_ACTIVITY_NEW_DOCUMENT, while older versions use the deprecated clear-when-task-reset
    // flag, so the store page opens apart from this app's back stack.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    } else {
      @Suppress("DEPRECATION")
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
    }

    return intent
  }
}
