/*
 * A password field: the init block sets a text-password input type, so typed characters are
 * masked.
 */
package com.example.smartgencloud.ui.widget.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field for passwords: the text is hidden as it is typed. */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        // This runs after the superclass constructor has read the XML attributes, so it replaces
        // any inputType given in the layout.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
