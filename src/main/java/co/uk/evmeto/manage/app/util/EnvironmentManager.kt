/*
 * A tap in chooseEnvironment saves the name through selectEnvironment, which rebuilds the user
 * component and reinjects the App, and then the app's launch activity is restarted.
 */
package co.uk.evmeto.manage.app.util

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.model.Environments

/**
 * Lets the user pick one of the environments. The choice is kept in the preferences; the graph is
 * then built again, so the API clients use the chosen environment, and the app starts anew.
 */
class EnvironmentManager(private val app: App, private val environments: Environments, private val preferencesManager: AppContext) {

    fun chooseEnvironment(activity: Activity) {
        val names = environments.environments.map { it.name }
        // indexOf gives -1 when nothing is stored or the stored name is not listed, and
        // coerceAtLeast(0) then checks the first entry.
        val selected = names.indexOf(preferencesManager.selectedEnvironment).coerceAtLeast(0)
        AlertDialog.Builder(activity)
                .setSingleChoiceItems(names.toTypedArray(), selected) { dialog, which ->
                    dialog.dismiss()
                    selectEnvironment(names[which])
                    app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
                        // NEW_TASK with CLEAR_TASK drops the existing activities, so the app's
                        // screens start again from the launch activity.
                        activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                    activity.finish()
                }
                .show()
    }

    fun selectEnvironment(name: String) {
        // Stored before the rebuild so the new component sees the choice. appComponent is kept as
        // it was.
        preferencesManager.selectedEnvironment = name
        app.userComponent = app.createUserComponent()
        app.userComponent.inject(app)
    }
}
