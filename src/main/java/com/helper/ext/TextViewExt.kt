package com.helper.ext

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.helper.R

/** The field keeps one such watcher: a list row bound again replaces the one of its last bind. */
inline fun EditText.addAfterTextChanged(crossinline afterTextChanged:(String)->Unit){
    removeAfterTextChanged()
    addTextChangedListener(object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" here, not an empty string.
            afterTextChanged.invoke(s.toString())
        }

    }.also { setTag(R.id.base_text_watcher, it) })
}

/** Takes off the watcher that addAfterTextChanged added, so that setting the text reports nothing. */
fun EditText.removeAfterTextChanged() = (getTag(R.id.base_text_watcher) as? TextWatcher)?.let { removeTextChangedListener(it) }


inline val TextView.textString: String
    get() = text.toString()

inline val TextView.isTextEmpty: Boolean
    get() = textString.isEmpty()

inline val TextView.trimmedText: String
    get() = textString.trim()

inline val TextView.isTextTrimmedEmpty: Boolean
    get() = trimmedText.isEmpty()

fun EditText.setPasswordVisible(isSee: Boolean) {
    // Visible combines the text class with the visible-password variation; hidden combines the text class with
    // the password variation.
    inputType =
        if (isSee) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    // Changing inputType can move the cursor, so it is put back at the end of the text.
    setSelection(textString.length)
}
