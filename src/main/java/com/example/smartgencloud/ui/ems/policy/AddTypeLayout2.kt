package com.example.smartgencloud.ui.ems.policy

import kotlin.jvm.internal.Lambda

// Item type callback for addType that always resolves to the given layout.
class AddTypeLayout2(private val layout: Int) : Lambda<Int>(2), (Any, Int) -> Int {
    override fun invoke(item: Any, position: Int): Int {
        // Item and position are unused; the result is fixed when the callback is constructed.
        return layout;
    }
}
