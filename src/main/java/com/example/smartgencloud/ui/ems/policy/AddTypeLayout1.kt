package com.example.smartgencloud.ui.ems.policy

import kotlin.jvm.internal.Lambda

// Item type callback for addType that always resolves to the given layout.
class AddTypeLayout1(private val layout: Int) : Lambda<Int>(2), (Any, Int) -> Int {
    override fun invoke(item: Any, position: Int): Int {
        // Both arguments are ignored, so every item and position maps to the same layout id.
        return layout;
    }
}
