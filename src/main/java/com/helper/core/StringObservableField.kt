/*
 * An ObservableField of text whose get returns an empty string in place of null, so bindings and
 * callers never see null.
 */
package com.helper.core

import androidx.databinding.ObservableField

/**
 * An observable text for two-way data binding whose value is never null (empty instead).
 */
open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
