/*
 * Regex replacement function that returns "123" whatever the match was.
 */
package com.example.smartgencloud.ui.remotely

import kotlin.text.MatchResult

object ConstantStringLambda : (MatchResult) -> CharSequence? {
    override fun invoke(it: MatchResult): CharSequence? {
        return "123"
    }
}
