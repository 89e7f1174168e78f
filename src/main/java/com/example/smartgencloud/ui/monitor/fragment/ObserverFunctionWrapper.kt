/*
 * Adapts a one-argument function into a LiveData Observer that forwards each value to it, so a
 * plain lambda can be registered as an observer.
 */
package com.example.smartgencloud.ui.monitor.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Wrappers around the same function are equal and hash alike, so removing an observer by a
     * fresh wrapper still finds the registered one.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*>
                    && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
