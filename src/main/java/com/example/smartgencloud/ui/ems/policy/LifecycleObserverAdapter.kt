/*
 * Wraps a lambda as a LiveData Observer: onChanged passes each value straight to it, and equality
 * and hashing follow the wrapped function.
 */
package com.example.smartgencloud.ui.ems.policy

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** LiveData 观察：将 lambda 包装为 Observer，按所包装的函数判断相等 */
internal class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Equal when both wrap equal functions, so two wrappers of one lambda match.
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }
}
