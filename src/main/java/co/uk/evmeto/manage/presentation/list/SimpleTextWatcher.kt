/*
 * Subclass it and override only the callback you need. All three bodies are empty, so any callback
 * left alone ignores every edit, null text included.
 */
package co.uk.evmeto.manage.presentation.list

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose methods do nothing, for callers that need only one of them.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
