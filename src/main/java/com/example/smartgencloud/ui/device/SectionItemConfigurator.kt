package com.example.smartgencloud.ui.device

import com.angcyo.dsladapter.DslAdapterItem

/** Applies one of the form's row configurators (a `(row) -> Unit`) to the row being rendered. */
fun <T : DslAdapterItem> T.sectionItemConfigurator(configure: (T) -> Unit) = configure(this)
