/*
 * Wraps a plain function as a lifecycle Observer and hands each changed value straight to it.
 */
package com.example.smartgencloud.ui.remotely

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers are equal when they hold the same function, so a fresh wrapper matches one that
     * is already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
               other is FunctionAdapter &&
               getFunctionDelegate() == other.getFunctionDelegate()
    }

    /** 与 functionDelegate 紧密绑定 */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
