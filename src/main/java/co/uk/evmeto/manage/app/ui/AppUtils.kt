/*
 * Android UI helpers written as extension functions, plus string and date utilities. The prompt
 * dialog builds an AlertDialog from a custom layout. After the dialog is shown, it creates a
 * PromptState that its callbacks receive, so they can read the check box and toggle the positive
 * button. The other helpers stand alone: test detection, keyboard hiding, HTML text, Base64,
 * whitespace collapsing, date parsing and decoding of prefixed strings.
 */
package co.uk.evmeto.manage.app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.TextView
import co.uk.evmeto.manage.app.switchmap.Repository
import java.nio.charset.StandardCharsets
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import uk.co.evmeto.android.R

/**
 * A lazy delegate on an extension is shared by every Context, so the class lookup runs only once,
 * on first access; the value is true when the Espresso class can be loaded.
 */
val Context.isRunningTest: Boolean by lazy {
    try {
        Class.forName("android.support.test.espresso.Espresso")
        true
    } catch (e: Throwable) {
        false
    }
}

/**
 * Same check with its own lazy, so it is evaluated separately, once.
 */
val Repository.isRunningTest: Boolean by lazy {
    try {
        Class.forName("android.support.test.espresso.Espresso")
        true
    } catch (e: Throwable) {
        false
    }
}

fun Context.showPromptDialog(title: String? = null,
                             message: String? = null,
                             cancelable: Boolean = true,
                             positiveText: Int = android.R.string.ok,
                             promptCheckText: String? = null,
                             negativeText: Int = android.R.string.cancel,
                             onPositive: PromptState.() -> Unit = {},
                             onNegative: PromptState.() -> Unit = {},
                             onPromptCheckChanged: PromptState.() -> Unit = {}) {
    // Set once the dialog is shown; cleared again when it is dismissed
    var promptState: PromptState? = null
    with(android.app.AlertDialog.Builder(this)) {

        if (title != null) setTitle(title)

        // The receiver must be an AppCompatActivity, or this cast throws.
        val view = (this@showPromptDialog as AppCompatActivity).layoutInflater.inflate(R.layout.dialog, null)
        with(view.findViewById<AppCompatTextView>(R.id.message)) {
            movementMethod = ScrollingMovementMethod()
            text = message
        }

        val checkBox = view.findViewById<CheckBox>(R.id.promptCheckBox)
        if (promptCheckText != null) {
            checkBox.visibility = View.VISIBLE
            checkBox.text = promptCheckText
            // promptState is null before show and after dismiss, so check changes at those times
            // never reach the callback.
            checkBox.setOnCheckedChangeListener { _, _ -> promptState?.apply(onPromptCheckChanged) }
        }

        setCancelable(cancelable)
        setPositiveButton(positiveText) { dialog, _ ->
            promptState?.apply(onPositive)
            dialog.dismiss()
        }
        setNegativeButton(negativeText) { dialog, _ ->
            promptState?.apply(onNegative)
            dialog.dismiss()
        }
        setView(view)

        val dialog = show()
        // Dialog buttons exist only after show(), so the state object is built here.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val state = object : PromptState {
            override fun setPositiveEnabled(enabled: Boolean) = positiveButton.setEnabled(enabled)

            override val isPromptChecked: Boolean
                get() = checkBox.isChecked
        }
        promptState = state
        // Runs the check callback once up front so it can set the initial button state, e.g.
        // disabling it until the box is ticked.
        state.onPromptCheckChanged()
        dialog.setOnDismissListener { promptState = null }
    }
}

fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Does nothing when no view has focus.
    currentFocus?.windowToken?.let { windowToken -> manager.hideSoftInputFromWindow(windowToken, 0) }
}

fun TextView.setHtmlText(s: String?) {
    if (s == null) {
        text = null
    } else {
        text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(s)
        } else {
            Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
        }
        // Makes links respond to taps; the null branch leaves the movement method unchanged.
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun String.decodeBase64() = String(Base64.decode(this, Base64.DEFAULT), StandardCharsets.UTF_8)

/**
 * NO_WRAP keeps the output on one line; decoding with DEFAULT also accepts wrapped input.
 */
fun String.encodeBase64(): String = Base64.encodeToString(toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

fun String.collapseWhitespace() = replace("\\s+".toRegex(), " ").trim()

fun parseDate(s: String?): DateTime? {
    return try {
        // Expects year-month-day followed directly by a zone offset; null input returns null
        // without parsing.
        s?.let { DateTimeFormat.forPattern("y-M-dZ").parseDateTime(it).withZone(DateTimeZone.forID("Europe/London")) }
    } catch (e: IllegalArgumentException) {
        // Retries with a second parser only on IllegalArgumentException. Any other throwable from
        // the first parse, or any failure of the second, yields null.
        try {
            s?.let { ISODateTimeFormat.dateTimeParser().parseDateTime(it).withZone(DateTimeZone.forID("Europe/London")) }
        } catch (e: IllegalArgumentException) {
            null
        }
    } catch (e: Throwable) {
        null
    }
}

/**
 * Decodes a string carrying the "OBF:" prefix; any other string is returned unchanged.
 */
fun deobfuscate(string: String): String {
    if (string.startsWith("OBF:")) {
        // The rest is read as chunks of four base-36 digits, one byte per chunk; length/2 bytes is
        // always enough room.
        val encoded = string.substring(4)
        val strBuilder = ByteArray(encoded.length / 2)
        var i = 0
        var count = 0
        while (i < encoded.length) {
            if (encoded.get(i) == 'U') {
                i += 1;
                val end = i + 4;
                val substring = encoded.substring(i, end)
                // A 'U' marker chunk keeps the high byte, e.g. x = 25600 gives 100.
                val value = (substring.toInt(36) shr 8).toByte()
                val next = count + 1;
                strBuilder[count] = value;
                count = next
            } else {
                val end = i + 4;
                val substring = encoded.substring(i, end);
                val x = substring.toInt(36);
                // e.g. x = 75520 gives (295 + 0 - 254) / 2 = 20.
                val value = (((x / 256) + (x % 256) - 254) / 2).toByte();
                val next = count + 1;
                strBuilder[count] = value;
                count = next
            }
            // A trailing chunk shorter than four characters makes substring throw.
            i += 4
        }
        return String(strBuilder, 0, count, StandardCharsets.UTF_8)
    }
    return string
}
