@file:JvmName("ViewCallExt")

package com.helper.ext

import android.view.View

/** The visibility helpers of ViewExt.kt in their call form, `show(view)`. */
fun show(view: View?) = view.show()

fun gone(view: View?) = view.gone()

fun invisible(view: View?) = view.invisible()
