/*
 * Shows open-source license details in a dialog built from a JSON asset. onCreateDialog parses the
 * asset with Gson into one LicenseItem per array element, adds them to a Section held by a
 * GroupAdapter on a RecyclerView, and wraps that list in an AlertDialog whose OK button dismisses
 * it. Each LicenseItem binds a project title link, an optional description and a list of license
 * links, one per line. Both link views use LinkMovementMethod so their anchors respond to taps.
 */
package co.uk.evmeto.manage.presentation.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import uk.co.evmeto.android.R

/**
 * A dialog fragment that shows details regarding license agreements.
 */
class LicensesDialogFragment : DialogFragment() {
    /** Adapter holding the license items. */
    private val section = Section()
    /** Adapter set on the list. */
    private val groupAdapter = GroupAdapter<ViewHolder>()

    /**
     * Requires the fragment to be attached: activity!! throws when there is no activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val recyclerView = RecyclerView(activity!!)

        // The section is added to the adapter before it is filled, so items added to it later show
        // up in the list through this adapter.
        groupAdapter.add(section)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = groupAdapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        context?.let {
            // The asset must hold a top-level JSON array whose elements are all objects, or
            // asJsonObject throws; use closes the reader after parsing.
            val jsonArray = it.assets.open(ossLicenseFile).bufferedReader().use { reader -> Gson().fromJson(reader, JsonArray::class.java) }
            section.addAll(jsonArray.map { element -> LicenseItem(element.asJsonObject) })
        }

        return AlertDialog.Builder(activity!!)
            .setTitle(getString(R.string.license_dialog_title))
            .setView(recyclerView)
            .setPositiveButton(android.R.string.ok, DismissListener)
            .create()
    }

    /** List item for a single license. */
    class LicenseItem(private val element: JsonObject) : Item<ViewHolder>() {
        /**
         * Every license row inflates this layout.
         */
        override fun getLayout() = R.layout.item_license

        override fun bind(viewHolder: ViewHolder, position: Int) {
            val root = viewHolder.itemView
            // The title shows the project name linked to its url, or the plain name when url is
            // missing or JSON null.
            root.findViewById<TextView>(Resources.ViewId.title).text = buildLicenseLink(element.getStringValue("project"), element.getStringValue("url"))
            // Without LinkMovementMethod the anchor would render but taps would not open it.
            root.findViewById<TextView>(Resources.ViewId.title).movementMethod = LinkMovementMethod.getInstance()
            val description = element.getStringValue("description")
            // Visibility is set on both branches because the row views are reused for other items,
            // so a hidden description must be shown again when the next item has one.
            if (description == null)
                root.findViewById<TextView>(Resources.ViewId.description).visibility = View.GONE
            else {
                root.findViewById<TextView>(Resources.ViewId.description).visibility = View.VISIBLE
                root.findViewById<TextView>(Resources.ViewId.description).text = description
            }
            // Build licenses
            val builder = SpannableStringBuilder()
            // Each element needs a "licenses" array; a missing key makes get return null and the
            // call throws. Each entry is an object read for "license" and "license_url".
            element.get("licenses").asJsonArray.map {
                val licenseObject = it.asJsonObject
                buildLicenseLink(
                    licenseObject.readLicenseField("license"),
                    licenseObject.readLicenseField("license_url")
                )
            }.forEachIndexed { index, license ->
                if (index > 0)
                    // A newline goes only between entries, so licenses A, B and C become "A\nB\nC"
                    // with no trailing break.
                    builder.append("\n")
                builder.append(license)
            }
            // The full content is passed on with its link spans kept.
            root.findViewById<TextView>(Resources.ViewId.subtitle).text = builder.subSequence(0, builder.length)
            root.findViewById<TextView>(Resources.ViewId.subtitle).movementMethod = LinkMovementMethod.getInstance()
        }

        /** Reads the value associated with the key as [String] if field exists, else null. */
        private fun JsonObject.getStringValue(key: String): String? =
            if (get(key) == null || get(key) is JsonNull)
                /**
                 * A missing key and an explicit JSON null both map to null.
                 */
                null
            else
                get(key).asString

        /**
         * Helpers shared by all items for building link text and reading optional fields.
         */
        companion object {
            /** Builds a [Spanned] for the license link. */
            private fun buildLicenseLink(title: String?, link: String?): Spanned =
                if (link == null && title != null)
                    /**
                     * A plain title is used only when the link is absent and the title present;
                     * otherwise both go into an HTML anchor, where a null value appears as the
                     * text "null", e.g. title "Gson" with no link gives "Gson".
                     */
                    SpannedString(title)
                else
                    Html.fromHtml("<a href=\"$link\">$title</a>")

            /** Reads the value associated with the key as [String] if field exists, else null. From a JsonObject. */
            private fun JsonObject.readLicenseField(key: String): String? =
                if (get(key) == null || get(key) is JsonNull)
                    /**
                     * A missing key and an explicit JSON null both give null.
                     */
                    null
                else
                    get(key).asString
        }
    }

    /**
     * Holds the name of the asset that lists the licenses.
     */
    companion object {

        /** File that contains information about application's OSS licenses. */
        private const val ossLicenseFile: String = "open_source_licenses.json"
    }

    /** [DialogInterface.OnClickListener] that dismisses the dialog. */
    private object DismissListener : DialogInterface.OnClickListener {
        /**
         * The OK button only closes the dialog; nothing else happens.
         */
        override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
