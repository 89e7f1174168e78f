package com.example.smartgencloud.ui.remotely

import kotlin.text.k_2

/**
 * Ignores its argument and always returns the same fixed text.
 */
object ConstantStringLambda : (k_2) -> CharSequence? {
    override fun invoke(it: k_2): CharSequence? {
        return "123"
    }
}
