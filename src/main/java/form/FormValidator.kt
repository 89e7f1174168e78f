/*
 * Keeps a submit view enabled only while every registered input has at least one character. The
 * validator is its own TextWatcher: start() registers it on the inputs added so far and checks
 * once. After that, every edit in any of them re-checks all inputs.
 */
package form

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Enables a submit view only while every added input holds text, and keeps it in step as the user
 * types. Chain: `with(activity)` or `bind(activity)`, then the inputs, the submit view, and `start()`.
 * The other names of each step are the same step under the names the callers use.
 */
class FormValidator private constructor(private val activity: Activity) : TextWatcher {
    private val inputs = ArrayList<TextView>()
    private var submit: View? = null

    fun add(input: TextView): FormValidator {
        inputs.add(input)
        return this
    }

    fun addField(input: TextView) = add(input)

    fun addEditText(input: TextView) = add(input)

    fun addView(input: TextView) = add(input)

    fun bindSubmit(view: View): FormValidator {
        submit = view
        return this
    }

    fun bindButton(view: View) = bindSubmit(view)

    fun addButton(view: View) = bindSubmit(view)

    fun setMain(view: View) = bindSubmit(view)

    /** Watches the inputs and sets the submit view's state now. */
    fun start(): FormValidator {
        // Inputs added after this point are not watched until start runs again.
        inputs.forEach { it.addTextChangedListener(this) }
        update()
        return this
    }

    fun apply() = start()

    fun attach() = start()

    fun build() = start()

    private fun update() {
        // Whitespace counts as text, so a single space enables the view. An empty input list also
        // enables it, since all() over nothing is true. With no submit view, nothing changes.
        submit?.isEnabled = inputs.all { !it.text.isNullOrEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = update()

    companion object {
        @JvmStatic
        fun with(activity: Activity) = FormValidator(activity)

        @JvmStatic
        fun bind(activity: Activity) = FormValidator(activity)
    }
}
