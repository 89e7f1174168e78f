// Stand-in for drake Spannable's span functions (not served): add, set and replace spans.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

/** This text with [what] (a span) over all of it. */
fun CharSequence.setSpan(what: Any, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence =
    SpannableStringBuilder(this).apply { setSpan(what, 0, length, flags) }

/** This text followed by [text], with [what] (a span) over the added part when given. */
fun CharSequence.addSpan(text: CharSequence, what: Any? = null, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence =
    SpannableStringBuilder(this).apply {
        val start = length
        append(text)
        if (what != null) setSpan(what, start, length, flags)
    }

/**
 * Each occurrence of [oldValue] handed to [replacement]: a text it returns takes the place of the
 * occurrence, another object is set on it as a span, null leaves it as it is.
 */
fun CharSequence.replaceSpan(
    oldValue: String,
    ignoreCase: Boolean = false,
    replacement: (MatchResult) -> Any?,
): CharSequence {
    val regex = if (ignoreCase) Regex(Regex.escape(oldValue), RegexOption.IGNORE_CASE) else Regex(Regex.escape(oldValue))
    val builder = SpannableStringBuilder(this)
    regex.findAll(this).toList().asReversed().forEach { match ->
        when (val result = replacement(match)) {
            null -> Unit
            is CharSequence -> builder.replace(match.range.first, match.range.last + 1, result)
            else -> builder.setSpan(result, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}
