/*
 * A text field forced to a single line.
 */
package com.example.smartgencloud.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A one-line text field (account, phone number, code). */
class RegexEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        // This is set after the XML attributes are read, so it replaces any singleLine value given
        // in the layout.
        isSingleLine = true
    }
}
